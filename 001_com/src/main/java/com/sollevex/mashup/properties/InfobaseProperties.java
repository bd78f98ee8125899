/*
 * Holds the plug-in's Infobase settings in two static property sets, defaults read from a resource
 * bundled beside the class and client values read from config.properties in the plug-in's
 * configuration directory. Both sets are filled once by the static initializer, and the client set
 * stays empty until a configuration file exists. The getSafe getters return a non-empty client
 * value and otherwise fall back to the default set, except the language code, which falls back to
 * an empty string. The synchronized store method writes four values into the client set and then
 * rewrites the whole file from that set.
 */
package com.sollevex.mashup.properties;

import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.plugin.PlugInConfig;
import blackboard.platform.plugin.PlugInException;
import blackboard.util.StringUtil;

import com.sollevex.mashup.settings.DisplaySettingsAction;
import com.sollevex.mashup.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class to handle processing of configuration options
 * related to Infobase parameters.
 */
public final class InfobaseProperties
{
  private static final Logger logger = LogManager.getLogger(DisplaySettingsAction.class);
  
  private InfobaseProperties()
  {
	  logger.warn("Open calls InfobaseProperties");
  }
  
  public static final String FILE_NAME = "config.properties";
  public static final String DEFAULT_PROPERTIES = "defaultSettings.properties";
  public static final String INFOBASE_API_KEY = "infobase.apikey";
  public static final String INFOBASE_ACCOUNT_NAME = "infobase.accountName";
  public static final String DO_FILTER_KEY = "infobase.doFilter";
  public static final String DEFAULT_LANGUAGE_CODE = "infobase.language";
  public static final String INFOBASE_SEARCH_URL = "infobase.searchUrl";
  public static final String LIBLYNX_COUNTER_URL = "liblynx.counterUrl";
  private static final String FILE_HEADER = "Infobase Mashups Property File";
  private static final String ANY_LANGUAGE = "";
  private static Properties _defaultProperties = null;
  private static Properties _clientProperties = null;

  /**
   * Runs once when the class is first used; an IOException is only logged, and if the default
   * resource fails to load, neither property field is assigned.
   */
  static
  {
    try
    {
      load();
    }
     catch (IOException e)
    {
      LogServiceFactory.getInstance().getDefaultLog()
        .logError("Error Retrieving default infobase properties file.", e);
    }
  }

  /**
   * Loads client and default properties files.
   *
   * @throws IOException
   */
  private static void load() throws IOException
  {
    //load default properties
    _defaultProperties = loadDefaultProperties();
    // Created before the existence check so that the getters and store work against an empty set
    // on a first run.
    _clientProperties = new Properties();
    File file = getConfigFile();

    //is this a first-time load?
    if (file == null || !file.exists())
      return;

    FileInputStream fis = null;
    try
    {
      //open the file
      fis = new FileInputStream(file);
      //load the properties
      _clientProperties.load(fis);
    }
    finally
    {
      // Closing in finally releases the file handle even when parsing the properties fails.
      if (fis != null)
      {
        fis.close();
      }
    }
  }

  /**
   * Saves properties to a configuration file.
   *
   *
   * @param doFilter Whether to filter the results by the default language of the current user.
   * @param developerKey The key used to get Infobase searches provided to the user.
   * @param languageCode The default language code.
   * @param accountName The Infobase account name.
   * @throws IOException
   */
  public static synchronized void store(boolean doFilter, String developerKey, String languageCode, String accountName) throws IOException
  {
	// The setters trim their argument, so a null string throws NullPointerException; any setting
	// applied before that point stays changed in memory but is not written.
	setDoFilter(doFilter);
	setInfoBaseAPIKey(developerKey);
	setInfoBaseAccountName(accountName);
    setDefaultLanguageCode(languageCode);
    FileOutputStream fos = null;
    try
    {
      // The file is overwritten with the full client set, so keys loaded earlier but not set here
      // are kept.
      fos = new FileOutputStream(getConfigFile());
      _clientProperties.store(fos, FILE_HEADER);
    }
    finally
    {
      if (fos!=null)
      {
        fos.close();
      }
    }
  }

