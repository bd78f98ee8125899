/*
 * Immutable value holder that pairs an aligned item with its alignable-content row, its course and
 * whether students may see the alignment. Every field is set once in the constructor and is only
 * read afterwards.
 */
package blackboard.plugin.goal.align;

import blackboard.persist.Id;

public class LearningStandardAlignment
{
  private final Id _alignableContentId;
  private final Id _itemId;
  private final Id _courseId;
  private final boolean _visibleToStudents;
  
  /**
   * Arguments are stored as given, without null checks.
   */
  public LearningStandardAlignment(Id courseId, Id alignableContentId, Id itemId, boolean isVisibleToStudents)
  {
    _courseId = courseId;
    _alignableContentId = alignableContentId;
    _itemId = itemId;
    _visibleToStudents = isVisibleToStudents;
  }
  
  public Id getCourseId()
  {
    return _courseId;
  }
  
  /**
   * This id corresponds to AlignableContent#getId();
   */
  public Id getAlignableContentId()
  {
    return _alignableContentId;
  } 
  
  public boolean isVisibleToStudents()
  {
    return _visibleToStudents;
  }
  
  public Id getItemId()
  {
    return _itemId;
  }
}
