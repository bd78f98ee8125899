/*
 * Renders one column cell of a nested-list row, and must sit inside a NestedListTag. doStartTag
 * checks its placement and options and buffers the body. doEndTag adds column metadata to the
 * parent's NestedListHelper and reads the level of the current row object. The buffered body goes
 * into the row only if that level is among the requested levels. Checkbox, radio and row-end
 * values are then written into the helper's current row, plus display text, next level, ids, image
 * and child count for row-header cells, before some per-row attributes are cleared.
 */
package blackboard.plugin.goal.tag;

import blackboard.servlet.data.ngui.ListElementMetadata;
import blackboard.servlet.tags.ngui.list.ListElementTag;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.BodyContent;

public class NestedListElementTag extends ListElementTag {

	private static final long serialVersionUID = 6192675421825597067L;
	
	/**
	 * Raw comma-separated level filter as given to the tag; _levelList holds the parsed integers,
	 * and an empty list means cells of every level are shown.
	 */
	private String _levels;
	private final ArrayList<Integer> _levelList = new ArrayList<Integer>();
	
	private boolean _showCheckbox;
	private boolean _showRadio;
	private String _rowEndHtml;
	private String _checkBoxValue;
	private String _radioValue;
	private String _displayText;
	/**
	 * Defaults used when the page sets no id; reset() leaves these two fields, so a value set once
	 * stays on a reused instance.
	 */
	private String _checkBoxID = "chkbx";	
	private String _radioId = "selection";	
	private String _listElementId;
	private String _id;
	private String _imgUrl;
	private String _imgAlt;
	
	
	public NestedListElementTag() {
	}
	
	public String getDisplayText() {
		return _displayText;
	}

	public void setDisplayText(String displayText) {
		this._displayText = displayText;
	}
	
	public String getLevels() {
		return _levels;
	}

