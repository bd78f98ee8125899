package com.sollevex.mashup.query;

/**
 * The search filter of the SearchFilmsDataDR request. Gson writes the fields as
 * they are named, so the names are the service's keys.
 */
public class jsonSearchReq
{
  /**
   * The names' mixed case is part of the request format. With Gson's defaults, unset ints are sent
   * as 0 and null strings are left out.
   */
  public String searchText;
  public int SearchType;
  public int SortOrder;
  public int Subject;
  public int Source;
  public String Producer;
  public String Creator;
  public String Account;
  public String Language;
  public String AssetType;
  public int Copyright;
  public String Grades;
  public String Rating;
  public int PageIndex;
  public int CID;
  public int AID;
  public int numResults;

  public void setSearchText(String searchText)
  {
    this.searchText = searchText;
  }

  public void setSearchType(int searchType)
  {
    SearchType = searchType;
  }

  public void setPageIndex(int pageIndex)
  {
    PageIndex = pageIndex;
  }

  public void setAID(int aid)
  {
    AID = aid;
  }

  public void setnumResults(int numResults)
  {
    this.numResults = numResults;
  }
}
