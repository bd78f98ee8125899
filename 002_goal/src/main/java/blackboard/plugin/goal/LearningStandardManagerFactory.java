/*
 * Builds one LearningStandardManagerImpl wrapped by TransactionInterfaceFactory and shared by both
 * factories. getInstance returns it typed as the base interface.
 */
package blackboard.plugin.goal;

import blackboard.db.TransactionInterfaceFactory;
import blackboard.plugin.goal.impl.LearningStandardManagerImpl;

public class LearningStandardManagerFactory {
  protected static final LearningStandardManagerEx INSTANCE = TransactionInterfaceFactory.getInstance(
      LearningStandardManagerEx.class, new LearningStandardManagerImpl());

  public static LearningStandardManager getInstance() {
    return INSTANCE;
  }
}