	/**
	 * Clears the old list first so a repeated call replaces rather than appends, e.g. "1,3" yields
	 * [1, 3]; a token that is not a plain integer, such as " 3" with a space, makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void setLevels(String levels) {
		this._levels = levels;
		_levelList.clear();
		StringTokenizer st = new StringTokenizer(levels, ",");
		while(st.hasMoreTokens()) {
			_levelList.add(Integer.parseInt(st.nextToken()));
		}
	}
	
	public boolean getShowCheckbox() {
		return _showCheckbox;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this._showCheckbox = showCheckbox;
	}
	
	public void setShowRadio(boolean showRadio) {
    _showRadio = showRadio;
  }
	
	public boolean getShowRadio() {
	  return _showRadio;
	}
	
	public String getCheckBoxValue() {
		return _checkBoxValue;
	}

	public void setCheckBoxValue(String checkBoxValue) {
		this._checkBoxValue = checkBoxValue;
	}
	
	public void setRadioValue(String radioValue) {
    _radioValue = radioValue;
  }
  
  public String getRadioValue() {
    return _radioValue;
  }

	public String getCheckBoxID() {
		return _checkBoxID;
	}

	public void setCheckBoxID(String checkBoxID) {
		this._checkBoxID = checkBoxID;
	}	
	
	public void setRadioId(String radioId) {
    _radioId = radioId;
  }
  
  public String getRadioId() {
    return _radioId;
  }
  
	public String getListElementId() {
		return _listElementId;
	}

	public void setListElementId(String listElementId) {
		_listElementId = listElementId;
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}

  public String getRowEndHtml() {
    return _rowEndHtml;
  }

  public void setRowEndHtml(String html) {
    _rowEndHtml = html;
  }
  
	/**
	 * findAncestorWithClass searches every enclosing tag, not just the direct parent.
	 * EVAL_BODY_BUFFERED makes the container capture the body so loadColumnData can read it at end
	 * tag.
	 */
	public int doStartTag()
	{
		NestedListTag parent =
			(NestedListTag) findAncestorWithClass(this, NestedListTag.class);

		if (parent == null)
			throw new IllegalArgumentException("ListElementTag must be directly below an NestedListTag");
		
		if (_showCheckbox && _showRadio)
			throw new IllegalArgumentException(this.getClass().getName() +
					" tag: showCheckBox and showRadio cannot be true simultaneously.");
		
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag()
	{
	  // Null or empty attribute strings mean false; otherwise Boolean.valueOf accepts "true" in
	  // any case and treats every other text as false.
	  boolean noWrap = false;
    if (StringUtil.notEmpty(_nowrap)) {
      noWrap = Boolean.valueOf(_nowrap);
    }
    
    boolean isRowHeader = false;
    if (StringUtil.notEmpty(_isRowHeader)) {
      isRowHeader = Boolean.valueOf(_isRowHeader);
    }
    
		ListElementMetadata metadata = new ListElementMetadata(ListElementMetadata.Type.NORMAL, 
        																					_name, 
        																					_label, 
        																					null, 
        																					noWrap, 
        																					isRowHeader);
		
		// Non-null here because doStartTag threw otherwise; the cast holds because
		// NestedListTag.init always creates a NestedListHelper.
		NestedListTag parent = (NestedListTag)findAncestorWithClass(this, NestedListTag.class);
		NestedListHelper helper = (NestedListHelper)parent.getListHelper();
		
		helper.addColumnMetadata(metadata);
		// The parent publishes the current row item under its objectVar page attribute; getLevel
		// throws a RuntimeException if the level getter is missing or fails.
		Object obj = pageContext.getAttribute(parent.getObjectVar());
		int level = helper.getLevel(obj, parent.getLevelProperty());
		helper.addColumnDataToCurrentRow(loadColumnData(level));
		
		if (_showCheckbox) {
			// Flags the parent so it keeps the list action bar, which it drops when no cell showed
			// a checkbox.
			parent.setHasCheckBoxRow(true);
			helper.setCheckboxId(_checkBoxID);
			helper.setCheckboxValue(_checkBoxValue);
		}
		
		if (_showRadio) {
	    helper.setRadioId(_radioId);
	    helper.setRadioValue(_radioValue);
	  }
		
		if (StringUtil.notEmpty(_rowEndHtml)) {
		  helper.setRowEndHtml(_rowEndHtml);
		}
		
		// Only row-header cells carry the per-row extras below, so a row without a header cell
		// keeps the empty defaults from createNewRow.
		if (isRowHeader) {
			helper.setDisplayText(_displayText);
			Object nextObj = helper.getNextObject();
			// Stays -1 when the current item is the last one, so the row stores "-1"; otherwise
			// the following item's level, e.g. "2", is stored as text.
			int nextLevel = -1;
			if (nextObj != null) {
				nextLevel = helper.getLevel(nextObj, parent.getLevelProperty());
			}
			helper.setNextLevel(nextLevel + "");
			
			if (StringUtil.notEmpty(getListElementId())) {
				helper.setListElementId(getListElementId());
			}
			
			if (StringUtil.notEmpty(getId())) {
				helper.setId(getId());
			}
			
			if (StringUtil.notEmpty(_imgUrl)) {
				helper.setImgUrl(_imgUrl);
			}
			
			if (StringUtil.notEmpty(_imgAlt)) {
				helper.setImgAlt(_imgAlt);
			}
			
			if (StringUtil.notEmpty(parent.getListGeneratorUrl())) {
				// Builds a call like javascript:loadChildListElements('/gen?id=42', 'row42') from
				// generator URL plus id; a null id is appended as the text "null".
				String href = "javascript:loadChildListElements('" + parent.getListGeneratorUrl() + getId() + "', '" + getListElementId() + "');";
				helper.setImgHref(href);
			}
			
			// Child counts are consumed front to back, one per row header, and the head entry is
			// removed only when the helper actually stored it in a current row, so no count is
			// skipped.
			if (parent.getChildCount() != null && !parent.getChildCount().isEmpty()) {
				int count = parent.getChildCount().get(0);
				boolean toRemove = helper.setChildCount(count + "");
				if (toRemove) {					
					parent.getChildCount().remove(0);
				}
			}
		}

		// Clears name, label, flags, element id and image URL so the next row's cell does not
		// inherit them.
		reset();
		return EVAL_PAGE;
	}
	
/**
 * Returns an empty string when the level is filtered out or there is no body, so the row still
 * gets a cell at this column.
 */
private String loadColumnData(int level)
  {
    StringBuilder columnDataString = new StringBuilder();
    
    if(shouldIncludeInList(level))
    {
      BodyContent body = getBodyContent();
      if ( body != null )
        columnDataString.append( body.getString() );
    }

    return columnDataString.toString();
  }

public String getImgUrl() {
	return _imgUrl;
}

public void setImgUrl(String imgUrl) {
	this._imgUrl = imgUrl;
}

public String getImgAlt() {
	return _imgAlt;
}

public void setImgAlt(String imgAlt) {
	this._imgAlt = imgAlt;
}
  
	private void reset()
	{
		_name = null;
		_label = "";
		_nowrap = null;
		_isRowHeader = null;
		_listElementId = null;
		_imgUrl = null;
	}

	/**
	 * With levels "1,2", level 3 gives false and level 2 gives true; with no levels set every
	 * level gives true.
	 */
	private boolean shouldIncludeInList(int level) {
		boolean shouldInclude = true;
		
		if (!_levelList.isEmpty()) { //if levels are empty include all levels
			if (!_levelList.contains(level)) {
				shouldInclude = false;
			}
		}

		return shouldInclude;
	}
}
