package blackboard.platform.log.impl;

/** Stand-in for Blackboard Learn's FileLogSinkImpl: the sink writing a log's entries to its file. */
public class FileLogSinkImpl implements LogSink {
}
