package blackboard.platform.rest.util;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/** Stand-in for Blackboard Learn's RawText: a text of a REST transfer object, given as it is. */
public class RawText {

    private final String _text;

    public RawText(String text) {
        _text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawText && Objects.equals(_text, ((RawText) o)._text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_text);
    }

    /** Its JSON form: the string itself. */
    @JsonValue
    @Override
    public String toString() {
        return _text;
    }
}
