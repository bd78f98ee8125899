package blackboard.persist.impl.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Blackboard Learn's EnumValueMapping: the database values of an enum's constants, in ordinal order. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnumValueMapping {

    String[] values();
}
