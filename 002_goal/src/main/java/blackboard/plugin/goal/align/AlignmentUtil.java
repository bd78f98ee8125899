package blackboard.plugin.goal.align;

import blackboard.data.content.Content;
import blackboard.data.course.CourseToolUtil;
import blackboard.data.navigation.CourseNavigationApplicationType;
import blackboard.data.navigation.NavigationApplicationUtil;
import blackboard.persist.Id;
import blackboard.persist.PersistUtil;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.AlignmentService.AlignmentEntitlement;
import blackboard.plugin.goal.tag.AlignmentPanelTag;
import blackboard.plugin.goal.tag.AlignmentPanelTag.AlignmentTable;
import blackboard.util.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public final class AlignmentUtil
{
  private static final String GOAL_AVAILABILITY_KEY = "areLearningStandardsAvailableForAlignment";
  
  /**
   * Obtains a list of learning standard alignments, using the context to avoid 
   * repeatedly looking them up.
   * @param itemId The ID of the item for which to obtain alignments
   * @return A list of alignments
   */
  @SuppressWarnings("unchecked") 
  public static final List<Alignment<LearningStandardVO>> getCtxCachedLearningStandardsAlignments(Id itemId)
  {
    Context context = ContextManagerFactory.getInstance().getContext();
    String key = "lsalign_" + PersistUtil.createExternalIdString(itemId);
    List<Alignment<LearningStandardVO>> aligns = (List<Alignment<LearningStandardVO>>) context.getAttribute(key);
    if (aligns == null)
    {
      aligns = AlignmentManagerFactory.getInstance().loadLearningStandardsAlignments(itemId);
      context.setAttribute(key, aligns);
    }
    return aligns;
  }
  
  /**
   * Checks current user's entitlement to create alignments in the content.
   * @param contentId The ID of the content in question
   * @return true if the user the current user has the entitlement, false otherwise.
   */
  public static final boolean hasCreateEntitlement(Id contentId) {
    return isEntitled(contentId, AlignmentEntitlement.CREATE);
  }
  
  /**
   * Checks whether the Goal application is available.  
   * @return true if the application is available, false in all other cases
   */
  public static final boolean canShowAlignmentsUserInterface()
  {
    Context ctx = ContextManagerFactory.getInstance().getContext();
    Id courseId = ctx.hasCourseContext() ?  ctx.getCourseId() : null;
    // the result is cached in the context per course ID
    String key = courseId == null ? GOAL_AVAILABILITY_KEY : GOAL_AVAILABILITY_KEY + "." + courseId.getExternalString();
    Boolean goalsAvailable = (Boolean) ctx.getAttribute(key);
    if (goalsAvailable == null)
    {
      try
      {
        goalsAvailable = (courseId == null || NavigationApplicationUtil.isSysAppEnabled(CourseNavigationApplicationType.GOALS.getApplicationString())) &&
            AlignmentManagerExFactory.getInstance().isGoalAvailable(courseId);
      }
      catch (Exception e)
      {
        LogServiceFactory.getInstance().logError("Error checking goal availability", e);
        goalsAvailable = false;
      }
      ctx.setAttribute(key, goalsAvailable);
    }
    return goalsAvailable;
  }

  /**
   * Returns whether an alignment table can be obtained for the content,
   * caching the result in the context.
   * 
   * @param contentId The content ID
   * @return True if the alignment table exists, false otherwise
   */
  public static final boolean hasAlignableState(Id contentId)
  {
    Context context = ContextManagerFactory.getInstance().getContext();
    Boolean val = (Boolean) context.getAttribute("hasNoAlignableAssignation:" + contentId.getExternalString());
    if (val != null)
    {
      return val;
    }
    AlignmentTable<LearningStandardVO> alignmentTable = AlignmentPanelTag.getAlignments(false, contentId);
    val = (alignmentTable == null) ? Boolean.FALSE : Boolean.TRUE;
    context.setAttribute("hasNoAlignableAssignation:" + contentId.getExternalString(), val);
    return val;
  }
  
  /**
   * Returns whether the Rubrics tool is available. 
   * @return true if it is available, false if not.
   */
  public static final boolean canShowRubrics()
  {
    try
    {
      return CourseToolUtil.isToolAvailableForCurrentCourseUser("bb-rubric");
    }
    catch (PersistenceException p)  { return false; }
  }
  
  /**
   * Tells whether to show the alignments tab.  There are two conditions:  The Goal application
   * is available, and either the current user is entitled to create alignments in the content, 
   * OR there are existing alignments visible to students.
   * @param alignableItemId The content ID for which to obtain alignments
   * @return true if the alignments tab should be shown, false otherwise.
   */
  public static boolean canShowAlignmentsTab(Id alignableItemId)
  {
    if (!canShowAlignmentsUserInterface())
    {
      return false;
    }
    boolean showAlignments = false;
    if (isEntitled(alignableItemId , AlignmentEntitlement.CREATE))
    {
      showAlignments = true;
    }
    else
    {
      int count = AlignmentManagerFactory.getInstance().getAlignmentCount(alignableItemId, true);
      if (count > 0)
      {
        showAlignments = true;
      }
    }
    return showAlignments;
  }
  
  public static boolean hasAlignment(Id alignableItemId)
  {
    if (!canShowAlignmentsUserInterface())
    {
      return false;
    }
    boolean onlyStudentVisible = true;
    
    if (isEntitled(alignableItemId , AlignmentEntitlement.CREATE))
    {
      onlyStudentVisible= false;
    }  
    boolean showAlignments = false;
    int  count = AlignmentManagerFactory.getInstance().getAlignmentCount(alignableItemId, onlyStudentVisible);
    if (count > 0)
    {
      showAlignments = true;
    }
    
  return  showAlignments;
  }

  /**
   * Checks whether the current user has the specified entitlement
   * @param entitlement The entitlement to check
   * @param contentId The content ID for which to check entitlement
   * @return true if the current user has the entitlement, false otherwise.
   */
  public static boolean isEntitled(Id contentId, AlignmentEntitlement entitlement)
  {
    return isEntitled(AlignmentManagerExFactory.getInstance().getAlignmentService(contentId), entitlement);
  }
  
     public static boolean isEntitled(Id contentId, AlignmentEntitlement entitlement, GradableItem gradableItem)  {
         AlignmentService    alignmentService = AlignmentManagerExFactory.getInstance().getAlignmentService(contentId, gradableItem);
         boolean             bResult = isEntitled(alignmentService, entitlement);
         return bResult;
     }

  /**
   * Adds an attribute to the request  called "isAlignable" indicating whether the content that the specified ID represents
   * can be aligned.
   * @param request The request
   * @param idStr The string representation of the ID
   * @throws PersistenceException If the string-to-ID fails
   * @see #addIsAlignableToRequest(HttpServletRequest, Id)
   */
  public static void addIsAlignableToRequestAsStr(HttpServletRequest request, String idStr) throws PersistenceException
  {
    if (idStr.length() == 0)
      request.setAttribute("isAlignable", true);
    else
    {
      Id contentId = Id.generateId(Content.DATA_TYPE, idStr);
      addIsAlignableToRequest(request, contentId);
    }
  }
  
  /**
   * Adds an attribute to the request called "isAlignable" indicating whether the content is alignable.
   * @param request The request 
   * @param contentId The ID of the content
   * @see #addIsAlignableToRequest(HttpServletRequest, Id)
   */
  public static void addIsAlignableToRequestAsId(HttpServletRequest request, Id contentId)
  {
    if (contentId == null)
      request.setAttribute("isAlignable", true);
    else
      addIsAlignableToRequest(request, contentId);
  }
  
  /**
   * Adds to the HTTP request an attribute called "isAlignable" indicating whether the content is alignable.
   * 
   * @param request The request
   * @param contentId The ID of the content in question
   * @see #addIsAlignableToRequestAsStr(HttpServletRequest, String)
   * @see #addIsAlignableToRequestAsId(HttpServletRequest, Id)
   */
  public static void addIsAlignableToRequest(HttpServletRequest request, Id contentId)
  {
    AlignmentService alignmentService = AlignmentManagerExFactory.getInstance().getAlignmentService(contentId);
    if (null != alignmentService)
    {
      request.setAttribute("isAlignable", true);
    }
  }
  
  /**
   * Adds an entry to the request with the key "isCanShowAlignments" indicating whether the Goal application is available
   * @param request The request
   */
  public static void addCanShowAlignmentsToRequest(HttpServletRequest request)
  {
    request.setAttribute("isCanShowAlignments", canShowAlignmentsUserInterface());
  }
   
    /**
     * Propagates the alignments of the course content item to each non-empty resource path.
     * @param content The course content item
     * @param resourcePathArr The resource paths to apply the alignments to; may be null
     * @throws PersistenceException If propagating the alignments fails
     */
    public static void propagateCourseObjectAlignments(Content content, String[] resourcePathArr) throws PersistenceException  {
        if (null != resourcePathArr)  {
            for (String resourcePath : resourcePathArr)  {
                if (StringUtil.notEmpty(resourcePath))  {
                    ContentSystemServiceExFactory.getInstance().getDocumentManagerEx().propagateCourseObjectAlignments(content, resourcePath);
                }
            }
        }
    }
  
  public static boolean isEntitled(AlignmentService service,
                                    AlignmentEntitlement entitlement)
  {
    try
    {
      return service != null && service.isCurrentUserEntitled(entitlement);
    }
    catch (BbSecurityException e)
    {
      return false;
    }
  }
  
  public static void checkEntitlement(AlignmentService service, AlignmentEntitlement entitlement) throws BbSecurityException
  {
    if (!isEntitled(service, entitlement))
    {
      throw new BbSecurityException(LocalizationUtil.getBundleString("common", "common.action.not.authorized"));
    }
  }

  public static void setContentAlignmentBundle()
  {
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle(
                                                                           "learning_standard");
    JspResourceIncludeUtil.getThreadInstance().addJsBundleMessage(
                     bundle, "alignment.panel.toggle.visibility.on", "studentVisibilityOnStr");
    JspResourceIncludeUtil.getThreadInstance().addJsBundleMessage(
                     bundle, "alignment.panel.toggle.visibility.off", "studentVisibilityOffStr");
    JspResourceIncludeUtil.getThreadInstance().addJsBundleMessage(
              bundle, "alignment.panel.toggle.visibility.change.off", 
              "studentVisibilityChangedOff");
    JspResourceIncludeUtil.getThreadInstance().addJsBundleMessage(
              bundle, "alignment.panel.toggle.visibility.change.on", 
              "studentVisibilityChangedOn");
  }
  
  public static boolean isSupportedTypeForGradableItemService(GradableItem item)
  {
    return item.isManual();
  }
}
