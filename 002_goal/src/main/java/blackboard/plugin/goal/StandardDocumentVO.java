package blackboard.plugin.goal;

import blackboard.data.navigation.NavigationItemControl;
import blackboard.persist.Id;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.plugin.goal.map.impl.StandardDocumentMapDAO;
import blackboard.plugin.goal.util.LearningStandardResolver;
import blackboard.util.resolver.NavigationResolver;
import blackboard.util.resolver.Resolver;
import blackboard.util.resolver.ResolverComponent;

import java.util.Calendar;
import java.util.Set;

/**
 * Provides access to all related data for a provider, discipline, document set and document.
 */
public class StandardDocumentVO
{
  /**
   * Constructor.
   *
   * @param provider the standard provider
   * @param discipline the standard discipline
   * @param docSet the document set
   * @param doc the document
   */
  public StandardDocumentVO(StandardProvider provider, StandardDiscipline discipline, StandardDocumentSet docSet, StandardDocument doc)
  {
    // Nothing here is checked for null. Most getters dereference these fields directly.
    _provider = provider;
    _discipline = discipline;
    _docSet = docSet;
    _doc = doc;
  }

  /**
   * The standard provider.
   *
   * @return the provider
   */
  public StandardProvider getProvider()
  {
    return _provider;
  }

  /**
   * The discipline.
   *
   * @return the discipline
   */
  public StandardDiscipline getDiscipline()
  {
    return _discipline;
  }

  /**
   * The document set.
   *
   * @return the document set
   */
  public StandardDocumentSet getDocSet()
  {
    return _docSet;
  }

  /**
   * The document.
   *
   * @return the document
   */
  public StandardDocument getDoc()
  {
    return _doc;
  }

  /**
   * Gets the display title for the document.
   *
   * @return the display title
   */
  public String getDocDisplayTitle()
  {
    // Every title getter follows one pattern. Non-editable documents use the "imported_" key
    // variant, for example "imported_doc.display_title" instead of "doc.display_title", and all of
    // them pass the same arguments.
    String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return bundle.getString(prefix + "doc.display_title", getArgumentsForDocTitle());
  }

  /**
   * Gets the full title of the document.
   * 
   * @return the full title of the document
   */
  public String getDocFullTitle()
  {
    String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return bundle.getString(prefix + "doc.full_title", getArgumentsForDocTitle());
  }
  
  /**
   * Gets the short title of the document.
   * 
   * @return the short title of the document
   */
  public String getDocShortTitle()
  {
    String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return bundle.getString(prefix + "doc.short_title", getArgumentsForDocTitle());
  }
  
  /**
   * Gets the long title of the document.
   * 
   * @return the long title of the document
   */
  public String getDocLongTitle()
  {
    String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return bundle.getString(prefix + "doc.long_title", getArgumentsForDocTitle());
  }
  
  /**
   * The document set ID.
   *
   * @return the doc set ID
   */
  public Id getDocSetId()
  {
    return _docSet.getId();
  }

  /**
   * The document set title.
   *
   * @return the doc set title
   */
  public String getDocSetTitle()
  {
    return _docSet.getTitle();
  }

  /**
   * The document set batch UID.
   *
   * @return the doc set batch UID
   */
  public String getDocSetBatchUid()
  {
    return _docSet.getBatchUid();
  }
  
  public boolean isDocSetSystemDefined()
  {
    return _docSet.isSystemDefined();
  }
  
  /**
   * The document ID.
   *
   * @return the doc ID
   */
  public Id getDocId()
  {
    return _doc.getId();
  }
  
  /** 
   * The last update date of the document
   * @return the last update date.
   */
  public Calendar getDocLastUpdateDate()
  {
    return _doc.getLastUpdateDate();
  }
  
  /**
   * The last update date of the document, as a formatted string.
   * 
   * @return the last update date string for display, empty string for editable documents
   */
  public String getDocLastUpdateDisplayDate()
  {
    // Editable documents return "" before the date is read, so their date can be unset. For a
    // non-editable document, a null last update date throws.
    if(_doc.isEditable())
    {
      return "";
    }
    BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
    return locale.formatDate(getDocLastUpdateDate().getTime(), BbLocale.Date.SHORT);
  }
  
  /**
   * The import date of the document.
   * 
   * @return the import date
   */
  public Calendar getDocImportDate()
  {
    return _doc.getImportDate();
  };
  
  /**
   * The import date of the document, as a formatted string.
   * 
   * @return the import date string for display, empty string for editable documents
   */
  public String getDocImportDisplayDate()
  {
    // This works the same way as getDocLastUpdateDisplayDate, but for the import date.
    if(_doc.isEditable())
    {
      return "";
    }
    BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
    return locale.formatDate(getDocImportDate().getTime(), BbLocale.Date.SHORT);
  }

  /**
   * The status of the document.
   *
   * @return the status
   */
  public StandardDocument.Status getDocStatus()
  {
    return _doc.getStatus();
  }
  
  /**
   * The batch UID of the document.
   *
   * @return the batch UID
   */
  public String getDocBatchUid()
  {
    return _doc.getBatchUid();
  }

