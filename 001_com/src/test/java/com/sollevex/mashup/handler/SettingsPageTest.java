/*
 * Posts the settings form, reads the settings page back, then checks that a following search and
 * embed use the stored API key.
 */
package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The settings page shows and stores the plug-in's settings, and the next
 * search and the built URLs use the stored key.
 */
class SettingsPageTest extends WebappTest
{
  @Test
  void storedSettingsAreShownAndUsedByTheNextSearch() throws Exception
  {
    // The plus signs around 4242 decode to spaces and the key is shown back as plain 4242. %3C and
    // %3E decode to angle brackets, which come back HTML-escaped.
    String stored = page("admin/settings", "apiKey=+4242+&accountName=Town+%3CLibrary%3E&doFilter=true&language=fr");
    assertTrue(stored.contains("<p id=\"saved\">"), stored);
    String shown = page("admin/settings", null);
    assertTrue(shown.contains("name=\"apiKey\" value=\"4242\""), shown);
    assertTrue(shown.contains("name=\"accountName\" value=\"Town &lt;Library&gt;\""), shown);
    assertTrue(shown.contains("value=\"true\" checked"), shown);
    assertTrue(shown.contains("name=\"language\" value=\"fr\""), shown);

    String embed = get(CreateMashupTest.selectLink("bus", true));
    List<JsonNode> requests = host.getInfobase().getRequests();
    // The last request the Infobase service recorded comes from the embed just built. Its AID
    // field carries the stored key as a number.
    assertEquals(4242, requests.get(requests.size() - 1).path("AID").asInt());
    assertTrue(embed.contains("OnDemandEmbed.aspx?wID=4242&"), embed);
  }
}
