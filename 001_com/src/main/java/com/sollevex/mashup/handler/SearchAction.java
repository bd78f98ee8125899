/*
 * Runs one page of an Infobase search for a SearchForm and puts into the request everything the
 * results page reads: the editor flag, an empty filter list, the base URL for paging links, and
 * the page of results as feed. If the search fails, the error is logged and its text is set as
 * errorInList instead of feed, and the results page is still shown.
 */
package com.sollevex.mashup.handler;

import blackboard.servlet.jstl.EncodeUtility;

import com.sollevex.mashup.api.InfobaseSearcher;
import com.sollevex.mashup.properties.InfobaseProperties;
import com.sollevex.mashup.util.Constants;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Runs the Infobase search of the search bar and of the results page's paging
 * and shows the results page.
 */
public class SearchAction extends Action
{
  private static final Logger logger = LogManager.getLogger(SearchAction.class);
  public static final String RESULTS_FORWARD = "results";

  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
  {
    SearchForm searchForm = (SearchForm) form;
    request.setAttribute("isVtbe", Boolean.parseBoolean(searchForm.getVtbe()));
    request.setAttribute("filters", Collections.emptyList());
    // Each free-text value is URL-encoded, so a query such as "a&b" stays one parameter.
    // resultsPerPage is an int and needs no encoding. The paging links carry the course, folder
    // and editor flag, so the context survives paging.
    request.setAttribute("basePagingUrl", "paging?query=" + EncodeUtility.urlEncode(searchForm.getQuery()) + "&vtbe="
        + EncodeUtility.urlEncode(searchForm.getVtbe()) + "&course_id=" + EncodeUtility.urlEncode(request.getParameter("course_id"))
        + "&content_id=" + EncodeUtility.urlEncode(request.getParameter("content_id")) + "&resultsPerPage="
        + searchForm.getResultsPerPage());
    try
    {
      // The page sent to the service is the form's page index minus Constants.FIRST_PAGE, so the
      // first page goes out as "0" whatever value FIRST_PAGE has. Language and filtering come from
      // the stored plug-in settings, not from the form.
      request.setAttribute("feed", InfobaseSearcher.executeInfobaseSearch(
          InfobaseSearcher.searchTransformer(searchForm.getQuery()), InfobaseProperties.getSafeDefaultLanguageCode(),
          InfobaseProperties.getSafeDoFilter(), String.valueOf(searchForm.getPageIndex() - Constants.FIRST_PAGE),
          null, String.valueOf(searchForm.getResultsPerPage())));
    }
    catch (Exception e)
    {
      logger.error("Infobase search failed: {}", e.toString());
      request.setAttribute("errorInList", e.toString());
    }
    return mapping.findForward(RESULTS_FORWARD);
  }
}
