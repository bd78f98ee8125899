/*
 * Drives the web application through WebappTest's get. A search page is fetched, the first
 * result's Select link is taken from its HTML and followed, and the response is checked. In the
 * editor the embed comes back and one tracking hit is recorded; in a course a content item is
 * stored, then loaded back so its fields can be checked.
 */
package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;

import com.sollevex.mashup.properties.InfobaseProperties;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Select on a search result creates the mashup, in the content editor and in
 * a course content area, and the selection is tracked.
 */
class CreateMashupTest extends WebappTest
{
  /** The Select link of the first result of a search. */
  static String selectLink(String query, boolean vtbe) throws Exception
  {
    // The first href that starts with createMashup? on the results page is the Select link. Its
    // &amp; entities are turned back into & so the link can be requested as a URL.
    Matcher link = Pattern.compile("href=\"(createMashup\\?[^\"]+)\"").matcher(
        get("paging?query=" + query + "&vtbe=" + vtbe + "&course_id=_1_1&content_id=_1_1"));
    assertTrue(link.find());
    return link.group(1).replace("&amp;", "&");
  }

  @Test
  void selectInTheEditorReturnsTheEmbedAndIsTracked() throws Exception
  {
    // Counting hits before the call lets earlier tests' hits stand; the new hit is the one at
    // index hits.
    int hits = host.getLiblynx().getHits().size();
    String embed = get(selectLink("night", true));
    assertTrue(embed.contains("<div id=\"mashupEmbed\">"), embed);
    assertTrue(embed.contains("<iframe src=\"https://fod.sollevex.com/OnDemandEmbed.aspx?wID=0&plt=FOD&w=420&h=340"
        + "&fWidth=420&fHeight=340&token=52006&loid=0\""), embed);
    assertTrue(embed.contains(">Night Bus</h3>"), embed);
    assertEquals(hits + 1, host.getLiblynx().getHits().size());
    assertTrue(host.getLiblynx().getHits().get(hits).contains("\"type\":\"request\""));
  }

  @Test
  void aMalformedCounterUrlSendsNothing() throws Exception
  {
    // The settings are a private static field, so reflection is used to swap in a counter URL with
    // no scheme. The finally block puts back the old value, or removes the key if there was none,
    // so later tests see the original settings.
    Field field = InfobaseProperties.class.getDeclaredField("_clientProperties");
    field.setAccessible(true);
    Properties settings = (Properties) field.get(null);
    Object url = settings.setProperty(InfobaseProperties.LIBLYNX_COUNTER_URL, "log/counter");
    try
    {
      // There is no assertion; the test passes as long as sendTracking returns without throwing
      // for that URL.
      new LiblynxTracking().sendTracking(CreateMashupAction.TRACKING_TYPE, "session");
    }
    finally
    {
      if (url == null)
      {
        settings.remove(InfobaseProperties.LIBLYNX_COUNTER_URL);
      }
      else
      {
        settings.put(InfobaseProperties.LIBLYNX_COUNTER_URL, url);
      }
    }
  }

  @Test
  void selectInACourseCreatesTheContentItemThatTheDisplayShows() throws Exception
  {
    // The extra parameters mimic the create page: available, plus a start date given through the
    // checkbox and its datetime field. No end date is sent, which is why the end date is asserted
    // null.
    String display = get(selectLink("volcanoes", false)
        + "&available=true&ytMashup_start_checkbox=on&ytMashup_start_datetime=2026-12-01+08%3A00%3A00");
    Matcher id = Pattern.compile("<div class=\"contentItem\" id=\"(_\\d+_1)\">").matcher(display);
    assertTrue(id.find(), display);
    assertTrue(display.contains("<iframe src=\"https://fod.sollevex.com/OnDemandEmbed.aspx?wID=0&plt=FOD"), display);

    // The item is loaded by the id the display page shows, so the checks read what was actually
    // persisted.
    Content item = ContentDbLoader.Default.getInstance().loadById(Id.generateId(Content.DATA_TYPE, id.group(1)));
    assertEquals("resource/x-info-infobase-mashup", item.getContentHandler());
    assertEquals("Volcanoes", item.getTitle());
    assertEquals("_1_1", item.getParentId().getExternalString());
    assertTrue(item.getBody().getText().contains("token=52014"), item.getBody().getText());
    assertTrue(item.getIsAvailable());
    assertEquals(2026, item.getStartDate().get(Calendar.YEAR));
    assertNull(item.getEndDate());
  }
}
