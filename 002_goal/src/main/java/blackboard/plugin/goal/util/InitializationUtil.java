/*
 * Static helpers used while setting up the goal plug-in: a license check, lookups of navigation
 * items and of the installed plug-in's id, and updates that attach that id to a navigation
 * application and to entitlements. initializeEntitlements calls getPluginId inside one database
 * transaction, so entitlements change only once the plug-in is registered. navItemExists and
 * navItemHrefContains answer false when the item can't be loaded instead of throwing.
 */
package blackboard.plugin.goal.util;

import blackboard.data.ValidationException;
import blackboard.data.navigation.NavigationApplication;
import blackboard.data.navigation.NavigationItemControl;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.navigation.NavigationApplicationDbLoader;
import blackboard.persist.navigation.NavigationItemDbLoader;
import blackboard.platform.LicenseComponent;
import blackboard.platform.LicenseManagerFactory;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.persist.EntitlementDbLoader;
import blackboard.platform.security.persist.EntitlementDbPersister;

import java.sql.Connection;

public final class InitializationUtil {

  private InitializationUtil()
  {
  }

  public static boolean isOutcomesAssessmentLicensed()
  {
    return LicenseManagerFactory.getInstance().isLicensed(LicenseComponent.OUTCOMES_ASSESSMENT);
  }

  /**
   * A missing item counts as absent whether the loader returns null or throws
   * KeyNotFoundException; other persistence errors still propagate to the caller.
   */
  public static boolean navItemExists(String handle) throws PersistenceException {
    try {
      if (NavigationItemDbLoader.Default.getInstance().loadByInternalHandle(handle) == null)
        return false;
      else
        return true;
    }
    catch (KeyNotFoundException e) {
      return false;
    }
  }

  /**
   * Returns null both when the plug-in isn't installed and when its id is missing or not set, so
   * callers only need to test for null.
   */
  public static Id getPluginId(String vendorId, String handle)
  {
    PlugIn plugin = PlugInManagerFactory.getInstance().getPlugIn(vendorId, handle);
    if (plugin != null) {
      Id pluginId = plugin.getId();
      if (pluginId != null && pluginId.isSet()) {
        return pluginId;
      }
    }
    return null;
  }

  /**
   * Any persistence failure while building the control gives false, the same answer as an href
   * that lacks the prefix.
   */
  public static boolean navItemHrefContains(String handle, String prefix)
  {
    try {
      NavigationItemControl nic = NavigationItemControl.createInstance(handle);
      return nic.getNavigationItem().getRealHref().contains(prefix);
    }
    catch (PersistenceException e) {
      return false;
    }
  }

  /**
   * Persists only when the application's plug-in id differs from pId, so a matching id causes no
   * write; pId must not be null because equals is called on it.
   */
  public static void updateApplication(Id pId, String handle) throws PersistenceException, ValidationException {
      NavigationApplication na = NavigationApplicationDbLoader.Default.getInstance().loadByApplication(handle);
      if (!pId.equals(na.getPlugInId())) {
        na.setPlugInId(pId);
        na.persist();
      }
  }
  
/**
 * Updates entitlements (setting the plugin id) if not already set.
 */
  public static void initializeEntitlements(final String[] entitlements, final String vendorId, final String handle) throws PersistenceException
  {
    String transactionName = InitializationUtil.class.getCanonicalName() + ".initializeEntitlements";
    // Loading and persisting run inside a single transaction; if no plug-in id can be found,
    // nothing is written.
    DatabaseTransaction dt = new DatabaseTransaction(transactionName) {
      @Override
      public void run(Connection con) throws PersistenceException, ValidationException
      {
        final EntitlementDbLoader loader = EntitlementDbLoader.Default.getInstance();
        final EntitlementDbPersister persister = EntitlementDbPersister.Default.getInstance();
        final Id pluginId = InitializationUtil.getPluginId(vendorId, handle);

        if (pluginId != null) {
          for (String entitlement : entitlements) {
            Entitlement e = loader.loadByEntitlementUid(entitlement);
            // Skips uids that load no entitlement and entitlements that already hold a valid
            // plug-in id, so an existing owner is never overwritten.
            if (e != null && !Id.isValidPkId(e.getPlugInId())) {
              e.setPlugInId(pluginId);
              persister.persist(e);
            }
          }
        }
      }
    };

    try {
      ConnectionManager.getDefaultInstance().performTransaction(dt);
    }
    catch (PersistenceException | ValidationException e) {
      LogServiceFactory.getInstance().logError("Error updating entitlements",e);
    }
    finally {
      // Runs on success and failure alike, so later loads see whatever the transaction committed.
      EntitlementDbLoader.Default.getInstance().refreshCache();
    }
  }

}
