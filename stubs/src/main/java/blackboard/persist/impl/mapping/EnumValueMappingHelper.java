package blackboard.persist.impl.mapping;

/** Stand-in for Blackboard Learn's EnumValueMappingHelper: reads {@link EnumValueMapping}s. */
public class EnumValueMappingHelper {

    /** Returns the constant of an {@link EnumValueMapping}-annotated enum whose database value is given, or null. */
    public static <E extends Enum<E>> E getEnum(Class<E> enumClass, String dbValue) {
        EnumValueMapping mapping = enumClass.getAnnotation(EnumValueMapping.class);
        if (mapping == null || dbValue == null) {
            return null;
        }
        String[] values = mapping.values();
        E[] constants = enumClass.getEnumConstants();
        for (int i = 0; i < values.length && i < constants.length; i++) {
            if (values[i].equals(dbValue)) {
                return constants[i];
            }
        }
        return null;
    }
}
