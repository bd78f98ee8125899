/*
 * Builds nested-list row data where each row is a list of 17 strings at fixed slot positions.
 * createNewRow fills the item id, name and level and leaves other slots empty, and
 * NestedListElementTag later overwrites slots of the current row through the setters. getLevel
 * reads an integer level through a reflectively called getter, and getNextObject peeks at the item
 * after the current one so the next level can be stored.
 */
package blackboard.plugin.goal.tag;

import blackboard.servlet.helper.InventoryListHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class NestedListHelper extends InventoryListHelper {
 
	
	/**
	 * Slot positions must run 0 to 16 without gaps in the same order createNewRow adds them,
	 * because adding at an index past the list size throws IndexOutOfBoundsException.
	 */
	private static final int CURRENT_ROW_ACCESSIBLE_DND_VALUE1_INDEX = 0;
	private static final int CURRENT_ROW_ACCESSIBLE_DND_VALUE2_INDEX = 1;
	private static final int CURRENT_ROW_CHECKBOX_ID = 2;
	private static final int CURRENT_ROW_CLASS_NAME = 3;
	private static final int CURRENT_ROW_CHECKBOX_VALUE = 4;
	private static final int CURRENT_ROW_LEVEL = 5;
	private static final int CURRENT_ROW_DISPLAY_TEXT = 6;
	private static final int CURRENT_ROW_NEXT_LEVEL = 7;
	private static final int CURRENT_ROW_ROW_END_HTML = 8;
	private static final int CURRENT_ROW_ELEMENT_ID = 9;
	private static final int CURRENT_ROW_IMG_URL = 10;
	private static final int CURRENT_ROW_IMG_ALT = 11;
	private static final int CURRENT_ROW_RADIO_ID = 12;
	private static final int CURRENT_ROW_RADIO_VALUE = 13;
	private static final int CURRENT_ROW_ID = 14;
	private static final int CURRENT_ROW_IMG_HREF = 15;
	private static final int CURRENT_ROW_CHILD_COUNT = 16;
	
	/**
	 * Name of the public no-argument getter that returns an item's level.
	 */
	private String _levelMethodName = null;

	

  public NestedListHelper( Collection<?> collection, String objectVar, String itemIdAccessor, String levelProperty, HttpServletRequest request )
  {
    super( collection, "", "", "", objectVar, itemIdAccessor, null, request, -1, true, "" );
   _levelMethodName = levelProperty;
  }
  
  /**
   * Returns null for an empty source or at the last item, e.g. with three items and current index
   * 2.
   */
  public Object getNextObject() {
	  Object result = null;
	  if (_sourceData.size() > 0) {
		  if ((getCurrentIndex() + 1) < _sourceData.size()) {
			  result = _sourceData.get(getCurrentIndex() + 1); 
		  }
	  }
	  return result;
  }

  protected List<String> createNewRow(Object obj)
  {
    if (obj == null)
      return null;

    List<String> newRow = new ArrayList<String>();
    newRow.add(CURRENT_ROW_ACCESSIBLE_DND_VALUE1_INDEX, 
        invokeCachedMethods(obj, _idAccessMethods, String.valueOf(getCurrentIndex())));
    newRow.add(CURRENT_ROW_ACCESSIBLE_DND_VALUE2_INDEX, invokeCachedMethods(obj, _nameAccessMethods, ""));
    newRow.add(CURRENT_ROW_CHECKBOX_ID, "");
    newRow.add(CURRENT_ROW_CLASS_NAME, "");
    newRow.add(CURRENT_ROW_CHECKBOX_VALUE, "");
    // The level is computed once when the row is created and stored as text, e.g. "2".
    newRow.add(CURRENT_ROW_LEVEL, getLevel(obj, _levelMethodName) + "");
    newRow.add(CURRENT_ROW_DISPLAY_TEXT, "");
    newRow.add(CURRENT_ROW_NEXT_LEVEL, "");
    newRow.add(CURRENT_ROW_ROW_END_HTML, "");
    newRow.add(CURRENT_ROW_ELEMENT_ID, "");
    newRow.add(CURRENT_ROW_IMG_URL, "");
    newRow.add(CURRENT_ROW_IMG_ALT, "");
    newRow.add(CURRENT_ROW_RADIO_ID, "");
    newRow.add(CURRENT_ROW_RADIO_VALUE, "");
    newRow.add(CURRENT_ROW_ID, "");
    newRow.add(CURRENT_ROW_IMG_HREF, "");
    newRow.add(CURRENT_ROW_CHILD_COUNT, "");
    return newRow;
  }
  
  /**
   * Any failure, including a null object, a missing method, a null result or a non-Integer result,
   * is printed and rethrown wrapped in RuntimeException, so the initial 1 is never returned on
   * error.
   */
  public int getLevel(Object obj, String levelProperty) {
  	int level = 1;
  	try {
  		Class<?> cl = obj.getClass();
  		Method m = cl.getMethod(levelProperty);
  		Object resultObj = m.invoke(obj);
  		level = (Integer)resultObj;
  		return level;
  	} catch (Exception e) {
  		e.printStackTrace();
  		throw new RuntimeException(e);
  	}
  }
  
  /**
   * Like the other slot setters, this does nothing when no row is current.
   */
  public void setDisplayText(String text) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_DISPLAY_TEXT, text);
  }

  public void setNextLevel(String nextLevel) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_NEXT_LEVEL, nextLevel);
  }
  
  public void setCheckboxValue(String chkValue) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_CHECKBOX_VALUE, chkValue);
  }

  public void setRadioId(String radId) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_RADIO_ID, radId);
  }
  
  public void setRadioValue(String radValue) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_RADIO_VALUE, radValue);
  }
  
  public void setRowEndHtml(String html) {
    if (_currentRow != null)
      _currentRow.set(CURRENT_ROW_ROW_END_HTML, html);
  }

	public void setListElementId(String elementId) {
		 if (_currentRow != null)
	  _currentRow.set(CURRENT_ROW_ELEMENT_ID, elementId);
	}

	public void setImgUrl(String imgUrl) {
		 if (_currentRow != null)
	  _currentRow.set(CURRENT_ROW_IMG_URL, imgUrl);
	}

	public void setImgAlt(String imgAlt) {
		 if (_currentRow != null)
	  _currentRow.set(CURRENT_ROW_IMG_ALT, imgAlt);
	}
	
	public void setId(String id) {
		 if (_currentRow != null)
	  _currentRow.set(CURRENT_ROW_ID, id);
	}
	
	public void setImgHref(String imgHref) {
		 if (_currentRow != null)
	  _currentRow.set(CURRENT_ROW_IMG_HREF, imgHref);
	}

	/**
	 * Returns whether the value was stored, which the element tag uses to decide whether to remove
	 * the count from the parent's list.
	 */
	public boolean setChildCount(String count) {
		 if (_currentRow != null) {
	  		_currentRow.set(CURRENT_ROW_CHILD_COUNT, count);
	  		return true;
		 }
		 return false;
	}
  
	
}
