/*
 * Reports to the platform a single content handler for this plug-in, as a one-element list holding
 * Constants.CONTENT_HANDLER.
 */
package com.sollevex.mashup.util;

import blackboard.persist.content.NautilusContentProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Generic provider of Content handlers for Mashups
 */
public class InfobaseContentProvider
implements NautilusContentProvider
{

  @Override
  public List<String> getContentHandlers()
  {
    return Arrays.asList(new String[] {Constants.CONTENT_HANDLER});
  }

}