  /**
   * The document's publication year or null if the document is editable.
   *
   * @return the publication year
   */
  public Integer getDocPublicationYear()
  {
    // The value is null for editable documents. Otherwise the year is autoboxed from the
    // publication date, which must then be set.
    return _doc.isEditable() ? null : _doc.getPublicationDate().get(Calendar.YEAR);
  }

  /**
   * Indicates whether the document is editable which implies that it was created within Blackboard (as opposed to
   * imported from somewhere else).
   *
   * @return <code>true</code> if the document is editable; otherwise, <code>false</code>
   */
  public boolean isDocEditable()
  {
    return _doc.isEditable();
  }

  /**
   * The provider ID.
   *
   * @return the provider ID
   */
  public Id getProviderId()
  {
    return _provider.getId();
  }

  /**
   * The provider country.
   *
   * @return the provider country
   */
  public String getProviderCountry()
  {
    return _provider.getCountry();
  }

  /**
   * The provider code.
   *
   * @return the provider code
   */
  public String getProviderCode()
  {
    return _provider.getCode();
  }

  /**
   * Gets the localized provider code. The code is localized, if needed, for display.
   *
   * @return the localized provider code
   */
  public String getProviderLocalizedCode()
  {
    return _provider.getLocalizedCode();
  }

  /**
   * The provider's title.
   *
   * @return the provider title
   */
  public String getProviderTitle()
  {
    return _provider.getTitle();
  }

  /**
   * Indicates whether the provider is the default provider.
   *
   * @return <code>true</code> if the provider is the default provider
   */
  public boolean isProviderDefault()
  {
    return _provider.isDefault();
  }

  /**
   * The discipline ID.
   *
   * @return the discipline ID
   */
  public Id getDisciplineId()
  {
    return _discipline.getId();
  }

  /**
   * The discipline code.
   *
   * @return the discipline code
   */
  public String getDisciplineCode()
  {
    return _discipline.getCode();
  }

  /**
   * The discipline title.
   *
   * @return the discipline title
   */
  public String getDisciplineTitle()
  {
    return _discipline.getTitle();
  }

  /**
   * The number of maps that reference the document, if any.
   *
   * @return the number of associated maps
   */
  public int getAssociatedMapCount()
  {
    // Each call runs a DAO count query, so the result is not cached.
    return StandardDocumentMapDAO.getInstance().getAssociatedMapCountByDocId(_doc.getId());
  }

  /**
   * Gets the URL to render a report of alignment data for this level.
   *
   * @return the report URL
   * @throws Exception an error occurred
   */
  public String getDisciplineReportUrl() throws Exception
  {
    return getResolvedReportUrl("standards_discipline_reports");
  }

  /**
   * Indicates if the current user has the specified entitlement.
   *
   * @param entitlement the entitlement to check
   * @return <code>true</code> if the user has the entitlement; otherwise <code>false</code>
   */
  public boolean isCurrentUserEntitled(LearningStandardEntitlement entitlement)
  {
    return entitlement.isEntitled();
  }

  /**
   * Gets a resolved URL for a handle.
   *
   * @param handle the handle
   * @return the URL
   * @throws Exception an error occurred
   */
  @SuppressWarnings("deprecation")
  protected String getResolvedReportUrl(String handle) throws Exception
  {
    // The resolver already in the context is saved, so it can be put back after this object's
    // resolver is used to build the URL.
    ResolverComponent oldResolver = Resolver.findResolverInContext(LearningStandardResolver.class);
    LearningStandardResolver rc = new LearningStandardResolver();
    rc.addObjects(this);
    // rc must be attached before getUrl, so the handle's URL is resolved against this object.
    Resolver.attachResolverToContext(rc);
    String url = NavigationItemControl.createInstance(handle).getUrl();
    // The old resolver is reattached only if one existed. Otherwise rc stays attached to the
    // context.
    if(oldResolver != null)
    {
      Resolver.attachResolverToContext(oldResolver);
    }
    // The navigation bridge parameters are always appended after an "&".
    return url + "&" + NavigationResolver.getNavBridgeParameters();
  }

  /**
   * Gets an array of arguments to pass to a localization bundle when generating a title for a document.
   *
   * @return the document's title argument array
   */
  private String[] getArgumentsForDocTitle()
  {
    // The argument order is fixed: {0} provider title, {1} discipline title, {2} set title, {3}
    // year, {4} provider code. The bundle strings index into this order. For editable documents,
    // {3} is the text "null".
    return new String[] { _provider.getTitle(), _discipline.getTitle(), _docSet.getTitle(), String.valueOf(getDocPublicationYear()), _provider.getCode() };
  }

  /**
   * The standard provider.
   */
  protected final StandardProvider _provider;

  /**
   * The standard discipline.
   */
  protected final StandardDiscipline _discipline;

  /**
   * The document set.
   */
  protected final StandardDocumentSet _docSet;

  /**
   * The document.
   */
  protected final StandardDocument _doc;

  /**
   * The available entitlements.
   */
  protected Set<LearningStandardEntitlement> _availableEntitlements;

  /**
   * This is prepended to bundle keys for non-editable documents, so "doc.full_title" becomes
   * "imported_doc.full_title".
   */
  public static final String IMPORTED_PREFIX = "imported_";
}
