/*
 * Wraps nested-list element tags and renders the collected rows. doStartTag checks its attributes,
 * builds a NestedListHelper in init and publishes the first item and its index as page attributes
 * for the element tags. doEndTag reads rows and metadata from the helper, checks that the list has
 * content, and picks option and action-bar renderers. It then registers scripts and messages and
 * writes the list through NestedListRenderer, with a dynamic or static template. The childCount
 * list is shared with the element tags, which remove its entries as they use them.
 */
package blackboard.plugin.goal.tag;

import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.plugin.goal.tag.renderer.NestedListRenderer;
import blackboard.servlet.data.ngui.ListElementMetadata;
import blackboard.servlet.tags.ngui.list.InventoryListTag;
import blackboard.servlet.tags.ngui.list.ListOptionsTag;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class NestedListTag extends InventoryListTag {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Getter name passed to the helper and used by element tags to read each item's level.
	 */
	private String _levelProperty;
	/**
	 * Selects the dynamic template and requires a list generator URL.
	 */
	private boolean _isDynamic = false;
	private String _listGeneratorUrl;
	/**
	 * Consumed and shortened by NestedListElementTag, one entry per row-header cell that stored
	 * it.
	 */
	private List<Integer> _childCount;
	
	public String getLevelProperty() {
		return _levelProperty;
	}

	public void setLevelProperty(String levelProperty) {
		_levelProperty = levelProperty;
	}



	@Override
	public int doStartTag() {
		// Reorderable lists must name the item type, and the empty-id default below gives every
		// list a container id.
		if (_reorderable && StringUtil.isEmpty(_reorderType)) {
			throw new IllegalArgumentException("Must specify a label for the type of item being reordered (reorderType).");
		}
		
		if (StringUtil.isEmpty(_listId)) {
		  _listId = "listContainer";
		}
		
		if (_isDynamic && StringUtil.isEmpty(_listGeneratorUrl)) {
			throw new IllegalArgumentException("Must specify a list generator url if dynamic is true.");
		}

		// Runs even for an empty collection so doEndTag still has a helper to read from.
		init();
		
		// With no items the body is skipped, but doEndTag still renders and skips its content
		// checks.
		if ((_collection == null) || (_collection.size() == 0))
			return SKIP_BODY;

		Object object = _listHelper.getFirstRow();
		int index = _listHelper.getCurrentIndex();
		// Element tags look this attribute up to find the current row item and its level.
		pageContext.setAttribute(getObjectVar(), object);
		pageContext.setAttribute("index", index);
		return EVAL_BODY_BUFFERED;
	}
	
	@Override
  protected void init()
  {
    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    _listHelper = new NestedListHelper(_collection, _objectVar, _itemIdAccessor, _levelProperty, request);
    _listUrl = _listHelper.getListUrl( null, request, true );
  }

	public int doEndTag() throws JspException
	{
		try { 
			List<List<String>> listData = _listHelper.getListData();
			List<List<ListElementMetadata>> listColumnMetadata = _listHelper.getColumnMetadata();
			List<ListElementMetadata> listColumnHeaderMetadata = _listHelper.getColumnHeaderMetadata();
			
			// Content checks apply only when items exist, so an empty list renders with its empty
			// message instead of failing.
			if ((_collection != null) && (_collection.size() > 0)) {
				checkListElementExists(listData);
				checkRowHeaderElement(listColumnHeaderMetadata);
			}
			// Default to a basic list options renderer
			if (_listOptionsRenderer == null)
			{
				ListOptionsTag emptyOptionsTag = new ListOptionsTag();
				setListOptionsRenderer(emptyOptionsTag.getRenderer(this));
			}

			// Drops the action bar unless some element tag set showCheckbox.
			if (!_hasCheckBoxRow)
			  _listActionBarRenderer = null; //command buttons should only be rendered if there are checkboxes
			
			String listActionBarTopHtml = (_listActionBarRenderer == null) ? "" : _listActionBarRenderer.renderTop();
			String listActionBarBottomHtml = (_listActionBarRenderer == null) ? "" : _listActionBarRenderer.renderBottom();
			String top = _listOptionsRenderer.renderTop(false);
			String bottom = _listOptionsRenderer.renderBot(false);

	    // Must run before rendering so the scripts and snippets are registered for the page.
	    addOnLoadJsSnippets();
			
	    NestedListRenderer renderer = new NestedListRenderer(
	    			_listId,
	    			getEmptyMsg(),
	    			_description,
	    			_listHelper.getSortCol(),
	    			_listHelper.getSortDir(),
	    			"",
	    			_reorderable,
	    			_reorderType,
	    			top,
	    			bottom,
	    			"",
	    			"",
	    			listActionBarTopHtml,
	    			listActionBarBottomHtml,
	    			null,
	          null,
	    			listColumnHeaderMetadata,
	    			listColumnMetadata,
	    			listData,
	     			false,
	    			getVelocityTemplate(),
	    			null,
	    			null,
	    			false,
	    			true,
	    			false,
              null,
              null
	    			);
	    if (_showTopBottomBars != null)
	      renderer.setShowTopBottomBars(_showTopBottomBars);
	    
	    // Dynamic mode also passes the generator URL that the element tags already used when
	    // building row hrefs.
	    if (_isDynamic) {	    	
	    	renderer.setIsDynamic(_isDynamic);
	    	renderer.setListGeneratorUrl(_listGeneratorUrl);
	    } 
	    
	    renderer.render(pageContext.getOut());

      // State is reset only after successful rendering; IO and runtime failures are rethrown as
      // JspException.
      reset();
      return EVAL_PAGE;
		} catch (IOException ioe) {
      throw new JspException(ioe);
		} catch (RuntimeException e) {
		  throw new JspException(e);
		}
	}
	
	/**
	 * Throws when no element tag produced row data, which doEndTag checks only for a non-empty
	 * collection.
	 */
	private void checkListElementExists(List<List<String>> listData) throws JspException {
		if (null == listData || listData.isEmpty()) {
			throw new JspException("The NestedListTag must contain at least one NestedListElement.");
		}
	}
	
	/**
	 * Adds both list scripts, an onload snippet creating the checkbox and radio controller, and
	 * the expand and collapse messages from the ng_tags bundle.
	 */
	private void addOnLoadJsSnippets() {
    
    JspResourceIncludeUtil resourceIncludeUtil = JspResourceIncludeUtil.getThreadInstance();
    resourceIncludeUtil.addJsFile("/javascript/ngui/inventoryList.js");
    resourceIncludeUtil.addJsFile("/javascript/ngui/nestedList.js");
    
    StringBuilder sb = new StringBuilder();
    sb.append("new nestedList.CheckboxRadioController( );");

    String snippet = sb.toString();
    
    handleListActionButtonsOnClick(_listHelper.getColumnHeaderMetadata());
    
    addOnLoadJsSnippet(snippet);
    
    BbResourceBundle tagBundle = BundleManagerFactory .getInstance().getBundle("ng_tags");
    resourceIncludeUtil.addJsBundleMessage(tagBundle, "nested.list.expand");
    resourceIncludeUtil.addJsBundleMessage(tagBundle, "nested.list.collapse");
  }
  
  /**
   * The choice follows isDynamic, so setIsDynamic must be called before rendering.
   */
  @Override
  protected String getVelocityTemplate()
  {
  	if (isDynamic()) {
  		return "nestedDynamicList.vm";
  	}
    return "nestedList.vm";
  }

	public boolean isDynamic() {
		return _isDynamic;
	}

	public void setIsDynamic(boolean isDynamic) {
		this._isDynamic = isDynamic;
	}

	public String getListGeneratorUrl() {
		return _listGeneratorUrl;
	}

	public void setListGeneratorUrl(String listGeneratorUrl) {
		this._listGeneratorUrl = listGeneratorUrl;
	}

	public List<Integer> getChildCount() {
		return _childCount;
	}

	public void setChildCount(List<Integer> childCount) {
		this._childCount = childCount;
	}
}
