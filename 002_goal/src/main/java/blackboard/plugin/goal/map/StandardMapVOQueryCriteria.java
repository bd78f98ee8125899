/*
 * Collects optional filters for a standard-map query: learning levels, standard types, map types,
 * a keyword, a copy type and a confirmation flag. A null or empty value means that filter is
 * unset, isEmpty reports whether every filter is unset, and reset returns the object to that
 * state. The getters hand out copies, so only the add and set methods change the criteria.
 */
package blackboard.plugin.goal.map;

import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StandardMapVOQueryCriteria
{
  private final List<String> _learningLevels = new ArrayList<String>();
  private final List<String> _standardTypes = new ArrayList<String>();
  /**
   * A set, so adding the same map type twice keeps one entry, unlike the two lists, which keep
   * duplicates.
   */
  private final Set<StandardMapType> _mapTypes = new HashSet<StandardMapType>();
  private String _keyword;
  private StandardMapSettings.CopyType _copyType;
  /**
   * Boxed so that null can mean no confirmation filter, distinct from true or false.
   */
  private Boolean _confirmed;

  public void reset()
  {
    _learningLevels.clear();
    _standardTypes.clear();
    _keyword = null;
    _mapTypes.clear();
    _copyType = null;
    _confirmed = null;
  }

  public boolean isEmpty()
  {
    // The keyword counts as unset when StringUtil.isEmpty reports it empty, not only when it is
    // null.
    return _learningLevels.isEmpty()
        && _standardTypes.isEmpty()
        && _mapTypes.isEmpty()
        && StringUtil.isEmpty(_keyword)
        && _copyType == null
        && _confirmed == null;
  }

  public String getKeyword()
  {
    return _keyword;
  }

  public void setKeyword(final String keyword)
  {
    _keyword = keyword;
  }

  public StandardMapSettings.CopyType getCopyType()
  {
    return _copyType;
  }

  public void setCopyType(final StandardMapSettings.CopyType copyStatus)
  {
    _copyType = copyStatus;
  }

  public Boolean getConfirmed()
  {
    return _confirmed;
  }

  public void setConfirmed(final Boolean confirmed)
  {
    _confirmed = confirmed;
  }

  public String[] getLearningLevels()
  {
    return _learningLevels.toArray(new String[_learningLevels.size()]);
  }

  public String[] getStandardTypes()
  {
    return _standardTypes.toArray(new String[_standardTypes.size()]);
  }

  public Set<StandardMapType> getMapTypes()
  {
    return new HashSet<StandardMapType>(_mapTypes);
  }

  public void addLearningLevels(final String... learningLevels)
  {
    // A null varargs array adds nothing, but null elements inside a non-null array are still
    // added.
    if (learningLevels != null)
    {
      for (String learningLevel : learningLevels)
      {
        _learningLevels.add(learningLevel);
      }
    }
  }

  public void addStandardType(final String... standardTypes)
  {
    if (standardTypes != null)
    {
      for (String standardType : standardTypes)
      {
        _standardTypes.add(standardType);
      }
    }
  }

  public void addMapType(final StandardMapType... types)
  {
    if (types != null)
    {
      for (StandardMapType type : types)
      {
        _mapTypes.add(type);
      }
    }
  }

}
