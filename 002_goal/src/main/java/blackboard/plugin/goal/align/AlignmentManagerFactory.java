/*
 * Returns the AlignmentManager obtained from the AlignmentManagerEx extension factory.
 */
package blackboard.plugin.goal.align;

public class AlignmentManagerFactory {
	public static AlignmentManager getInstance() {
		return AlignmentManagerEx.Factory.getInstance();
	}
}
