/*
 * Checks that the host's extension factories find exactly one registered instance each of the
 * content model, the content provider and the Ultra conversion, and that each behaves as the host
 * expects. The conversion is run on mashup items built in memory: one holding the player iframe,
 * one with some other iframe, one that already has a URL, and a plain document. The last test
 * reads one localized string.
 */
package com.sollevex.mashup.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.base.FormattedText;
import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionMessage.UltraConversionStatus;
import blackboard.data.course.convert.UltraConversionReport;
import blackboard.data.course.convert.impl.BaseCourseContentUltraConversion;
import blackboard.persist.content.NautilusContentProvider;
import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.platform.model.ContentModel;
import blackboard.platform.model.impl.LegacyContentModel;
import blackboard.platform.model.impl.content.LegacyDateRolloverProvider;
import blackboard.platform.model.provider.daterollover.DateRolloverProvider.DateFeature;

import com.sollevex.mashup.util.InfobaseLocalizationUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The content model, the content provider and the Ultra conversion as the host
 * finds them through the plug-in's manifest, and the plug-in's localization.
 */
class HostCalledClassesTest
{
  /**
   * Asserting exactly one instance makes a missing or duplicated registration for the extension
   * point fail here.
   */
  static <T> T registered(Class<T> type, String point)
  {
    List<T> instances = ExtensionIFactory.getFactory(type, point, true).getInstances();
    assertEquals(1, instances.size());
    return instances.get(0);
  }

  /**
   * Builds an unsaved mashup item with the given URL and HTML body; nothing is persisted.
   */
  static Content mashup(String url, String body)
  {
    Content content = new Content();
    content.setContentHandler(InfobaseMashupModel.HANDLE);
    content.setUrl(url);
    content.setBody(new FormattedText(body, FormattedText.Type.HTML));
    return content;
  }

  @Test
  void theModelRollsOverTheItemsDatesAndTheProviderOffersItsHandler()
  {
    LegacyContentModel model = (LegacyContentModel) registered(ContentModel.class, ContentModel.EXTENSION_POINT);
    assertEquals("resource/x-info-infobase-mashup", model.getHandle());
    // The model offers only date rollover, and its provider, which has the same handle, rolls over
    // the two features CADate and ARDate.
    assertEquals(List.of(ContentModel.Feature.DateRollover), model.getFeatures());
    LegacyDateRolloverProvider dates = (LegacyDateRolloverProvider) model.getDateRolloverProvider();
    assertEquals(model.getHandle(), dates.getHandle());
    assertEquals(List.of(DateFeature.CADate, DateFeature.ARDate), dates.getDateFeatures());

    NautilusContentProvider provider = registered(NautilusContentProvider.class,
        NautilusContentProvider.EXTENSION_POINT);
    assertEquals(List.of(model.getHandle()), provider.getContentHandlers());
  }

  @Test
  void aMashupItemIsDiagnosedAndConverted()
  {
    BaseCourseContentUltraConversion conversion = registered(BaseCourseContentUltraConversion.class,
        BaseCourseContentUltraConversion.EXTENSION_POINT);
    String player = "https://fod.sollevex.com/OnDemandEmbed.aspx?wID=0&token=52006&loid=0";
    // The iframe src has its ampersands escaped as &amp;, as in stored HTML. The URL asserted
    // after convert is the raw player address, so the conversion must unescape them.
    Content item = mashup("", "<div><iframe src=\"" + player.replace("&", "&amp;") + "\"></iframe></div>");

    // Diagnosis only warns and leaves the URL empty; only convert writes the player address into
    // the URL.
    UltraConversionReport diagnosis = conversion.diagnose(item);
    assertEquals(UltraConversionStatus.WARNING, diagnosis.getMessages().get(0).getStatus());
    assertEquals("", item.getUrl());
    UltraConversionReport converted = conversion.convert(item);
    assertEquals(UltraConversionStatus.SUCCESS, converted.getMessages().get(0).getStatus());
    assertEquals(player, item.getUrl());

    // An iframe that is not the player's gives an error, and the URL stays empty.
    Content other = mashup("", "<iframe src=\"https://video.example.org/v/1\"></iframe>");
    assertEquals(UltraConversionStatus.ERROR, conversion.convert(other).getMessages().get(0).getStatus());
    assertEquals("", other.getUrl());

    // An item that already has a URL produces no messages. So does an item with another handler,
    // even though its body holds the player iframe.
    assertTrue(conversion.convert(mashup("https://fod.sollevex.com/x", "")).getMessages().isEmpty());
    Content document = mashup("", "<iframe src=\"" + player + "\"></iframe>");
    document.setContentHandler("resource/x-bb-document");
    assertTrue(conversion.diagnose(document).getMessages().isEmpty());
  }

  @Test
  void aLocalizedStringIsRead()
  {
    assertEquals("Select", InfobaseLocalizationUtil.get().getString("search.result.select"));
  }
}
