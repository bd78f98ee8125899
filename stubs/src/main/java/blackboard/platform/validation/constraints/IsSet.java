package blackboard.platform.validation.constraints;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Blackboard Learn's IsSet: the property (an Id) must be set; else the bundle's message is the error. */
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSet {

    String bundle();

    String message();
}
