package blackboard.platform.log.impl;

/** Stand-in for Blackboard Learn's LogEntry: one message of a QueuedLogger. */
public class LogEntry {

    private final String _message;

    public LogEntry(String message) {
        _message = message;
    }

    @Override
    public String toString() {
        return _message;
    }
}
