package blackboard.servlet.data;

/** Stand-in for Blackboard Learn's ActionOption: a choice offered by an action menu or option list. */
public interface ActionOption {

    /** The localized label shown for the option. */
    String getOptionLabel();

    /** The value submitted for the option. */
    String getOptionValue();
}
