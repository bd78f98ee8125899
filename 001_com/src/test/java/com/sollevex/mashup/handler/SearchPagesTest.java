/*
 * Drives the plug-in's create and paging pages over HTTP through WebappTest's get and checks the
 * HTML they render. The count helper measures how many videos a page lists by counting a marker in
 * the markup. The host and its Infobase service are started once for the whole class and shared by
 * every test. OrderAnnotation sorts methods without @Order at a middle default, so the
 * Integer.MAX_VALUE test runs last and the service it stops is not needed afterwards.
 */
package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The create page and the search with paging, as the host serves the plug-in's webapp, against the Infobase
 * search stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SearchPagesTest extends WebappTest
{
  static int count(String page, String regex)
  {
    // Each find resumes after the previous match, so matches never overlap and every occurrence of
    // the pattern counts once.
    Matcher m = Pattern.compile(regex).matcher(page);
    int n = 0;
    while (m.find())
    {
      n++;
    }
    return n;
  }

  @Test
  void createPageShowsTheSearchBarInTheCourseContext() throws Exception
  {
    String page = get("create?course_id=_1_1&content_id=_2_1");
    assertTrue(page.contains("<form id=\"ibaseSearchBar\""), page);
    assertTrue(page.contains("action=\"paging\""), page);
    assertTrue(page.contains("name=\"content_id\" value=\"_2_1\""), page);
    assertTrue(page.contains("Search Infobase"), page);
  }

  @Test
  void searchShowsTheMatchingVideosAndPagesThroughThem() throws Exception
  {
    // Twelve matches with ten markers on this page and a link to page 2 means a page holds ten
    // results. The second request shows what is left: 12 − 10 = 2.
    String first = get("paging?query=bus&course_id=_1_1&content_id=_1_1");
    assertTrue(first.contains("name=\"totalResults\" value=\"12\""), first);
    assertEquals(10, count(first, "videoTitleDiv"));
    // The apostrophe comes back as &#39; and the & in the page link as &amp;, so the title and the
    // link are HTML-escaped in the output.
    assertTrue(first.contains("The Bus Driver&#39;s Day"), first);
    assertTrue(first.contains("&amp;pageIndex=2\">2</a>"), first);

    String second = get("paging?query=bus&course_id=_1_1&content_id=_1_1&resultsPerPage=10&pageIndex=2");
    assertEquals(2, count(second, "videoTitleDiv"));
    assertTrue(second.contains("Bus Timetables and Math"), second);

    // Even with no course or content id the page renders, and page() has already asserted status
    // 200.
    String none = get("paging?query=zebra");
    assertEquals(0, count(none, "videoTitleDiv"));
    assertTrue(none.contains("No videos match your search."), none);
  }

  @Test
  @Order(Integer.MAX_VALUE) // it stops the service
  void anUnreachableServiceGivesThePageItsErrorState() throws Exception
  {
    // The page still answers 200 with totalResults 0. Unlike the zebra case, it shows no "no
    // match" message, which tells a failed search apart from an empty one.
    host.getInfobase().stop();
    String page = get("paging?query=bus");
    assertTrue(page.contains("name=\"totalResults\" value=\"0\""), page);
    assertFalse(page.contains("videoTitleDiv"), page);
    assertFalse(page.contains("No videos match your search."), page);
  }
}
