package blackboard.platform.security;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Blackboard Learn's Sanitize: marks a property whose text is sanitized for HTML when set. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Sanitize {

    boolean checkEntitlement();
}
