package com.sollevex.mashup.util;

public class Constants
{
  /**
   * Together with HANDLE, identifies this plug-in for its config directory, install directory and
   * localized messages.
   */
  public static final String VENDOR_ID = "info";
  public static final String HANDLE = "mashups-infobase";
  public static final String CONTENT_HANDLER = "resource/x-info-infobase-mashup";

  public static final int ITEMS_PER_SEARCH_PAGE = 10;
  /**
   * Search pages are numbered from 1, with ITEMS_PER_SEARCH_PAGE results each.
   */
  public static final int FIRST_PAGE = 1;
  
  public static final int ONLY_EMBEDDABLE_VIDEOS = 5;
  
  /**
   * The value to be used for the Infobase search filter parameter if the user 
   * wants strict filtering.
   */
  public static final String SEARCH_STRICT = "strict";
  
  /**
   * The value to be used for the Infobase search filter parameter if the user 
   * wants no filtering.
   */
  public static final String SEARCH_NONE = "none";
  
  /**
   * The stub for which to search in URLs to swap in the embedded file URL.
   */
  public static final String EMBEDDED_FILE_STUB = "@X@EmbeddedFile.requestUrlStub@X@";

  public static final String DISPLAY_FORWARD = "display";
  public static final String DISPLAY_VTBE_FORWARD = "displayVTBE";
  public static final String CREATE_FORWARD = "create";
  public static final String CREATE_VTBE_FORWARD = "createVTBE";

}
