package blackboard.plugin.goal.tag;

import blackboard.base.NestedRuntimeException;
import blackboard.persist.Id;
import blackboard.persist.PersistUtil;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.course.CourseEntitlement;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentManagerExFactory;
import blackboard.plugin.goal.align.AlignmentService;
import blackboard.plugin.goal.align.AlignmentService.AlignmentEntitlement;
import blackboard.plugin.goal.align.AlignmentUtil;
import blackboard.plugin.goal.tag.renderer.AlignmentPanelRenderer;
import blackboard.servlet.tags.ngui.picker.PickerListElementTag;
import blackboard.util.EditModeUtil;
import blackboard.util.StringUtil;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * JSP TAG printing out the Alignment Panel. <br/>
 * This panel is the little table that displays the list of alignments, and is a part of the editor.
 */
public class AlignmentPanelTag extends TagSupport
{
  /**
   * Upper bound on cached view modes per tag instance. Keys combine the mode and content id, so
   * this caps distinct pairs, not requests.
   */
  private static final int MAX_MODE_CACHE_SIZE = 100;

  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The mode of the Alignment Panel as String.
   */
  private String _mode;

  /**
   * The content id to which alignments are attached to.
   */
  private transient Id _contentId;

  /**
   * Only emptiness matters. A null or empty value passes true as the renderer's first argument,
   * and any other value passes false.
   */
  private String _partial;

  /**
   * One table of alignments plus the column headers used to render it. The list may be left null,
   * and isEmpty treats that as empty.
   */
  public static final class AlignmentTable<T>
  {
    private List<PickerListElementTag.Metadata> _columnMetadataList;
    private List<Alignment<T>>                  _listData;
    private String                              _id;
    private boolean                             _isLearningStandards;

    public List<PickerListElementTag.Metadata> getColumnMetadataList()
    {
      return _columnMetadataList;
    }

    public void setColumnMetadataList(List<PickerListElementTag.Metadata> columnMetadataList)
    {
      _columnMetadataList = columnMetadataList;
    }

    public List<Alignment<T>> getAlignments()
    {
      return _listData;
    }

    public void setAlignments(List<Alignment<T>> listData)
    {
      _listData = listData;
    }

    public String getId()
    {
      return _id;
    }

    public void setId(String id)
    {
      _id = id;
    }

    public boolean isEmpty()
    {
      // A table whose list was never set counts as empty, so callers need no separate null check.
      return null == _listData || _listData.isEmpty();
    }

    public void setLearningStandards(boolean isLearningStandards)
    {
      _isLearningStandards = isLearningStandards;
    }

    public boolean isLearningStandards()
    {
      return _isLearningStandards;
    }
  }

  /**
   * The current ViewMode type
   */
  public enum ViewModeType
  {
    /**
     * The alignment panel shows a read-write table with actions.
     */
    RW(true, true),

    /**
     * The alignment panel shows a table with actions but no visibility controls.
     */
    RWAO(true, false),
    /**
     * The alignment panel shows a read-only table.
     */
    RO(false, false),

    /**
     * The alignment panel shows a table visible to the student.
     */
    STUDENT(false, false),

    /**
     * The alignment panel is a selection panel.
     */
    SELECTION(true, false),

    /**
     * The alignment panel does not show any implied list, no actions, ...
     */
    NONE(false, false);

    /**
     * Only RW has both flags set. RWAO and SELECTION show actions without visibility controls.
     */
    final boolean _showActions;

    final boolean _showVisibility;

    ViewModeType(boolean showActions, boolean showVisibility)
    {
      _showActions = showActions;
      _showVisibility = showVisibility;
    }
  }

  /**
   * The ViewMode, managing the behavior, visibility, and presentation of the Alignment Panel.
   */
  public static final class ViewMode
  {
    final ViewModeType _viewModeType;

    final AlignmentService _service;

    /**
     * Create the view mode.
     * 
     * @param viewModeType
     *          the type of view mode.
     * @param contentId
     *          the content id.
     */
    ViewMode(ViewModeType viewModeType, Id contentId)
    {
      // The content id must be a valid persisted id. Any type other than NONE also requires the
      // factory to return a service for it.
      if(viewModeType == null || !Id.isValidPkId(contentId))
      {
        throw new IllegalArgumentException();
      }
      _viewModeType = viewModeType;
      _service = AlignmentManagerExFactory.getInstance().getAlignmentService(contentId);
      if(_service == null && !viewModeType.equals(ViewModeType.NONE))
      {
        // The message carries the content id's external string to identify which content had no
        // service.
        throw new IllegalArgumentException(PersistUtil.createExternalIdString(contentId));
      }
    }

