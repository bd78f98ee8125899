package blackboard.platform.log.impl;

/** Stand-in for Blackboard Learn's LogSink: where a QueuedLogger's entries go. */
public interface LogSink {
}
