package blackboard.platform.content;

import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionCategory;
import blackboard.data.course.convert.UltraConversionMessage.UltraConversionStatus;
import blackboard.data.course.convert.UltraConversionReport;
import blackboard.data.course.convert.impl.BaseUltraConversionMessage;
import blackboard.data.course.convert.impl.BaseUltraConversionReport;

import java.net.URI;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Blackboard Learn's MashupUltraConversionHelper: converts a mashup content item for Ultra. It looks in
 * the item's body for an embedded player (iframe, embed or object) from the mashup's host (or a sub-domain of it,
 * "www." aside) and reports on it; converting points the item's URL at the embedded player.
 */
public final class MashupUltraConversionHelper {

    private static final Pattern EMBED = Pattern.compile(
            "<(?:iframe|embed|object)\\b[^>]*?\\b(?:src|data)\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private MashupUltraConversionHelper() {
    }

    /**
     * Converts (convert true) or only diagnoses (false) a mashup item whose embed code comes from the host.
     */
    public static UltraConversionReport handleContent(Content content, boolean convert, String host) {
        UltraConversionReport report = new BaseUltraConversionReport();
        String body = content.getBody() == null ? "" : content.getBody().getText();
        Matcher embed = EMBED.matcher(body == null ? "" : body);
        String player = embed.find() ? embed.group(1).replace("&amp;", "&") : null;
        String messageId;
        UltraConversionStatus status;
        if (player == null) {
            messageId = "mashup.conversion.no.embed";
            status = UltraConversionStatus.ERROR;
        } else if (!fromHost(player, host)) {
            messageId = "mashup.conversion.unknown.host";
            status = UltraConversionStatus.ERROR;
        } else if (convert) {
            content.setUrl(player);
            messageId = "mashup.conversion.converted";
            status = UltraConversionStatus.SUCCESS;
        } else {
            messageId = "mashup.conversion.convertible";
            status = UltraConversionStatus.WARNING;
        }
        report.addMessage(new BaseUltraConversionMessage(messageId, status, UltraConversionCategory.CONTENT, content));
        return report;
    }

    private static boolean fromHost(String url, String host) {
        String domain = host.toLowerCase(Locale.ROOT).replaceFirst("^www\\.", "");
        String embedHost;
        try {
            embedHost = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return false;
        }
        embedHost = embedHost == null ? "" : embedHost.toLowerCase(Locale.ROOT);
        return embedHost.equals(domain) || embedHost.endsWith("." + domain);
    }
}
