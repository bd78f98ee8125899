/*
 * Builds the launch URL for the learning-standard picker. getUrl takes the fixed picker path, has
 * the base class add context to it, then addParameters appends the callback, course, content and
 * flag parameters, and ends with the navigation bridge parameters. The two boolean flags go into
 * the URL only when they differ from their defaults.
 */
package blackboard.plugin.goal.tag;

import blackboard.servlet.tags.BasePickerTag;
import blackboard.util.resolver.NavigationResolver;

/**
 * Standards Picker tag.
 */
public class LearningStandardPickerTag extends BasePickerTag
{
  private static final long serialVersionUID = 1L;

  /**
   * Query parameter name that carries the selectAll flag.
   */
  public static final String SHOW_ALL = "showAll";
  private static final String PICKER_URL = "/webapps/goal/execute/goalPicker?cmd=launch";

  private static final String CALLBACK_ONLY = "callbackOnly";
  private static final String CONTENT_ID = "content_id";
  private static final String COURSE_ID = "course_id";
  private boolean _callbackOnly = false;
  private String  _courseId;
  private String _contentId;
  /**
   * Defaults to true; only false is ever written to the URL, as "&showAll=false".
   */
  private boolean _selectAll = true;

   /**
   * Set flag to only call back on selection.
   * 
   * @param callbackOnly
   */
  public void setCallbackOnly(boolean callbackOnly)
  {
    _callbackOnly = callbackOnly;
  }
  
  public boolean isCallbackOnly()
  {
    return _callbackOnly;
  }
  
  public void setCourseId(String courseId)
  {
    _courseId = courseId;
  }

  public String getCourseId()
  {
    return _courseId;
  }
  
  public void setContentId(String contentId)
  {
    _contentId = contentId;
  }

  public String getContentId()
  {
    return _contentId;
  }

  public boolean isSelectAll()
  {
    return _selectAll;
  }

  public void setSelectAll(boolean flag)
  {
    _selectAll = flag;
  }

  /* (non-Javadoc)
   * @see blackboard.servlet.tags.BasePickerTag#getPickerUrl()
   */
  @Override
  protected String getPickerUrl()
  {
    return PICKER_URL;
  }

  /* (non-Javadoc)
   * @see blackboard.servlet.tags.BasePickerTag#getUrl()
   */
  @Override
  public String getUrl()
  {
    StringBuilder pickerUrl = new StringBuilder(addContextToUrl(getPickerUrl()));
    return addParameters(pickerUrl);
  }

  /**
   * Append parameters to url
   * 
   * @param pickerUrl
   */
  @SuppressWarnings("nls")
  protected String addParameters(StringBuilder pickerUrl)
  {
    // Each optional parameter is appended only when its getter returns non-null, so an unset
    // attribute adds no empty parameter.
    if(getJavascriptName() != null)
    {
      pickerUrl.append("&callback=");
      pickerUrl.append(getJavascriptName());
    }

    if(getCourseId() != null)
    {
      pickerUrl.append("&" + COURSE_ID + "=");
      pickerUrl.append(getCourseId());
    }

    if(getContentId() != null)
    {
      pickerUrl.append("&" + CONTENT_ID + "=");
      pickerUrl.append(getContentId());
    }

    // Only true is written, e.g. "&callbackOnly=true"; the default false is left out.
    if(isCallbackOnly())
    {
      pickerUrl.append("&" + CALLBACK_ONLY + "=");
      pickerUrl.append(isCallbackOnly());
    }

    if(!isSelectAll())
    {
      pickerUrl.append("&" + SHOW_ALL + "=");
      pickerUrl.append(isSelectAll());
    }

    // The '&' separator is always appended, so the URL always ends with the navigation bridge
    // parameters.
    pickerUrl.append('&');
    pickerUrl.append(NavigationResolver.getNavBridgeParameters());

    return pickerUrl.toString();
  }
}
