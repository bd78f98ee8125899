/*
 * Renders an inventory-style list table from a caller-chosen Velocity template. The constructor
 * captures ids, messages, sort settings, optional HTML fragments, column and per-row metadata and
 * row data. A few setters adjust CSS classes, bar visibility and dynamic mode afterwards, and
 * these take effect only if called before render. render copies everything into the template,
 * reads JavaScript snippets for this list from the thread's resource collector, and adds
 * shopping-cart receipt texts from the ng_tags bundle.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.servlet.data.ngui.ListElementMetadata;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.util.StringUtil;
import blackboard.util.URLUTF8Encoder;

import java.io.Writer;
import java.util.List;

public class NestedListRenderer extends AbstractRenderer {

  private final String _listId;
  private final String _emptyMsg;
  private final String _emptyMsgCustomClass;
  private final String _description;
  private final boolean _showDescriptionAsHeader;
  private final String _sortCol;
  private final String _sortDir;
  private final String _sortUrl;
  private final String _reorderType;
  private final String _listOptionsTopHtml;
  private final String _listOptionsBotHtml;
  private final String _editPagingHtml;
  private final String _editPagingTopHtml;
  private final String _listActionBarTopHtml;
  private final String _listActionBarBottomHtml;
  private final String _listOptionHeaderTopHtml;
  private final String _listOptionHeaderBotHtml;
  private final String _selectAllOptionHtml;
  private final List<ListElementMetadata> _columnMetadataList;
  /**
   * Each inner list holds the column metadata for the matching row of _listData.
   */
  private List<List<ListElementMetadata>> _tableMetadataList; // a list of metadata of columns for each row's list of data
  private final List<List<String>> _listData;
  private final boolean _reorderable;
  private final boolean _alwaysShowHeaders;
  /**
   * Left false by the constructor and changed nowhere else, so render always sends onlyHeader
   * false and always includes tableMetaDataList.
   */
  private boolean _headerOnly;
  private boolean showTopBottomBars;
  private String outerDivClass;
  private String mainTableClass;
  private final String _velocityTemplate;
  private final String _activeFilter;
  private final String _scXml;
  private boolean _shoppingCart;
  private boolean _containsBulkActions = true;
  private boolean _isDynamic = false;
  private String _listGeneratorUrl;

  /**
   * This and the three receipt getters below read the bundle on every call, so each render does
   * four lookups.
   */
  public static String getInlineAddReceipt() {
    return BundleManagerFactory.getInstance().getBundle("ng_tags")
        .getString("list.inventory.shoppingCart.inline.receipt");
  }

  public static String getInlineRemoveReceipt() {
    return BundleManagerFactory.getInstance().getBundle("ng_tags")
        .getString("list.inventory.shoppingCart.inline.remove.receipt");
  }

  public static String getInlineAddAllReceipt() {
    return BundleManagerFactory.getInstance().getBundle("ng_tags")
        .getString("list.inventory.shoppingCart.inline.receipt.add.all");
  }

  public static String getInlineRemoveAllReceipt() {
    return BundleManagerFactory.getInstance().getBundle("ng_tags")
        .getString("list.inventory.shoppingCart.inline.remove.receipt.remove.all");
  }

  /**
   * @param listId           id attribute for the table element used to populate dom ids
   * @param emptyMsg         message to display if list is empty
   * @param description      description. usually set to table element title attribute
   * @param sortCol          column to sort on by default
   * @param sortDir          sort direction to sort on by default
   * @param sortUrl          sort url to apply to links
   * @param reorderable      indicate whether the list is reorderable
   * @param reorderType      type of list. applicable if reorderable is true
   */
  public NestedListRenderer(String listId, String emptyMsg, String description, String sortCol, String sortDir,
      String sortUrl, boolean reorderable, String reorderType, String listOptionsTopHtml, String listOptionsBotHtml,
      String editPagingHtml, String editPagingTopHtml, String listActionBarTopHtml, String listActionBarBottomHtml,
      String listOptionHeaderTopHtml, String listOptionHeaderBotHtml, List<ListElementMetadata> columnMetadataList,
      List<List<ListElementMetadata>> tableMetadataList, List<List<String>> listData, boolean alwaysShowHeaders,
      String velocityTemplate, String activeFilter, String scXml, boolean shoppingCart, boolean containsBulkActions,
      boolean showDescriptionAsHeader, String emptyMsgCustomClass, String selectAllOptionHtml) {
    // The metadata and data lists are held by reference, not copied.
    _listId = listId;
    _emptyMsg = emptyMsg;
    _emptyMsgCustomClass = emptyMsgCustomClass;
    _description = description;
    _showDescriptionAsHeader = showDescriptionAsHeader;
    _sortCol = sortCol;
    _sortDir = sortDir;
    _sortUrl = sortUrl;
    _reorderable = reorderable;
    _reorderType = reorderType;
    _alwaysShowHeaders = alwaysShowHeaders;
    _listOptionsTopHtml = listOptionsTopHtml;
    _listOptionsBotHtml = listOptionsBotHtml;
    _editPagingHtml = editPagingHtml;
    _editPagingTopHtml = editPagingTopHtml;
    _listActionBarTopHtml = listActionBarTopHtml;
    _listActionBarBottomHtml = listActionBarBottomHtml;
    _listOptionHeaderTopHtml = listOptionHeaderTopHtml;
    _listOptionHeaderBotHtml = listOptionHeaderBotHtml;
    _columnMetadataList = columnMetadataList;
    _listData = listData;
    // This assignment is overwritten by the later _headerOnly = false, so it has no lasting
    // effect.
    _headerOnly = true;
    showTopBottomBars = true;
    // These defaults can be replaced through the setters before render.
    outerDivClass = "inventoryListContainerDiv";
    // Reorderable lists add a class, for example inventory sortable reorderable instead of
    // inventory sortable. setMainTableClass replaces the whole string, including this choice.
    if (_reorderable) {
      mainTableClass = "inventory sortable reorderable";
    } else {
      mainTableClass = "inventory sortable";
    }
    _activeFilter = activeFilter;
    _scXml = scXml;
    _selectAllOptionHtml = selectAllOptionHtml;
    _velocityTemplate = velocityTemplate;
    _tableMetadataList = tableMetadataList;
    _headerOnly = false;
    _shoppingCart = shoppingCart;
    _containsBulkActions = containsBulkActions;
  }

  @Override
  public void render(Writer w) {
    // The template name is taken from the caller, so there is no default when it is null.
    RendererTemplate t = loadTemplate(_velocityTemplate);

    // The collector is bound to the current thread, so render must run on the request thread that
    // registered the snippets.
    JspResourceIncludeUtil resourceUtil = JspResourceIncludeUtil.getThreadInstance();

    t.setParameter("id", _listId);
    t.setParameter("emptyMsg", _emptyMsg);
    t.setParameter("inlineAddReceipt", getInlineAddReceipt());
    t.setParameter("inlineRemoveReceipt", getInlineRemoveReceipt());
    t.setParameter("inlineAddAllReceipt", getInlineAddAllReceipt());
    t.setParameter("inlineRemoveAllReceipt", getInlineRemoveAllReceipt());

    t.setParameter("description", _description);
    t.setParameter("sortCol", _sortCol);
    t.setParameter("sortDir", _sortDir);
    t.setParameter("sortUrl", _sortUrl);
    t.setParameter("reorderable", _reorderable);
    t.setParameter("reorderType", _reorderType);
    t.setParameter("alwaysShowHeaders", _alwaysShowHeaders);

    // The description is sent twice in this case, once as description and once as header text.
    if (_showDescriptionAsHeader) {
      t.setParameter("listHeaderText", _description);
    }

    // This tests only for null, unlike the HTML fragments below, so an empty class string is still
    // passed.
    if (_emptyMsgCustomClass != null) {
      t.setParameter("emptyMsgCustomClass", _emptyMsgCustomClass);
    }

    // for marquee text
    t.setParameter("startMarqueeText", "<!--START");
    t.setParameter("endMarqueeText", "<!--END");
    t.setParameter("suffix", "TEXT-->");

    t.setParameter("activeFilter", _activeFilter);

    // Encoded with the option that writes spaces in the encoder's alternate form. When it is empty
    // or null, the parameter is left unset.
    if (StringUtil.notEmpty(_scXml)) {
      t.setParameter("scXml", URLUTF8Encoder.encode(_scXml, URLUTF8Encoder.Option.ALTERNATE_SPACE));
    }

    t.setParameter("shoppingCart", _shoppingCart);

    // Snippets registered for this list's id and the onLoad remove-object snippets are read from
    // the collector on each render.
    t.setParameter("ajaxLoadJsSnippets", resourceUtil.getAjaxRequestJsSnippets(_listId));
    t.setParameter("removeObjectJsSnippetsOnLoad", resourceUtil.getOnRemoveObjectJsSnippets("onLoad"));

    // Each optional HTML fragment is set only when non-empty, so the template can test whether the
    // parameter is present.
    if (StringUtil.notEmpty(_listOptionsTopHtml)) {
      t.setParameter("topListOptionsHtml", _listOptionsTopHtml);
    }

    if (StringUtil.notEmpty(_listActionBarTopHtml)) {
      t.setParameter("topListActionBarHtml", _listActionBarTopHtml);
    }

    if (StringUtil.notEmpty(_listOptionsBotHtml)) {
      t.setParameter("bottomListOptionsHtml", _listOptionsBotHtml);
    }

    t.setParameter("containsBulkActions", _containsBulkActions);

    if (StringUtil.notEmpty(_listActionBarBottomHtml)) {
      t.setParameter("bottomListActionBarHtml", _listActionBarBottomHtml);
    }

    if (StringUtil.notEmpty(_listOptionHeaderTopHtml)) {
      t.setParameter("listOptionHeaderTopHtml", _listOptionHeaderTopHtml);
    }

    if (StringUtil.notEmpty(_listOptionHeaderBotHtml)) {
      t.setParameter("listOptionHeaderBotHtml", _listOptionHeaderBotHtml);
    }

    if (StringUtil.notEmpty(_selectAllOptionHtml)) {
      t.setParameter("selectAllOptionHtml", _selectAllOptionHtml);
    }

    // Paging HTML is passed even when null or empty, unlike the fragments above.
    t.setParameter("editPagingHtml", _editPagingHtml);
    t.setParameter("editPagingTopHtml", _editPagingTopHtml);

    t.setParameter("columnMetaDataList", _columnMetadataList);

    t.setParameter("listData", _listData);

    t.setParameter("onlyHeader", _headerOnly);

    if (!_headerOnly) {
      t.setParameter("tableMetaDataList", _tableMetadataList);
    }

    t.setParameter("showTopBottomBars", showTopBottomBars);
    t.setParameter("outerDivClass", outerDivClass);
    t.setParameter("mainTableClass", mainTableClass);
    // Set only when true, so a false value leaves the parameter absent rather than false.
    if (_isDynamic) {
      t.setParameter("isDynamic", _isDynamic);
    }
    t.evaluate(w);
  }

  /**
   * @param showTopBottomBars the showTopBottomBars to set
   */
  public void setShowTopBottomBars(boolean showTopBottomBars) {
    // Must be called before render, because the value is read only there.
    this.showTopBottomBars = showTopBottomBars;
  }

  /**
   * @param outerDivClass the outerDivClass to set
   */
  public void setOuterDivClass(String outerDivClass) {
    this.outerDivClass = outerDivClass;
  }

  /**
   * @param mainTableClass the mainTableClass to set
   */
  public void setMainTableClass(String mainTableClass) {
    this.mainTableClass = mainTableClass;
  }

  /**
   * @return the isDynamic
   */
  public boolean isDynamic() {
    return _isDynamic;
  }

  /**
   * @param isDynamic the isDynamic to set
   */
  public void setIsDynamic(boolean isDynamic) {
    _isDynamic = isDynamic;
  }

  /**
   * @return the listGeneratorUrl
   */
  public String getListGeneratorUrl() {
    return _listGeneratorUrl;
  }

  /**
   * @param listGeneratorUrl the listGeneratorUrl to set
   */
  public void setListGeneratorUrl(String listGeneratorUrl) {
    _listGeneratorUrl = listGeneratorUrl;
  }

}
