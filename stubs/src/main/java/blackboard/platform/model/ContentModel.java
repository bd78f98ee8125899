package blackboard.platform.model;

/** Stand-in for Blackboard Learn's ContentModel: the model of a content type (handler) and its features. */
public interface ContentModel {

    /** A capability a content type declares. */
    enum Feature {
        DateRollover
    }
}
