package blackboard.base;

/** Stand-in for Blackboard Learn's FormattedText: a text with its format. */
public class FormattedText {

    /** The format of a text. */
    public enum Type {
        HTML
    }

    private final String _text;
    private final Type _type;

    public FormattedText(String text, Type type) {
        _text = text;
        _type = type;
    }

    public String getText() {
        return _text;
    }

    public Type getType() {
        return _type;
    }
}
