package blackboard.data;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's Identifiable: an object that has an {@link Id}. */
public interface Identifiable {

    Id getId();
}
