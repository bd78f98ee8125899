/*
 * Builds the goal tool page URL with its four learning_standard placeholders filled from one Id.
 * The navigation item's URL is loaded first. Each placeholder is then replaced either with the
 * id's external string or with an empty string, depending on which type the id belongs to.
 */
package blackboard.plugin.goal.util;

import blackboard.data.navigation.NavigationItemControl;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;

public final class TagUtil {

  /**
   * Throws so the class can't be instantiated, reflection included.
   */
  private TagUtil() {
    throw new RuntimeException();
  }

  public static String getGoalPageUrl(Id id) {
    String url;
    try {
      // Persistence failures are rethrown unchecked, so callers need no checked handler.
      url = NavigationItemControl.createInstance(GoalConstants.DEFAULT_TOOL_NAV_ITEM).getUrl();
    }
    catch (PersistenceException e) {
      throw new PersistenceRuntimeException(e);
    }
    // A null or unset id blanks all four placeholders.
    if (id == null || !id.isSet()) {
      url = url.replace("@X@learning_standard.discipline.id@X@", "");
      url = url.replace("@X@learning_standard.doc.id@X@", "");
      url = url.replace("@X@learning_standard.sub_doc.id@X@", "");
      url = url.replace("@X@learning_standard.std.id@X@", "");
    }
    else {
      // The type is matched by name suffix. For example, an id whose type name ends in
      // ".StandardDocument" fills the doc.id placeholder and blanks the other three.
      final String dataType = id.getDataType().getName();
      if (dataType.endsWith(".StandardDiscipline")) {
        url = url.replace("@X@learning_standard.discipline.id@X@", id.getExternalString());
        url = url.replace("@X@learning_standard.doc.id@X@", "");
        url = url.replace("@X@learning_standard.sub_doc.id@X@", "");
        url = url.replace("@X@learning_standard.std.id@X@", "");
      }
      else if (dataType.endsWith(".StandardDocument")) {
        url = url.replace("@X@learning_standard.discipline.id@X@", "");
        url = url.replace("@X@learning_standard.doc.id@X@", id.getExternalString());
        url = url.replace("@X@learning_standard.sub_doc.id@X@", "");
        url = url.replace("@X@learning_standard.std.id@X@", "");
      }
      else if (dataType.endsWith(".StandardSubDocument")) {
        url = url.replace("@X@learning_standard.discipline.id@X@", "");
        url = url.replace("@X@learning_standard.doc.id@X@", "");
        url = url.replace("@X@learning_standard.sub_doc.id@X@", id.getExternalString());
        url = url.replace("@X@learning_standard.std.id@X@", "");
      }
      else if (dataType.endsWith(".LearningStandard")) {
        url = url.replace("@X@learning_standard.discipline.id@X@", "");
        url = url.replace("@X@learning_standard.doc.id@X@", "");
        url = url.replace("@X@learning_standard.sub_doc.id@X@", "");
        url = url.replace("@X@learning_standard.std.id@X@", id.getExternalString());
      }
    }
    // If the type matches none of the four suffixes, the placeholders are left untouched in the
    // returned URL.
    return url;
  }

}
