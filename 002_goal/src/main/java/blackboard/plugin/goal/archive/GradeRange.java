/*
 * Mutable holder for one grade range's code, title and low and high grade numbers, kept in
 * DocumentImportStatus's string-keyed map. The grades are 0 and the code and title are null until
 * set.
 */
package blackboard.plugin.goal.archive;

final class GradeRange
{
  private int _lowGrade;
  private int _highGrade;
  private String _code;
  private String _title;
  
  int getLowGrade()
  {
    return this._lowGrade;
  }
  
  void setLowGrade(int low)
  {
    this._lowGrade = low;
  }
  
  int getHighGrade()
  {
    return this._highGrade;
  }
  
  void setHighGrade(int high)
  {
    this._highGrade = high;
  }
  
  String getCode()
  {
    return this._code;
  }
  
  void setCode(String code)
  {
    this._code = code;
  }
  
  String getTitle()
  {
    return this._title;
  }
  
  void setTitle(String title)
  {
    this._title = title;
  }
}
