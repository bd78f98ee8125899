package com.sollevex.mashup.data;

import com.google.gdata.data.DateTime;

/**
 * One video of an Infobase search answer. Gson fills the fields, so their names
 * are the JSON keys of the search service; the result page reads the getters.
 */
public class InfobaseVideo
{
  /**
   * The field names must stay exactly as the JSON keys, case included, or Gson leaves the fields
   * null.
   */
  private String id;
  private Integer totalcount;
  private String title;
  private String titlename;
  private String runtime;
  private String producer;
  private String copyright;
  private String description;
  private String thumbnailurl;
  private String exttitleid;
  private String loid;
  private String username;
  private String publishedAt;

  public InfobaseVideo()
  {
  }

  public String getId()
  {
    return id;
  }

  /**
   * @return the total number of hits of the search this video came with
   */
  public Integer getTotalcount()
  {
    return totalcount;
  }

  public String getTitle()
  {
    return title;
  }

  public String getTitlename()
  {
    return titlename;
  }

  public String getRuntime()
  {
    return runtime;
  }

  public String getProducer()
  {
    return producer;
  }

  public String getCopyright()
  {
    return copyright;
  }

  public String getDescription()
  {
    return description;
  }

  public String getThumbnailurl()
  {
    return thumbnailurl;
  }

  public String getExttitleid()
  {
    return exttitleid;
  }

  public String getLoid()
  {
    return loid;
  }

  public String getUsername()
  {
    return username;
  }

  /**
   * @return the publication date (RFC 3339 date or date-time in the answer),
   *         or null when the answer has none or it cannot be read
   */
  public DateTime getPublishedAt()
  {
    // A missing value and a blank value both mean no date; trimming first also lets a padded value
    // parse.
    if (publishedAt == null || publishedAt.trim().isEmpty())
    {
      return null;
    }
    try
    {
      // This accepts either a date alone or a date with a time.
      return DateTime.parseDateTimeChoice(publishedAt.trim());
    }
    catch (NumberFormatException e)
    {
      // A malformed value is read as no date, so the results page does not fail because of it.
      return null;
    }
  }
}
