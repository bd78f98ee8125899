package blackboard.data.course.convert.impl;

import java.util.ArrayList;
import java.util.List;

import blackboard.data.course.convert.UltraConversionMessage;
import blackboard.data.course.convert.UltraConversionReport;

/** Stand-in for Blackboard Learn's BaseUltraConversionReport: collects the messages added. */
public class BaseUltraConversionReport implements UltraConversionReport {

    private final List<UltraConversionMessage> _messages = new ArrayList<UltraConversionMessage>();

    @Override
    public void addMessage(UltraConversionMessage message) {
        _messages.add(message);
    }

    @Override
    public List<UltraConversionMessage> getMessages() {
        return _messages;
    }
}
