package blackboard.platform.model.provider.daterollover;

/** Stand-in for Blackboard Learn's DateRolloverProvider: rolls dates of content items over in a course copy. */
public interface DateRolloverProvider {

    /** A date of a content item that can be rolled over. */
    enum DateFeature {
        CADate, ARDate
    }
}
