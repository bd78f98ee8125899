package blackboard.platform.gradebook2;

import blackboard.persist.DataType;

/** Stand-in for Blackboard Learn's GradableItem: a grade book column. */
public class GradableItem {

    public static final DataType DATA_TYPE = new DataType(GradableItem.class);

    private boolean _manual;

    /** Whether the column is a manual one (not created by a tool such as a test or an assignment). */
    public boolean isManual() {
        return _manual;
    }
}
