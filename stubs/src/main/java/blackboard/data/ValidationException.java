package blackboard.data;

/** Stand-in for Blackboard Learn's ValidationException: a checked failure to validate an object. */
public class ValidationException extends Exception {
}
