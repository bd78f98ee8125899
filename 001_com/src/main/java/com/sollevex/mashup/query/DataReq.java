package com.sollevex.mashup.query;

/**
 * Body of a search request: Gson writes it as <code>{"dataPost":{...}}</code>.
 */
public class DataReq
{
  /**
   * The field name is the wrapper key the service expects; renaming it changes the JSON.
   */
  public jsonSearchReq dataPost;
}
