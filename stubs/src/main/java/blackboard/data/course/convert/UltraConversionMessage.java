package blackboard.data.course.convert;

/** Stand-in for Blackboard Learn's UltraConversionMessage: one message of an Ultra conversion report. */
public interface UltraConversionMessage {

    /** The outcome a message reports. */
    enum UltraConversionStatus {
        /** converted */
        SUCCESS,
        /** can be converted */
        WARNING,
        /** cannot be converted */
        ERROR
    }

    String getMessageId();

    UltraConversionStatus getStatus();
}
