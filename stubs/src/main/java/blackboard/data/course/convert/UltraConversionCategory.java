package blackboard.data.course.convert;

/** Stand-in for Blackboard Learn's UltraConversionCategory: the area an Ultra conversion message is about. */
public enum UltraConversionCategory {
    CONTENT
}
