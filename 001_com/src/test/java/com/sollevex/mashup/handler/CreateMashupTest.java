package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    Matcher link = Pattern.compile("href=\"(createMashup\\?[^\"]+)\"").matcher(
        get("paging?query=" + query + "&vtbe=" + vtbe + "&course_id=_1_1&content_id=_1_1"));
    assertTrue(link.find());
    return link.group(1).replace("&amp;", "&");
  }

  @Test
  void selectInTheEditorReturnsTheEmbedAndIsTracked() throws Exception
  {
    String embed = get(selectLink("night", true));
    assertTrue(embed.contains("<div id=\"mashupEmbed\">"), embed);
    assertTrue(embed.contains("<iframe src=\"https://fod.sollevex.com/OnDemandEmbed.aspx?wID=0&plt=FOD&w=420&h=340"
        + "&fWidth=420&fHeight=340&token=52006&loid=0\""), embed);
    assertTrue(embed.contains(">Night Bus</h3>"), embed);
    assertEquals(1, host.getLiblynx().getHits().size());
    assertTrue(host.getLiblynx().getHits().get(0).contains("\"type\":\"request\""), host.getLiblynx().getHits().get(0));
  }
}
