/*
 * Holds the search parameters as Struts binds them from the request. The defaults apply when a
 * parameter is absent, so a bare request searches for "" on the first page with the standard page
 * size. vtbe stays a string, "false" by default, and the actions parse it with
 * Boolean.parseBoolean.
 */
package com.sollevex.mashup.handler;

import com.sollevex.mashup.util.Constants;

import org.apache.struts.action.ActionForm;

/**
 * Form of the Infobase search: the search bar, the results page's filter form
 * and its paging links. The results page reads it as <code>searchForm</code>.
 */
public class SearchForm extends ActionForm
{
  private static final long serialVersionUID = 1L;
  private String _query = "";
  private String _vtbe = "false";
  private String _countryCode = "";
  private String _nextPageToken = "";
  private String _prevPageToken = "";
  /**
   * Pages are counted from Constants.FIRST_PAGE; SearchAction subtracts that same constant to get
   * the zero-based index the service expects.
   */
  private int _pageIndex = Constants.FIRST_PAGE;
  private int _resultsPerPage = Constants.ITEMS_PER_SEARCH_PAGE;

  public String getQuery()
  {
    return _query;
  }

  public void setQuery(String query)
  {
    // A null query is stored as "", so getQuery never returns null to the URL encoding and the
    // search that use it.
    _query = query == null ? "" : query;
  }

  public String getVtbe()
  {
    return _vtbe;
  }

  public void setVtbe(String vtbe)
  {
    _vtbe = vtbe;
  }

  public String getCountryCode()
  {
    return _countryCode;
  }

  public void setCountryCode(String countryCode)
  {
    _countryCode = countryCode;
  }

  public String getNextPageToken()
  {
    return _nextPageToken;
  }

  public void setNextPageToken(String nextPageToken)
  {
    _nextPageToken = nextPageToken;
  }

  public String getPrevPageToken()
  {
    return _prevPageToken;
  }

  public void setPrevPageToken(String prevPageToken)
  {
    _prevPageToken = prevPageToken;
  }

  public int getPageIndex()
  {
    return _pageIndex;
  }

  public void setPageIndex(int pageIndex)
  {
    _pageIndex = pageIndex;
  }

  public int getResultsPerPage()
  {
    return _resultsPerPage;
  }

  public void setResultsPerPage(int resultsPerPage)
  {
    _resultsPerPage = resultsPerPage;
  }
}