  private static File getConfigFile()
  {
    try
    {
      // A PlugInException during the lookup becomes a null return, which load treats as no saved
      // settings.
      PlugInConfig config = new PlugInConfig(Constants.VENDOR_ID, Constants.HANDLE);
      return new File(config.getConfigDirectory(), FILE_NAME);
    }
     catch (PlugInException e)
    {
      return null;
    }
  }

   /**
   * Load default settings from the file.
   *
   * @return java.util.Properties
   *
   * @throws IOException
   */
  private  static Properties loadDefaultProperties() throws IOException
  {
    Properties defaultProps = new Properties();

    // The resource name has no leading slash, so it is resolved relative to this class's package.
    InputStream is = InfobaseProperties.class.getResourceAsStream(DEFAULT_PROPERTIES);

    try
    {
      defaultProps.load(is);
    }    finally
          {
      is.close();
    }
    return defaultProps;
  }

  public static boolean getSafeDoFilter()
  {
    boolean doFilter;
    // Only a missing key falls back here, so a stored empty string wins; Boolean.valueOf then
    // gives false, as it also does for a null default.
    doFilter = (_clientProperties.get(DO_FILTER_KEY) == null) ? Boolean.valueOf(_defaultProperties.getProperty(DO_FILTER_KEY)) :
      Boolean.valueOf(_clientProperties.getProperty(DO_FILTER_KEY));

    return doFilter;
  }

  private static void setDoFilter(boolean doFilter)
  {
    _clientProperties.setProperty(DO_FILTER_KEY, Boolean.toString(doFilter));
  }

  public static String getSafeInfoBaseAPIKey()
  {
	 // Example: a stored value of "" is empty, so the default set's key is returned instead.
	 return  StringUtil.isEmpty(_clientProperties.getProperty(INFOBASE_API_KEY)) ? _defaultProperties.getProperty(INFOBASE_API_KEY):
     _clientProperties.getProperty(INFOBASE_API_KEY);
  }
  
  public static String getSafeInfoBaseAccountName()
  {
	 return  StringUtil.isEmpty(_clientProperties.getProperty(INFOBASE_ACCOUNT_NAME)) ? _defaultProperties.getProperty(INFOBASE_ACCOUNT_NAME):
     _clientProperties.getProperty(INFOBASE_ACCOUNT_NAME);
  }

  /**
   * Reads the client set only, giving null when no key has been stored or loaded.
   */
  public static String getInfoBaseAPIKey()
  {
    return _clientProperties.getProperty(INFOBASE_API_KEY);
  }

  private static void setInfoBaseAPIKey(String apiKey) throws SecurityException
  {
	_clientProperties.setProperty(INFOBASE_API_KEY, apiKey.trim());
  }

  public static String getInfoBaseAccountName()
  {
    return _clientProperties.getProperty(INFOBASE_ACCOUNT_NAME);
  }    
  
  private static void setInfoBaseAccountName(String accountName) throws SecurityException
  {
	_clientProperties.setProperty(INFOBASE_ACCOUNT_NAME, accountName.trim());
  }

  public static String getSafeDefaultLanguageCode()
  {
    // No default-file lookup is made for the language; unset or empty yields the empty string.
    return StringUtil.isEmpty(_clientProperties.getProperty(DEFAULT_LANGUAGE_CODE)) ? ANY_LANGUAGE :
      _clientProperties.getProperty(DEFAULT_LANGUAGE_CODE);
  }

  private static void setDefaultLanguageCode(String languageCode)
  {
    _clientProperties.setProperty(DEFAULT_LANGUAGE_CODE, languageCode.trim());
  }

  /**
   * @return the stored value of a setting, else its default
   */
  public static String getSafeProperty(String key)
  {
    // Same fallback rule as the specific getters, for any key.
    return StringUtil.isEmpty(_clientProperties.getProperty(key)) ? _defaultProperties.getProperty(key) :
      _clientProperties.getProperty(key);
  }

  /**
   * Ignores any client value and reads only the bundled defaults.
   */
  public static String getDefaultInfoBaseAPIKey()
  {
    return _defaultProperties.getProperty(INFOBASE_API_KEY);
  }
}
