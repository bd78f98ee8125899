package blackboard.platform.model;

/** Stand-in for Blackboard Learn's ContentModel: the model of a content type (handler) and its features. */
public interface ContentModel {

    /** The extension point a plug-in's content models are registered on. */
    String EXTENSION_POINT = "blackboard.platform.contentModel";

    /** A capability a content type declares. */
    enum Feature {
        DateRollover
    }
}
