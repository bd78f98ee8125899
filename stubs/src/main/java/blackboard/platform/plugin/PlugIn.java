package blackboard.platform.plugin;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's PlugIn: an installed building block. */
public class PlugIn {

    private Id _id;

    public Id getId() {
        return _id;
    }
}
