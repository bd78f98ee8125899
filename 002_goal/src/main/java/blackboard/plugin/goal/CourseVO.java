/*
 * Holds display data for one course: title, course id, Id and a single string of instructor names.
 * Names are added one at a time and joined into that string.
 */
package blackboard.plugin.goal;

import blackboard.persist.Id;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.util.StringUtil;

public class CourseVO {

  private String _instructorNames;
  private String _title;
  private String _courseId;
  private Id _id;

  public String getInstructorNames() {
    return _instructorNames;
  }

  public void setInstructorNames(String instructorNames) {
    this._instructorNames = instructorNames;
  }

  /**
   * The first name is stored as is when StringUtil.isEmpty reports the current string empty. Each
   * later name is joined to the existing string through the common bundle's comma separator
   * pattern, so after three calls the field holds all three names in call order.
   */
  public void addInstructorName(String instructorName) {
    if (StringUtil.isEmpty(_instructorNames)) {
      _instructorNames = instructorName;
    } else {
      BbResourceBundle commonBundle = BundleManagerFactory.getInstance().getBundle("common");
      _instructorNames = commonBundle.getString("common.list.separator.comma", new String[] { _instructorNames, instructorName });
    }
  }

  public String getTitle() {
    return _title;
  }

  public void setTitle(String courseName) {
    this._title = courseName;
  }

  public String getCourseId() {
    return _courseId;
  }

  public void setCourseId(String courseId) {
    this._courseId = courseId;
  }

  public Id getId() {
    return _id;
  }

  public void setId(Id id) {
    this._id = id;
  }

}
