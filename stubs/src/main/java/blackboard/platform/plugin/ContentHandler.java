package blackboard.platform.plugin;

/** Stand-in for Blackboard Learn's ContentHandler: a content type registered by a plug-in. */
public class ContentHandler {
}
