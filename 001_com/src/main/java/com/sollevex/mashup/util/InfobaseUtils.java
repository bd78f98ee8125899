package com.sollevex.mashup.util;

import com.google.gdata.data.DateTime;

import java.util.UUID;

/**
 * EL functions (prefix ytFN) of the search results page.
 */
public final class InfobaseUtils
{
  private InfobaseUtils()
  {
  }

  /**
   * @param seconds a duration in seconds
   * @return the duration as h:mm:ss, or m:ss under an hour
   */
  public static String getDuration(long seconds)
  {
    // Negative durations show as 0:00.
    long s = Math.max(0, seconds);
    // Example: 3725 s is 1 h, 2 min and 5 s, shown as 1:02:05; 125 s is shown as 2:05.
    long hours = s / 3600;
    long minutes = (s % 3600) / 60;
    long rest = s % 60;
    if (hours > 0)
    {
      return String.format("%d:%02d:%02d", hours, minutes, rest);
    }
    return String.format("%d:%02d", minutes, rest);
  }

  /**
   * @param published the publication date, may be null
   * @return the date as yyyy-MM-dd (with the time when it has one), or "" for null
   */
  public static String getDatePublished(DateTime published)
  {
    return published == null ? "" : published.toUiString();
  }

  /**
   * Escapes the dashes of an (already HTML-escaped) text as the character
   * reference &amp;#45; so that it can stand in HTML comments and attributes.
   */
  public static String escapeDashes(String text)
  {
    // Only dashes are replaced, so "a-b" becomes "a&#45;b"; other characters must already be
    // escaped. Null gives "".
    return text == null ? "" : text.replace("-", "&#45;");
  }

  /**
   * @return a new identifier, unique for each call
   */
  public static String getUniqueId()
  {
    // The UUID's dashes are dropped and a letter put first, so the id never starts with a digit or
    // contains a dash.
    return "ib" + UUID.randomUUID().toString().replace("-", "");
  }
}
