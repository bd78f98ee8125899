/*
 * Exposes the shared manager instance typed as the extended LearningStandardManagerEx interface.
 */
package blackboard.plugin.goal;

public class LearningStandardManagerExFactory extends LearningStandardManagerFactory {
  public static final LearningStandardManagerEx getInstance() {
    return INSTANCE;
  }
}