    /**
     * Create the view mode.
     * 
     * @param viewModeType
     *          the type of view mode.
     * @param service
     *          the alignment service to be used by this view mode
     */
    ViewMode(ViewModeType viewModeType, AlignmentService service)
    {
      // Same rule as the id-based constructor: a null service is accepted only together with NONE.
      if(viewModeType == null || ((service == null) && !viewModeType.equals(ViewModeType.NONE)))
      {
        throw new IllegalArgumentException();
      }
      _viewModeType = viewModeType;
      _service = service;
    }

    /**
     * @return true if the alignment panel shows the actions (delete, keep...).
     */
    public boolean isShowActions()
    {
      return _viewModeType._showActions;
    }

    public boolean isShowDelete()
    {
      // NONE may carry a null service, so it returns before the entitlement lookup.
      if(_viewModeType.equals(ViewModeType.NONE))
      {
        return false;
      }
      // Needs both the type's action flag and the DELETE entitlement. RO and STUDENT never show
      // delete, whatever the user's rights.
      return _viewModeType._showActions && AlignmentUtil.isEntitled(_service, AlignmentEntitlement.DELETE);
    }

    /**
     * @return true if the alignment panel shows the visibility controls.
     */
    public boolean isShowVisibility()
    {
      if(_viewModeType.equals(ViewModeType.NONE))
      {
        return false;
      }
      // Visibility is gated on the CREATE entitlement, and only RW has both type flags.
      return _viewModeType._showActions
          && _viewModeType._showVisibility && AlignmentUtil.isEntitled(_service, AlignmentEntitlement.CREATE);
    }

    /**
     * The type of view mode.
     * 
     * @return the type of view mode.
     */
    public ViewModeType getType()
    {
      return _viewModeType;
    }
  }

  /**
   * The display modes of the alignment panel, each resolving to a view mode based on the user's entitlements.
   */
  public enum Mode
  {
    // @formatter:off
    /**
     * Shows according to the current context. <br/>
     * Content system: shows <i>read-write</i> table if edit mode is on and the user is entitled for actions, otherwise
     * <i>read-only</i>, student or nothing (based on entitlement). <br/>
     * Outside content system: shows <i>read-write</i> table if the user is entitled for actions, otherwise
     * <i>read-only</i> or nothing (based on entitlement). <br/>
     */
    CONTEXT("context")
    {
      // In course content, edit mode being off forces the fallback even for users entitled to
      // create or delete. The fallback order is VIEW gives RO, then STUDENT for course content,
      // then NONE.
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        // Course content outside edit mode, or user not entitled to change alignments
        if( (courseContent && !EditModeUtil.getEditMode(CourseEntitlement.MODIFY_COURSE.getEntitlementUid()))
            || (!(AlignmentUtil.isEntitled(service, AlignmentEntitlement.DELETE) || AlignmentUtil.isEntitled(
                service, AlignmentEntitlement.CREATE))))
        {
          if(AlignmentUtil.isEntitled(service, AlignmentEntitlement.VIEW))
          {
            return new ViewMode(ViewModeType.RO, service);
          }

          if(courseContent && LearningStandardEntitlement.VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT.isEntitled()) 
          {
            return new ViewMode(ViewModeType.STUDENT, service);
          }
          return new ViewMode(ViewModeType.NONE, service);

        }
        return new ViewMode(ViewModeType.RW, service);
      }

    },

