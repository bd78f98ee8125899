package blackboard.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Blackboard Learn's CollectionUtils. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean notEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /** The list split, in order, into consecutive groups of at most groupSize elements (none for null/empty). */
    public static <T> List<List<T>> splitListIntoGroups(List<T> list, int groupSize) {
        if (groupSize < 1) {
            throw new IllegalArgumentException("groupSize must be positive: " + groupSize);
        }
        List<List<T>> groups = new ArrayList<List<T>>();
        if (list == null) {
            return groups;
        }
        for (int i = 0; i < list.size(); i += groupSize) {
            groups.add(new ArrayList<T>(list.subList(i, Math.min(list.size(), i + groupSize))));
        }
        return groups;
    }
}
