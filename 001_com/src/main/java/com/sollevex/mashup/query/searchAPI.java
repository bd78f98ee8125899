package com.sollevex.mashup.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the Infobase search service (an ASP.NET page method taking and
 * answering JSON).
 */
public final class searchAPI
{
  /**
   * The limits make a stalled service end the search with an exception instead of blocking the
   * caller indefinitely.
   */
  private static final int CONNECT_TIMEOUT_MS = 10000;
  private static final int READ_TIMEOUT_MS = 30000;
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private searchAPI()
  {
  }

  /**
   * POSTs a JSON body and reads the answer.
   *
   * @param url the service address
   * @param json the request body
   * @return the array of videos of the answer; an ASP.NET <code>{"d": ...}</code>
   *         wrapper is removed, also when <code>d</code> is a string holding the array
   * @throws IOException if the service cannot be reached, answers with an error
   *         status, or its answer holds no array
   */
  public static JsonNode getPostHTTPDataJsonNode(String url, String json) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try
    {
      connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
      connection.setReadTimeout(READ_TIMEOUT_MS);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      connection.setRequestProperty("Accept", "application/json");
      byte[] body = json.getBytes(StandardCharsets.UTF_8);
      // The body length is known in advance, so the body is sent with a fixed length and is not
      // buffered or chunked.
      connection.setFixedLengthStreamingMode(body.length);
      try (OutputStream os = connection.getOutputStream())
      {
        os.write(body);
      }

      // The status is checked first: for a status of 400 or above, getInputStream throws an
      // exception that does not say which status came back.
      int status = connection.getResponseCode();
      if (status < 200 || status >= 300)
      {
        throw new IOException("Search service " + url + " answered HTTP " + status);
      }
      String answer;
      try (InputStream is = connection.getInputStream())
      {
        answer = new String(is.readAllBytes(), StandardCharsets.UTF_8);
      }
      return toArray(MAPPER.readTree(answer), url);
    }
    finally
    {
      // The connection is released in every case, also after an exception.
      connection.disconnect();
    }
  }

  private static JsonNode toArray(JsonNode node, String url) throws IOException
  {
    // ASP.NET page methods wrap the result as {"d": ...}. When d is a string, it holds the array
    // as JSON text and is parsed a second time.
    if (node != null && node.isObject() && node.has("d"))
    {
      node = node.get("d");
      if (node.isTextual())
      {
        String text = node.asText().trim();
        // An empty string, like a null d, means no results: an empty array, not an error.
        node = text.isEmpty() ? MAPPER.createArrayNode() : MAPPER.readTree(text);
      }
      else if (node.isNull())
      {
        node = MAPPER.createArrayNode();
      }
    }
    // Anything else, such as an object without d or a single object, fails the search.
    if (node == null || !node.isArray())
    {
      throw new IOException("Search service " + url + " gave no array of videos");
    }
    return node;
  }
}
