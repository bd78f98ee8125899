/*
 * Renders the panel of learning standards aligned to one content item from alignment_panel.vm,
 * with results cached under a key built from every display option. A tag or caller builds the
 * renderer with the content id and flags, then calls a cachedPanelRender method. On a cache miss,
 * render asks AlignmentPanelTag.loadRendererInfo to fill in this renderer, then evaluates the
 * template if tables were supplied. evictByItemId removes cached output for one content item after
 * its alignments change.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.PersistUtil;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.tag.AlignmentPanelTag;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.ngui.AbstractCachingRenderer;
import blackboard.util.BundleUtil;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class AlignmentPanelRenderer extends AbstractCachingRenderer {
  private static final String KEY_PREFIX = "alignment";

  boolean _showContainer;
  /**
   * Filled either through setAlignmentTables or by loadRendererInfo at render time. While it stays
   * null, render writes nothing.
   */
  List<AlignmentPanelTag.AlignmentTable<LearningStandardVO>> _alignmentTables;
  Id _contentId;

  private boolean _showEmptyMsg;
  private boolean _displayHeader = true;
  private boolean _includeTopDiv = true;
  private boolean _showAddButton;
  private String _contentIdExternalIdString;
  private AlignmentPanelTag.ViewMode _viewMode;
  private String _warningMessage;

  // Used for cache eviction
  private AlignmentPanelRenderer() {
  }

  public AlignmentPanelRenderer(boolean showContainer, Id contentId, AlignmentPanelTag.ViewMode viewMode,
      boolean showEmptyMsg, boolean displayHeader, boolean includeTopDiv, boolean showAddButton,
      String warningMessage) {
    _showContainer = showContainer;
    _contentId = contentId;
    _viewMode = viewMode;
    _showEmptyMsg = showEmptyMsg;
    _displayHeader = displayHeader;
    _includeTopDiv = includeTopDiv;
    _showAddButton = showAddButton;
    _warningMessage = warningMessage;
  }

  public AlignmentPanelRenderer(boolean showContainer, Id contentId, AlignmentPanelTag.ViewMode viewMode,
      boolean showEmptyMsg, boolean displayHeader, boolean includeTopDiv, boolean showAddButton) {
    // Passes a null warning message. The cache key turns null into an empty segment, so this
    // shares cache entries with an empty warning.
    this(showContainer, contentId, viewMode, showEmptyMsg, displayHeader, includeTopDiv, showAddButton, null);
  }

  private RendererTemplate loadTemplate(String templateName) {
    final AbstractRenderer.RendererTemplateFactory rtf = AbstractRenderer.RendererTemplateFactory.FACTORY
        .getInstance();
    return rtf.loadTemplate(templateName);
  }

  public final void cachedPanelRender(Writer w) throws IOException {
    // Both cached variants key on the current field values, so any setter call made before
    // rendering changes which cache entry is used.
    super.cachedRender(w, getCacheKey());
  }

  public final String cachedPanelRender() throws IOException {
    return super.cachedRender(getCacheKey());
  }

  /**
   * Each value is wrapped as :value:, so adjacent segments meet as double colons. For example, the
   * key reads alignment:<contentId>::<viewType>::true::false::..., with the five flags in the
   * order below and the warning text last. The content id and view mode must be non-null here, or
   * toString throws.
   */
  private String getCacheKey() {
    // Very important to ensure that all parameters that can change the output for a given
    // content get put into the cacheKey
    StringBuffer sb = new StringBuffer(KEY_PREFIX);

    sb.append(String.format(":%s:", _contentId.toString()));
    sb.append(String.format(":%s:", _viewMode.getType().toString()));
    sb.append(String.format(":%s:", Boolean.valueOf(_displayHeader)));
    sb.append(String.format(":%s:", Boolean.valueOf(_includeTopDiv)));
    sb.append(String.format(":%s:", Boolean.valueOf(_showAddButton)));
    sb.append(String.format(":%s:", Boolean.valueOf(_showContainer)));
    sb.append(String.format(":%s:", Boolean.valueOf(_showEmptyMsg)));
    sb.append(String.format(":%s:", StringUtil.valueOf(_warningMessage, "")));

    return sb.toString();
  }

  public AlignmentPanelTag.ViewMode getViewMode() {
    return _viewMode;
  }

  public boolean showContainer() {
    return _showContainer;
  }

  public boolean showAddButton() {
    return _showAddButton;
  }

  /**
   * Every key built above starts with alignment:<contentId>:, so this prefix matches all flag and
   * warning variants for that item. If the id is not a valid content primary key, the prefix is
   * just alignment, which matches every key this class builds.
   */
  public static final void evictByItemId(Id itemId) {
    // The no-argument instance exists only because evictStartsWith is an instance method.
    final AlignmentPanelRenderer apr = new AlignmentPanelRenderer();
    StringBuffer sb = new StringBuffer(KEY_PREFIX);
    if (Id.isValidPkId(itemId) && Content.DATA_TYPE.equals(itemId.getDataType())) {
      sb.append(String.format(":%s:", itemId.toString()));
    }
    apr.evictStartsWith(sb.toString());
  }

  public void setAlignmentTables(List<AlignmentPanelTag.AlignmentTable<LearningStandardVO>> alignmentTables) {
    _alignmentTables = alignmentTables;
  }

  public Id getContentId() {
    return _contentId;
  }

  @Override
  public void render(Writer w) throws IOException {
    // Called on every uncached render, so table data is gathered only when the cache misses.
    AlignmentPanelTag.loadRendererInfo(this);

    if (_alignmentTables == null) {
      return;
    }

    final RendererTemplate t = loadTemplate("alignment_panel.vm");
    t.setParameter("viewMode", _viewMode);
    t.setParameter("showContainer", _showContainer);
    t.setParameter("tables", _alignmentTables);
    t.setParameter("removeMsg", BundleUtil.getMessage("learning_standard", "alignment.panel.remove"));
    t.setParameter("actionsMsg", BundleUtil.getMessage("learning_standard", "alignment.panel.actions"));
    // The course id comes from the request's current context rather than from a field, yet it is
    // not part of the cache key.
    t.setParameter("courseId", ContextManagerFactory.getInstance().getContext().getCourseId());
    if (_showEmptyMsg) {
      t.setParameter("emptyMsg", BundleUtil.getMessage("learning_standard", "alignment.panel.empty"));
    }
    t.setParameter("displayHeader", _displayHeader);

    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    String headerText = bundle.getString("alignment.panel.title.learning.standards");
    t.setParameter("headerText", headerText);

    t.setParameter("includeTopDiv", _includeTopDiv);
    t.setParameter("showAddButton", _showAddButton);
    t.setParameter("contentIdExternalIdString", _contentIdExternalIdString);
    
    // A warning is set only when it has text, so the template sees no warningMessage parameter for
    // null or empty input.
    if ( StringUtil.notEmpty(_warningMessage) )
      t.setParameter("warningMessage", _warningMessage);

    t.evaluate(w);
  }

  /**
   * Turns the add button on after construction and stores the given id in external string form for
   * the template. Because the flag is part of the cache key, call this before rendering.
   */
  public void showAddButton(Id contentId) {
    _showAddButton = true;
    _contentIdExternalIdString = PersistUtil.createExternalIdString(contentId);
  }
}
