/*
 * Shared string constants for the goal plug-in: identifiers, label prefixes, URL and external
 * query prefixes, and a system setting key.
 */
package blackboard.plugin.goal.util;

import blackboard.persist.impl.external.ExternalQueryFactory;

public class GoalConstants {

  /**
   * Ends with a dot, so a key built by appending a name reads as this class's canonical name
   * followed by that name.
   */
  public static final String REGISTRY_KEY_NAMESPACE = GoalConstants.class.getCanonicalName() + '.';

  public static final String VENDOR_ID = "bb";
  public static final String HANDLE = "goal";
  /**
   * Joins vendor id and handle with a hyphen, giving "bb-goal".
   */
  public static final String PLUGIN_HANDLE = VENDOR_ID + '-' + HANDLE;
  /**
   * Appends "externalsql/" to the plug-in query prefix that the factory formats from the vendor id
   * and handle.
   */
  public static final String EXTERNAL_QUERY_PREFIX = ExternalQueryFactory.formatPlugInQueryPrefix(VENDOR_ID, HANDLE) + "externalsql/";
  public static final String DEFAULT_LABEL_PREFIX = "learning_standards";
  public static final String DIRECT_ASSESSMENT_LABEL_PREFIX = "direct_assessment_goals";
  /**
   * Holds the same value as DEFAULT_LABEL_PREFIX, "learning_standards", not
   * DIRECT_ASSESSMENT_LABEL_PREFIX.
   */
  public static final String DIRECT_ASSESSMENT_APPLICATION_HANDLE = DEFAULT_LABEL_PREFIX; 
  public static final String DEFAULT_TOOL_NAV_ITEM = "standard_document_management";
  public static final String URI_PREFIX = "/webapps/" + HANDLE;
  
  /**
   * System setting key used to store the learn_object_type of goals for Caliper.
   */
  public static final String STANDARDS_ASSOCIATION_LEARN_OBJECT_TYPE = "blackboard.caliper.stdsAssocLearnObjectType";
}
