package blackboard.data.course.convert;

import java.util.List;

/** Stand-in for Blackboard Learn's UltraConversionReport: the messages of converting an item to Ultra. */
public interface UltraConversionReport {

    void addMessage(UltraConversionMessage message);

    List<UltraConversionMessage> getMessages();
}
