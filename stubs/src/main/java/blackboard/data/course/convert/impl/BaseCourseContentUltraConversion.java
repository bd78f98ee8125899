package blackboard.data.course.convert.impl;

import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionReport;

/** Stand-in for Blackboard Learn's BaseCourseContentUltraConversion: converts a content type to Ultra. */
public abstract class BaseCourseContentUltraConversion {

    /** The extension point a plug-in's conversions are registered on. */
    public static final String EXTENSION_POINT = "blackboard.data.course.convert.courseContentUltraConversion";

    public abstract boolean supports(Content content);

    public abstract UltraConversionReport convert(Content content);

    public abstract UltraConversionReport diagnose(Content content);
}
