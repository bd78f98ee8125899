package com.sollevex.mashup.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.host.HostLauncher;

/**
 * Runs a test class against the plug-in's webapp as the host serves it, with
 * its own data folder and remote-service stand-ins.
 */
abstract class WebappTest
{
  static HostLauncher host;

  @BeforeAll
  static void startHost() throws Exception
  {
    // A new data folder for each class, set before the host starts, so settings one class stores
    // are not seen by the next.
    System.setProperty("blackboard.data.dir", "target/test-data/" + System.nanoTime());
    host = HostLauncher.start(0);
  }

  @AfterAll
  static void stopHost() throws Exception
  {
    host.stop();
  }

  /** The page at a path of the plug-in's webapp; a form's fields when given are posted. */
  static String page(String path, String form) throws Exception
  {
    HttpRequest.Builder request = HttpRequest.newBuilder(
        URI.create(host.getUrl() + "/webapps/info-mashups-infobase/" + path));
    if (form != null)
    {
      request.header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString(form));
    }
    // A new client per call; no cookies or session carry over between pages.
    HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(),
        HttpResponse.BodyHandlers.ofString());
    // Any status other than 200 fails the test, with the body as the message.
    assertEquals(200, response.statusCode(), response.body());
    return response.body();
  }

  /**
   * A path under the plug-in's vtbe folder, fetched without a form.
   */
  static String get(String vtbePath) throws Exception
  {
    return page("vtbe/" + vtbePath, null);
  }
}
