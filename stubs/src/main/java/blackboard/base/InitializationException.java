package blackboard.base;

/** Stand-in for Blackboard Learn's InitializationException (checked). */
public class InitializationException extends Exception {
}
