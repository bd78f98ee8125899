package blackboard.platform.validation.constraints;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Blackboard Learn's NotNull: the property must not be null; else the bundle's message is the error. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {

    String bundle();

    String message();
}
