/*
 * Checks ProcessCreateMashupForm directly, without a request: duration validation and its security
 * log event, the learning object id in the built URLs, and filtering of title and user. The form
 * helper sets the video id, sets the learning object only when one is given, and sets an empty
 * Infobase URL.
 */
package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/**
 * The create mashup form's own rules, as Struts fills it from the Select link.
 */
class ProcessCreateMashupFormTest
{
  static ProcessCreateMashupForm form(String videoId, String loId)
  {
    ProcessCreateMashupForm form = new ProcessCreateMashupForm();
    form.setVideoId(videoId);
    if (loId != null)
    {
      form.setloId(loId);
    }
    form.setInfobaseUrl("");
    return form;
  }

  @Test
  void aBadDurationFiresTheSecurityEventAndIsCleared()
  {
    List<String> events = new ArrayList<>();
    // An in-memory appender collects the formatted messages of the bb-security logger. The
    // logger's level is set to WARN so that warnings reach the appender; the finally block removes
    // the appender and restores the level so other tests are unaffected.
    AbstractAppender appender = new AbstractAppender("events", null, null, true, Property.EMPTY_ARRAY)
    {
      @Override
      public void append(LogEvent event)
      {
        events.add(event.getMessage().getFormattedMessage());
      }
    };
    appender.start();
    Logger security = (Logger) LogManager.getLogger("bb-security");
    Level level = security.getLevel();
    security.addAppender(appender);
    security.setLevel(Level.WARN);
    try
    {
      ProcessCreateMashupForm form = form("52000", "3");
      form.setDuration("12:30");
      assertEquals("12:30", form.getDuration());
      assertTrue(events.isEmpty());

      // A duration containing markup is cleared to "" and logs exactly one event whose text names
      // duration, whereas the valid "12:30" logged nothing.
      form.setDuration("12:30\"><script>");
      assertEquals("", form.getDuration());
      assertEquals(1, events.size());
      assertTrue(events.get(0).contains("duration"), events.get(0));
    }
    finally
    {
      security.removeAppender(appender);
      security.setLevel(level);
    }
  }

  @Test
  void theBuiltUrlsCarryTheLearningObjectOrZero()
  {
    ProcessCreateMashupForm given = form("52000", "3");
    assertTrue(given.getPreviewurl().endsWith("&token=52000&loid=3"), given.getPreviewurl());
    assertTrue(given.getInfobaseUrl().endsWith("&xtid=52000&loid=3"), given.getInfobaseUrl());

    // A missing learning object, whether "0", "" or null, gives loid=0 in the preview URL and no
    // loid at all in the Infobase URL.
    for (String none : new String[] { "0", "", null })
    {
      ProcessCreateMashupForm form = form("52000", none);
      assertTrue(form.getPreviewurl().endsWith("&token=52000&loid=0"), form.getPreviewurl());
      assertFalse(form.getInfobaseUrl().contains("&loid"), form.getInfobaseUrl());
    }
  }

  @Test
  void htmlInTheTitleAndUserFieldsIsFilteredOrEscaped()
  {
    ProcessCreateMashupForm form = form("52000", "0");
    form.setTitle("Buses<script>alert(1)</script>");
    form.setUser("<b>infobase</b>");
    // After filtering, the title loses its script but keeps its leading text, while the user value
    // is HTML-escaped in full.
    form.xssFilter();
    assertFalse(form.getTitle().contains("<script"), form.getTitle());
    assertTrue(form.getTitle().startsWith("Buses"), form.getTitle());
    assertEquals("&lt;b&gt;infobase&lt;/b&gt;", form.getUser());
  }
}
