package blackboard.persist.impl.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Blackboard Learn's Column: maps a field to a column. {@code def} names the property when it is not the
 * field name without its leading '_'; {@code multiByte} marks national text, {@code lob} a large text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String value();

    String def() default "";

    boolean multiByte() default false;

    boolean lob() default false;
}
