package blackboard.persist.impl.mapping.annotation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's AnnotationMappingFactory: gives the map of a class annotated for persistence. */
public class AnnotationMappingFactory {

    private static final Map<Class<?>, DbObjectMap> MAPS = new ConcurrentHashMap<>();

    /** The map of the class; one per class. */
    public static DbObjectMap getMap(Class<?> c) {
        return MAPS.computeIfAbsent(c, DbObjectMap::new);
    }
}
