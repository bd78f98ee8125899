package blackboard.plugin.goal;

import blackboard.persist.Id;
import blackboard.platform.LicenseComponent;
import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.platform.log.LogServiceFactory;
import blackboard.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface AssessmentToolManager {
  /**
   * The common interface of an assessment record
   */
  public static interface Assessment {
    /**
     * get the title of assessment
     */
    public String getTitle();

    /**
     * the link of page that show assessment details
     */
    public String getHomePageLink();

    /**
     * the status icon of the assessment
     */
    public String getStatusIconUrl();

    /**
     * the tooltip text for icon
     */
    public String getStatusIconText();
  }

  public static class Factory {
    /**
     * Built once when the class loads and shared by every getInstances() call.
     */
    private static final ExtensionIFactory<AssessmentToolManager> FACTORY = ExtensionIFactory.getFactory(
        AssessmentToolManager.class, EXTENSION_POINT, true);

    public static List<AssessmentToolManager> getInstances() {
      // Without the outcomes assessment license no extension is even asked. The empty list
      // returned here is immutable, so callers must not add to it.
      if (!LicenseComponent.OUTCOMES_ASSESSMENT.isAvailable())
        return Collections.emptyList();

      // A new list on each call, holding only the managers that report themselves available.
      List<AssessmentToolManager> asmList = new ArrayList<AssessmentToolManager>();
      for (AssessmentToolManager asm : FACTORY.getInstances()) {
        // A manager whose isAvailable() throws is logged and left out, so one broken extension
        // does not hide the others.
        try {
          if (asm.isAvailable())
            asmList.add(asm);
        } catch (Throwable t) {
          // Checked before logging so a dying thread is not merely written to the log.
          ExceptionUtil.checkForThreadDeath(t);
          LogServiceFactory.getInstance().logError("Error loading AssessmentToolManager", t);
        }
      }
      return asmList;
    }
  }

  /**
   * Id that extensions register under. FACTORY above resolves managers by it.
   */
  public static final String EXTENSION_POINT = "blackboard.plugin.goal.assessmentToolManager";

  public String getHandle();

  /**
   * link to the tool's home page
   */
  public String getHomePageLink();

  /**
   * the link label
   */
  public String getHomePageLinkLabel();

  /**
   * link to create a new assessment
   */
  public String getCreatePageLink();

  /**
   * the create new assessment label
   */
  public String getCreatePageLinkLabel();

  /**
   * return true if the tool can be used
   */
  public boolean isAvailable();

  /**
   * return true if there is an active assessment
   */
  public boolean hasActiveAssessment();

  /**
   * get the icon for the Standard
   * 
   * @param standardBoId
   */
  public String getIconPath(Id standardBoId);

  /**
   * get assessments for standards
   * 
   * @param standardIds
   */
  public Map<Id, List<Assessment>> getAssessments(List<Id> standardIds);
}
