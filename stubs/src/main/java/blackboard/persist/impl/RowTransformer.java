package blackboard.persist.impl;

import java.util.List;

/** Stand-in for Blackboard Learn's RowTransformer: turns the objects loaded from one row (one per map) into a result. */
public interface RowTransformer {

    Object transformRow(List<Object> objects);
}
