package blackboard.data.course.convert.impl;

import blackboard.data.Identifiable;
import blackboard.data.course.convert.UltraConversionCategory;
import blackboard.data.course.convert.UltraConversionMessage;

/** Stand-in for Blackboard Learn's BaseUltraConversionMessage. */
public class BaseUltraConversionMessage implements UltraConversionMessage {

    private final String _messageId;
    private final UltraConversionStatus _status;
    private final UltraConversionCategory _category;
    private final Identifiable _object;

    public BaseUltraConversionMessage(String messageId, UltraConversionStatus status,
            UltraConversionCategory category, Identifiable object) {
        _messageId = messageId;
        _status = status;
        _category = category;
        _object = object;
    }

    @Override
    public String getMessageId() {
        return _messageId;
    }

    @Override
    public UltraConversionStatus getStatus() {
        return _status;
    }
}
