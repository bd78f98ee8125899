package blackboard.persist.impl.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Blackboard Learn's RefersTo: an id field that refers to the given class (a foreign key); {@code name}
 * names the class instead when it is not at hand.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RefersTo {

    Class<?> value();

    String name() default "";
}
