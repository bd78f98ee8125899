package blackboard.platform.fulltextsearch.impl;

/** Stand-in for Blackboard Learn's FullTextSearchServiceImpl (only its event types are used). */
public class FullTextSearchServiceImpl {

    /** What happened to the indexed objects. */
    public enum FullTextEventType {
        Insert, Update, Delete
    }
}
