/*
 * Builds a picker tag whose URL is a fixed picker address with the document set id appended as a
 * docSetId query parameter.
 */
package blackboard.plugin.goal.tag;

import blackboard.servlet.tags.BasePickerTag;

public class SubDocumentPickerTag extends BasePickerTag {

  private static final String TAG_NAME = "SOGPickerTag";
  private static final String PICKER_URL = "/webapps/goal/execute/subDocumentPickerManager?cmd=picker";

  private String _docSetId;

  @Override
  protected String getTagName() {
    return TAG_NAME;
  }

  @Override
  protected String getPickerUrl() {
    StringBuilder url = new StringBuilder();
    url.append(PICKER_URL);
    // If setDocSetId was never called, string concatenation writes the text null into this
    // parameter.
    url.append("&docSetId=" + getDocSetId());
    return url.toString();
  }

  public void setDocSetId(String docSetId) {
    _docSetId = docSetId;
  }

  public String getDocSetId() {
    return _docSetId;
  }
}
