package blackboard.plugin.goal.map;

import blackboard.db.TransactionInterfaceFactory;
import blackboard.plugin.goal.map.impl.StandardMappingManagerImpl;

/**
 * Factory for {@link StandardMappingManager}.
 */
public class StandardMappingManagerFactory
{
  /**
   * Built once when the class loads. One StandardMappingManagerImpl wrapped in the transaction
   * proxy is shared by both factories.
   */
  protected static final StandardMappingManagerEx INSTANCE =
      TransactionInterfaceFactory.getInstance(StandardMappingManagerEx.class,
              new StandardMappingManagerImpl());

  /**
   * gets Learning Standard Mapping manager instance
   * @return {@link StandardMappingManager} Instance of {@link StandardMappingManager}.
   */
  public static StandardMappingManager getInstance()
  {
    // This is the same object StandardMappingManagerExFactory returns, exposed only through the
    // narrower interface.
    return INSTANCE;
  }
}
