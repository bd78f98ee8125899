package blackboard.base;

/** Stand-in for Blackboard Learn's NestedRuntimeException: an unchecked wrapper of a cause. */
public class NestedRuntimeException extends RuntimeException {

    public NestedRuntimeException(Throwable cause) {
        super(cause);
    }
}
