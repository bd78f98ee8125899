package blackboard.persist.impl.mapping;

/**
 * Stand-in for Blackboard Learn's DbObjectMap: maps a persisted class (annotated with {@code @Table},
 * {@code @Column}, {@code @RefersTo}...) to its table.
 */
public class DbObjectMap {

    final Class<?> _mappedClass;

    public DbObjectMap(Class<?> mappedClass) {
        _mappedClass = mappedClass;
    }
}
