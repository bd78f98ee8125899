package blackboard.platform.rest.content;

import blackboard.platform.rest.documentation.SelfDocumenting;

/** Stand-in for Blackboard Learn's CoreBaseTORest: the base of the REST transfer objects. */
public abstract class CoreBaseTORest implements SelfDocumenting {
}