    /**
     * Shows the read-only table. <br/>
     * If the user can view alignment then show table, else the student table or nothing.
     */
    READONLY("read-only")
    {
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        // NOTE: If you need a delete link for folks that can view alignments, add entitlement based checks for what 
        // you show or hide in the panel.
        if(AlignmentUtil.isEntitled(service, AlignmentEntitlement.VIEW))
        {
          return new ViewMode(ViewModeType.RO, service);
        }
        
        if(courseContent && LearningStandardEntitlement.VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT.isEntitled()) 
        {
          return new ViewMode(ViewModeType.STUDENT, service);
        }
        
        return new ViewMode(ViewModeType.NONE, service);
      }

    },

    /**
     * Never falls back to RO, even for users entitled to VIEW. Outside course content this mode
     * always yields NONE.
     */
    STUDENT("student-only")
    {
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        if(courseContent && LearningStandardEntitlement.VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT.isEntitled()) 
        {
          return new ViewMode(ViewModeType.STUDENT, service);
        }
        return new ViewMode(ViewModeType.NONE, service);
      }
    },

    /**
     * Shows the read-write table by default. <br/>
     * If the user is not entitled to delete or create alignments, then show a <i>read-only</i> table if entitled to
     * view, else the student table or nothing.
     */
    READWRITE("read-write")
    {
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        // Either DELETE or CREATE is enough for the read-write table. Users with neither get the
        // same fallback as CONTEXT.
        if(!(AlignmentUtil.isEntitled(service, AlignmentEntitlement.DELETE) || AlignmentUtil.isEntitled(service, AlignmentEntitlement.CREATE)))
        {
          if(AlignmentUtil.isEntitled(service, AlignmentEntitlement.VIEW))
          {
            return new ViewMode(ViewModeType.RO, service);
          }
          
          if(courseContent && LearningStandardEntitlement.VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT.isEntitled()) 
          {
            return new ViewMode(ViewModeType.STUDENT, service);
          }
          return new ViewMode(ViewModeType.NONE, service);
        }
        return new ViewMode(ViewModeType.RW, service);
      }

    },

    /**
     * Shows the read-write actions only table by default. <br/>
     * If the user is not entitled to delete or create alignments, then show a <i>read-only</i> table if entitled to
     * view, else the student table or nothing.
     */
    READWRITEACTIONSONLY("read-write-actions-only")
    {
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        if(!(AlignmentUtil.isEntitled(service, AlignmentEntitlement.DELETE) || AlignmentUtil.isEntitled(service, AlignmentEntitlement.CREATE)))
        {
          if(AlignmentUtil.isEntitled(service, AlignmentEntitlement.VIEW))
          {
            return new ViewMode(ViewModeType.RO, service);
          }
          
          if(courseContent && LearningStandardEntitlement.VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT.isEntitled()) 
          {
            return new ViewMode(ViewModeType.STUDENT, service);
          }
          
          return new ViewMode(ViewModeType.NONE, service);
        }
        // Same entitlement test as READWRITE, but the result has no visibility controls.
        return new ViewMode(ViewModeType.RWAO, service);
      }

    },

    /**
     * Shows the alignment selection panel.
     */
    SELECTION("selection")
    {
      @Override
      public ViewMode getViewMode(AlignmentService service, boolean courseContent)
      {
        // Ignores entitlements and courseContent entirely. The id-based path still yields NONE
        // when no service exists.
        return new ViewMode(ViewModeType.SELECTION, service);
      }
    };

    // @formatter:on

    /**
     * The string representation of the mode. <br/>
     * If not found, then CONTEXT.
     */
    private final String _key;

    private Mode(String key)
    {
      _key = key;
    }

    /**
     * Return the view mode corresponding to this mode and the given content id.
     * 
     * @return the view mode corresponding to this mode and the given content id.
     */
    public ViewMode getViewMode(Id contentId)
    {
      // Without a service, every mode resolves to NONE, and the context lookup is skipped.
      AlignmentService service = AlignmentManagerExFactory.getInstance().getAlignmentService(contentId);
      if(service == null)
      {
    	// null service introduces ViewModeType.NONE
        return new ViewMode(ViewModeType.NONE, (AlignmentService)null);
      }

      Context ctx = ContextManagerFactory.getInstance().getContext();
      // True only when the service's course id is valid and equals the current context's course
      // id. A request outside a course therefore gives false.
      boolean courseContent = Id.isValidPkId(service.getCourseId()) && service.getCourseId().equals(ctx.getCourseId());
      return getViewMode(service, courseContent);
    }

    public abstract ViewMode getViewMode(AlignmentService service, boolean courseContent);

    /**
     * Return the mode with given key. <br/>
     * Default to context Mode if given mode key is no matching.
     * 
     * @param modeKey
     *          the mode key.
     * @return mode with given key, or context Mode.
     */
    public static Mode getByKey(String modeKey)
    {
      // Keys match case-insensitively. A null or unknown key matches nothing and falls through to
      // CONTEXT.
      for(Mode m : Mode.values())
      {
        if(m.getKey().equalsIgnoreCase(modeKey))
        {
          return m;
        }
      }
      return CONTEXT;
    }

    /**
     * The string representing this mode.
     * 
     * @return the key.
     */
    public String getKey()
    {
      return _key;
    }
  }

  /**
   * Get all the alignments to this item.
   * 
   * @param contentId
   * @return list of alignments.
   */
  public static AlignmentTable<LearningStandardVO> getAlignments(boolean studentVisibleOnly, Id contentId)
  {
    AlignmentTable<LearningStandardVO> alignmentTable = new AlignmentTable<LearningStandardVO>();

    alignmentTable.setLearningStandards(true);
    // The id is built before the service check, but the table is discarded when no service exists.
    alignmentTable.setId("LEARNING_STANDARD_" + PersistUtil.createExternalIdString(contentId));

    // we get alignments only if there is an alignment service for this content.
    // otherwise we return null.

    if(null == AlignmentManagerExFactory.getInstance().getAlignmentService(contentId))
    {
      // Returns null rather than an empty table, so callers must null-check. loadRendererInfo
      // does.
      return null;
    }

    List<Alignment<LearningStandardVO>> alignments = AlignmentUtil.getCtxCachedLearningStandardsAlignments(contentId);

    // With no alignments, the columns are left empty instead of holding the four headers.
    if(alignments.isEmpty())
    {
      alignmentTable.setAlignments(alignments);

      List<PickerListElementTag.Metadata> columnMetadataList = Collections.emptyList();
      alignmentTable.setColumnMetadataList(columnMetadataList);
    }
    else
    {
      List<PickerListElementTag.Metadata> metadata = new ArrayList<PickerListElementTag.Metadata>(4);
      BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
      // Column order is provider number, standard, document, subdocument. All other Metadata
      // arguments are empty strings.
      metadata.add(new PickerListElementTag.Metadata("", bundle.getString("alignment.panel.providerNum"), "", "", "",
          "", "", ""));
      metadata.add(new PickerListElementTag.Metadata("", bundle.getString("alignment.panel.std"), "", "", "", "", "",
          ""));
      metadata.add(new PickerListElementTag.Metadata("", bundle.getString("alignment.panel.doc"), "", "", "", "", "",
          ""));
      metadata.add(new PickerListElementTag.Metadata("", bundle.getString("alignment.panel.subdoc"), "", "", "", "",
          "", ""));

      alignmentTable.setColumnMetadataList(metadata);

      if(studentVisibleOnly)
      {
        // The filtered list can be empty even though alignments exist. The four headers are still
        // set in that case.
        List<Alignment<LearningStandardVO>> studentVisibleAlignments = new ArrayList<Alignment<LearningStandardVO>>();
        for(Alignment<LearningStandardVO> alignment : alignments)
        {
          if(alignment.getStudentVisible())
          {
            studentVisibleAlignments.add(alignment);
          }
        }
        alignmentTable.setAlignments(studentVisibleAlignments);
      }
      else
      {
        alignmentTable.setAlignments(alignments);
      }
    }
    return alignmentTable;
  }

  /**
   * Whether to show the empty message; defaults to false.
   */
  private String _showEmptyMsg            = "false";
  /**
   * These defaults apply to a fresh instance. reset does not restore _displayHeader or
   * _includeTopDiv.
   */
  private boolean _displayHeader          = true;
  private boolean _includeTopDiv          = true;
  private boolean _showAddButton          = false;
  /**
   * Null means no warning is shown on remove.
   */
  private String _warningMsgForRemove     = null;

  /**
   * Caches the view mode per (mode, contentId) key.
   */
  @SuppressWarnings("deprecation")
  private LoadingCache<String, ViewMode> _modeCache       = CacheBuilder.newBuilder().maximumSize(MAX_MODE_CACHE_SIZE)
                                                              .build(new CacheLoader<String, ViewMode>()
                                                              {
                                                                @Override
                                                                public ViewMode load(String key)
                                                                {
                                                                  // The loader ignores its key and reads _mode and
                                                                  // _contentId at load time. getViewMode builds the
                                                                  // key from those same fields, so the two must change
                                                                  // together.
                                                                  return AlignmentPanelTag.Mode.getByKey(_mode)
                                                                      .getViewMode(_contentId);
                                                                }
                                                              });

  public void setShowAddButton(boolean showAddButton)
  {
    _showAddButton = showAddButton;
  }

  /**
   * Returns whether to show empty message.
   * 
   * @return whether to show empty message.
   */
  public String getShowEmptyMsg()
  {
    return _showEmptyMsg;
  }

  /**
   * Sets whether to show the empty message.
   * 
   * @param showEmptyMsg
   *          to show the empty message or not.
   */
  public void setShowEmptyMsg(String showEmptyMsg)
  {
    _showEmptyMsg = showEmptyMsg;
  }

  /**
   * The partial rendering hint; any non-empty value counts as set.
   * 
   * @return the partial hint.
   */
  public String getPartial()
  {
    return _partial;
  }

  /**
   * Sets the partial rendering hint; any non-empty value counts as set.
   * 
   * @param partial
   *          hint.
   */
  public void setPartial(String partial)
  {
    _partial = partial;
  }

  /**
   * The mode in which this editable panel will operate in.
   * 
   * @return the mode.
   */
  public String getMode()
  {
    return _mode;
  }

  /**
   * Set the alignment panel mode key (see {@link Mode}).
   * 
   * @param mode
   */
  public void setMode(String mode)
  {
    _mode = mode;
  }

  /**
   * Get the content id to which alignments are attached.
   * 
   * @return the content id to which alignments are attached.
   */
  public Id getContentId()
  {
    return _contentId;
  }

  /**
   * Set the content id linked to the alignment we want to display.
   * 
   * @param contentId
   */
  public void setContentId(Id contentId)
  {
    this._contentId = contentId;
  }

  /**
   * Set the warning message to display if the removed alignment has children aligned.
   * 
   * @param warningMsgForRemove
   *          the message. If not set, none is displayed.
   */
  public void setWarningMsgForRemove(String warningMsgForRemove)
  {
    this._warningMsgForRemove = warningMsgForRemove;
  }

  /**
   * Whether or not to display the table header.
   */
  public void setDisplayHeader(boolean display)
  {
    this._displayHeader = display;
  }

  /**
   * Whether to include the top half of the control (the top div).
   * 
   * @param includeTopDiv
   *          if true, includes the top controls of the alignment table.
   */
  public void setIncludeTopDiv(boolean includeTopDiv)
  {
    this._includeTopDiv = includeTopDiv;
  }

  /**
   * Begin an HTML tag. Always returns SKIP_BODY since this tag should never have any content.
   * 
   * @return status to continue
   */
  @Override
  @SuppressWarnings("javadoc")
  public int doStartTag()
  {
    // Any body content is ignored. All output happens in doEndTag.
    return SKIP_BODY;
  }

  /**
   * End an HTML tag.
   * 
   * @return status to continue
   */
  @Override
  @SuppressWarnings("javadoc")
  public int doEndTag() throws JspException
  {
    // Both flags are reset before any early return, so a value from an earlier panel on the page
    // never survives. Only hasAlignmentsToLS is set TRUE, and that happens in loadRendererInfo.
    pageContext.setAttribute("hasAlignmentsToLS", Boolean.FALSE);
    pageContext.setAttribute("hasAlignmentsToCO", Boolean.FALSE);

    // With the alignments UI disabled, nothing is rendered and the rest of the page still runs.
    if(!AlignmentUtil.canShowAlignmentsUserInterface())
    {
      return EVAL_PAGE;
    }

    try
    {
      // Show the panel? If not, Return.
      if(!isViewable())
      {
        return EVAL_PAGE;
      }

      // get the rendered. If null, return.
      AlignmentPanelRenderer renderer = initRenderer(getContentId(), pageContext);
      if(null == renderer)
      {
        // SKIP_PAGE stops evaluation of the rest of the page. The finally block still resets the
        // tag.
        return SKIP_PAGE;
      }

      renderer.cachedPanelRender(pageContext.getOut());
    }
    catch(IOException e)
    {
      throw new JspException(e);
    }
    finally
    {
      // Runs on every path out of the try, including exceptions from getViewMode, so a reused
      // handler starts the next use clean.
      reset();
    }

    return EVAL_PAGE;
  }

  /**
   * Clean up any variables that should not persist from one invocation of the tag to the next.
   */
  protected void reset()
  {
    // _partial, _showEmptyMsg, _displayHeader and _includeTopDiv are not cleared here and keep
    // their last values.
    _contentId = null;
    _mode = null;
    _showAddButton = false;
    _warningMsgForRemove = null;
    // Drops view modes computed for an earlier use, whose user entitlements and course context may
    // differ.
    _modeCache.invalidateAll();
  }

  /**
   * @return true if the current user may see the panel in the current mode.
   */
  public boolean isViewable()
  {
    // Goes through the cache, so a later call with the same mode and content id reuses this
    // result.
    return getViewMode().getType() != ViewModeType.NONE;
  }

  /**
   * Create the renderer.
   * 
   * @param contentId
   * @param pc
   *          enable us to add some nice JS code.
   */
  public AlignmentPanelRenderer initRenderer(Id contentId, PageContext pc)
  {
    ViewMode viewMode = getViewMode();

    // We need this page context during loadRenderer
    ContextManagerFactory.getInstance().getContext().setAttribute("pageContext", pc);

    return new AlignmentPanelRenderer(StringUtil.isEmpty(_partial), contentId, viewMode,
        Boolean.valueOf(_showEmptyMsg).booleanValue(), _displayHeader, _includeTopDiv, _showAddButton,
        _warningMsgForRemove);
  }

  /**
   * Entry point when loading the alignment panel.
   * 
   * @param renderer
   *          the object responsible for rendering the panel.
   */
  public static void loadRendererInfo(AlignmentPanelRenderer renderer)
  {
    // Set by initRenderer on the same context. If initRenderer did not run first, pc is null and
    // the pc.getAttribute call below fails.
    PageContext pc = (PageContext) ContextManagerFactory.getInstance().getContext().getAttribute("pageContext");

    // Inserting JS files.
    ViewMode viewMode = renderer.getViewMode();

    // Scripts are added only when actions are shown, the container is shown and resource inclusion
    // is enabled.
    if(viewMode.isShowActions() && renderer.showContainer() && JspResourceIncludeUtil.getThreadInstance().isEnabled())
    {
      AlignmentUtil.setContentAlignmentBundle();
      JspResourceIncludeUtil.getThreadInstance().addJsFile("/webapps/goal/csdwr/interface/ContentAlignmentDWRFacade");
      JspResourceIncludeUtil.getThreadInstance().addJsFile("/javascript/dwr/engine.js");
      JspResourceIncludeUtil.getThreadInstance().addJsFile("/webapps/goal/js/content_alignment.js");

      // This guard adds the onLoad snippets once per page. With several panels, the first one to
      // reach here decides pickerCallback and showAddButton.
      if(null == pc.getAttribute("AlignmentPanelJSAlreadyAdded"))
      {
        JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(
            "bbalign.courseId = '"
                + ContextManagerFactory.getInstance().getContext().getCourseId().getExternalString() + "';");
        if(ViewModeType.SELECTION.equals(viewMode.getType()))
        {
          JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(
              "bbalign.pickerCallback = bbalign.refreshSelectionPanel;");
        }
        else if(ViewModeType.RWAO.equals(viewMode.getType()))
        {
          JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(
              "bbalign.pickerCallback = bbalign.refreshRWActionsOnlyPanel;");
        }
        else
        {
          JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(
              "bbalign.pickerCallback = bbalign.refreshPanel;");
        }
        JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(
            "bbalign.showAddButton = " + renderer.showAddButton());
        pc.setAttribute("AlignmentPanelJSAlreadyAdded", true);
      }
    }

    // Fetch the alignments.
    viewMode = renderer.getViewMode();
    // The student view lists only alignments marked student-visible.
    boolean studentVisibility = viewMode.getType().equals(ViewModeType.STUDENT);

    List<AlignmentTable<LearningStandardVO>> alignmentTables = new ArrayList<AlignmentTable<LearningStandardVO>>();

    AlignmentTable<LearningStandardVO> alignmentTable = getAlignments(studentVisibility, renderer.getContentId());
    if(alignmentTable != null)
    {
      alignmentTables.add(alignmentTable);
      // Tests the list after student filtering, so a student sees the flag only for visible
      // alignments.
      if(!alignmentTable.getAlignments().isEmpty())
      {
        pc.setAttribute("hasAlignmentsToLS", Boolean.TRUE);
      }
    }

    // Render the panel(s)
    if(!alignmentTables.isEmpty())
    {
      if(renderer.showAddButton() && AlignmentUtil.canShowAlignmentsUserInterface())
      {
        renderer.showAddButton(renderer.getContentId());
      }
      renderer.setAlignmentTables(alignmentTables);
    }
  }

  private ViewMode getViewMode()
  {
    try
    {
      // The key is mode, an underscore, then the content id's external string. A null mode gives a
      // key starting with "null_", and the loader resolves that to CONTEXT.
      return this._modeCache.get(StringUtil.valueOf(_mode + "_" + PersistUtil.createExternalIdString(_contentId), ""));
    }
    catch(ExecutionException e)
    {
      LogServiceFactory.getInstance().logError("Could not retrieve view mode", e);
      // Load failures are logged and rethrown unchecked. doEndTag catches only IOException, so
      // this propagates after reset runs.
      throw new NestedRuntimeException(e);
    }
  }
}
