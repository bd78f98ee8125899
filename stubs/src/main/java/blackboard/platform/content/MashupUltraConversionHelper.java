package blackboard.platform.content;

import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionReport;

/** Stand-in for Blackboard Learn's MashupUltraConversionHelper: converts mashup content items for Ultra. */
public final class MashupUltraConversionHelper {

    private MashupUltraConversionHelper() {
    }

    /**
     * Converts (convert true) or only diagnoses (false) a mashup item whose embed code comes from the host.
     */
    public static UltraConversionReport handleContent(Content content, boolean convert, String host) {
        throw new UnsupportedOperationException("MashupUltraConversionHelper.handleContent");
    }
}
