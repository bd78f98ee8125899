package com.sollevex.mashup.data;

import java.util.List;

/**
 * One page of Infobase search results, shown as <code>feed</code> by the
 * search results page.
 */
public class InfobasePageDetails
{
  private final List<InfobaseVideo> _entries;
  private final Integer _totalCount;

  /**
   * The service pages by index, so the page tokens are accepted but not kept.
   */
  public InfobasePageDetails(List<InfobaseVideo> entries, String nextPageToken, String previousPageToken,
      Integer totalCount)
  {
    // The list is kept as given, not copied, so a change to the caller's list also changes this
    // page.
    _entries = entries;
    _totalCount = totalCount;
  }

  public List<InfobaseVideo> getEntries()
  {
    return _entries;
  }

  /**
   * @return the total number of hits of the search, 0 when unknown
   */
  public int getTotalSearchResults()
  {
    // Unboxing a null total would throw, so a count the service did not send becomes 0.
    return _totalCount == null ? 0 : _totalCount;
  }
}
