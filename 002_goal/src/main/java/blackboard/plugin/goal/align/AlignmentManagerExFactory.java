/*
 * Narrows the shared AlignmentManager instance to AlignmentManagerEx by cast.
 */
package blackboard.plugin.goal.align;

public class AlignmentManagerExFactory extends AlignmentManagerFactory {

    public static AlignmentManagerEx getInstance() {
        return (AlignmentManagerEx)AlignmentManagerFactory.getInstance();
    }

}
