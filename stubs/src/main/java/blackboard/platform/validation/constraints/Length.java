package blackboard.platform.validation.constraints;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Blackboard Learn's Length: bounds of a text property's length; else the bundle's message is the error. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Length {

    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String bundle();

    String message();
}
