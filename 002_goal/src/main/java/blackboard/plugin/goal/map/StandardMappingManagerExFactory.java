package blackboard.plugin.goal.map;

/**
 * Factory for {@link StandardMappingManagerEx}. Extended version of {@link StandardMappingManagerFactory}, only used
 * by internal packages.
 */
public class StandardMappingManagerExFactory
  extends StandardMappingManagerFactory
{
  /**
   * @return Instance of {@link StandardMappingManagerEx}.
   */
  public static final StandardMappingManagerEx getInstance()
  {
    // Returns the same proxy as the base factory, typed as the extended interface.
    return INSTANCE;
  }
}
