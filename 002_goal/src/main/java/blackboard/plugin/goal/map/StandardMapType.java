package blackboard.plugin.goal.map;

import blackboard.platform.intl.BundleManagerFactory;
import blackboard.servlet.data.ActionOption;

/**
 * Describes the possible directional relationships between a base {@link LearningStandardVO} and a target one.
 */
public enum StandardMapType
  implements ActionOption
{
  /**
   * Aligned standards are in a 1:1 relationship.
   */
  ONE_TO_ONE("std_map.type.one_on_one", ""), //$NON-NLS-1$
  /**
   * A standard is split off into more than one targeted standard.
   */
  SPLIT("std_map.type.split", ""), //$NON-NLS-1$
  /**
   * A standard is unaligned to any targeted standards.
   */
  NONE("std_map.type.none", ""); //$NON-NLS-1$

  /**
   * No constant is stored for a mapping. StandardMapVO.getType derives the type from the number of
   * target standards.
   */
  private final String _labelKey;
  private final String _iconPath;

  private StandardMapType(String labelKey, String iconPath)
  {
    _labelKey = labelKey;
    _iconPath = iconPath;
  }

  public String getOptionValue()
  {
    // The option value is the constant name, so renaming a constant changes submitted values.
    return name();
  }

  public String getOptionLabel()
  {
    return getLabel();
  }

  /**
   * Returns the localized label associated with the alignment type.
   */
  public String getLabel()
  {
    // The label is resolved from the "learning_standard" bundle on every call rather than cached.
    return BundleManagerFactory.getInstance().getBundle("learning_standard").getString(_labelKey);
  }

  /**
   * @return the relative icon path associated to the given alignment type.
   */
  public String getIconPath()
  {
    return _iconPath;
  }
}
