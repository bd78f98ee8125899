package com.sollevex.mashup.util;

import blackboard.platform.plugin.PluginLocalizationUtil;

/**
 * Singleton giving access to the localized messages of this plug-in.
 */
public class InfobaseLocalizationUtil extends PluginLocalizationUtil
{
  /**
   * Created eagerly when the class loads. Messages are looked up by this plug-in's vendor id and
   * handle.
   */
  private static final InfobaseLocalizationUtil INSTANCE = new InfobaseLocalizationUtil();

  private InfobaseLocalizationUtil()
  {
    super(Constants.VENDOR_ID, Constants.HANDLE);
  }

  public static InfobaseLocalizationUtil get()
  {
    return INSTANCE;
  }
}
