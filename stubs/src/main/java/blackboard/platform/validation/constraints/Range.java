package blackboard.platform.validation.constraints;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Blackboard Learn's Range: bounds of a number property; else the bundle's message is the error. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Range {

    long min() default Long.MIN_VALUE;

    long max() default Long.MAX_VALUE;

    String bundle();

    String message();
}
