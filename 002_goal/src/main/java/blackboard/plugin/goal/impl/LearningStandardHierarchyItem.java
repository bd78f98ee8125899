package blackboard.plugin.goal.impl;

import blackboard.plugin.goal.LearningStandardVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wrapping <code>LearningStandardVO</code> to make parent-child relation accessible
 */
public class LearningStandardHierarchyItem
{

  LearningStandardVO _innerStandard;

  /**
   * Returned directly by getChildren. Adding through that list does not reset the sorted flag, so
   * adding only through addChild keeps the sort order right.
   */
  List<LearningStandardHierarchyItem> _children;

  boolean _childrenSorted = false;

  /**
   * @param standard
   *          The wrapped <code>LearningStandardVO</code>
   */
  public LearningStandardHierarchyItem(LearningStandardVO standard)
  {
    _innerStandard = standard;
    _children = new ArrayList<LearningStandardHierarchyItem>();
  }

  /**
   * @return The wrapped <code>LearningStandardVO</code>.
   */
  public LearningStandardVO getInnerStandard()
  {
    return _innerStandard;
  }

  /**
   * @param child
   *          The child item
   */
  public void addChild(LearningStandardHierarchyItem child)
  {
    _children.add(child);
    // The next walk must sort again, because the new child may be out of order.
    _childrenSorted = false;
  }

  /**
   * @return the list of child items
   */
  public List<LearningStandardHierarchyItem> getChildren()
  {
    return _children;
  }

  /**
   * Recursive method to retrieve flat list of this item and its children
   * 
   * @param results
   *          Flat list of standards
   */
  public void getRecursive(List<LearningStandardVO> results)
  {
    // Children are sorted lazily, once per change, on the first walk after a child was added.
    if (!_childrenSorted)
    {
      Collections.sort(_children, new DescriptionComparator());
      _childrenSorted = true;
    }
    // Pre-order walk: each item comes before its children, and siblings follow description order.
    results.add(getInnerStandard());
    if (getChildren().size() > 0)
    {
      for (LearningStandardHierarchyItem child : getChildren())
      {
        child.getRecursive(results);
      }
    }
  }

  public static final class DescriptionComparator implements Comparator<LearningStandardHierarchyItem>, Serializable
  {
    @Override
    public int compare(LearningStandardHierarchyItem o1, LearningStandardHierarchyItem o2)
    {
      // Uses plain String ordering, which is case sensitive. So "B" sorts before "a".
      int result = o1.getInnerStandard().getStdDescription().compareTo(o2.getInnerStandard().getStdDescription());
      return result;
    }
  }

}
