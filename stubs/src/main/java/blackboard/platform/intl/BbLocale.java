package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's BbLocale: a locale with its date, time and name formats. */
public class BbLocale {

    /** Length of a formatted date. */
    public enum Date {
        SHORT, LONG
    }

    /** Length of a formatted time. */
    public enum Time {
        SHORT
    }

    /** Form of a formatted person's name. */
    public enum Name {
        SHORT
    }

    private final java.util.Locale _locale;

    public BbLocale(java.util.Locale locale) {
        _locale = locale;
    }

    /** The locale's name, e.g. "en_US". */
    public String getLocale() {
        throw new UnsupportedOperationException("BbLocale.getLocale");
    }

    public boolean getIsLeftToRight() {
        return java.awt.ComponentOrientation.getOrientation(_locale).isLeftToRight();
    }

    public String formatDate(java.util.Date date) {
        throw new UnsupportedOperationException("BbLocale.formatDate");
    }

    public String formatDate(java.util.Date date, Date format) {
        throw new UnsupportedOperationException("BbLocale.formatDate");
    }

    public String formatDateTime(java.util.Date date, Date dateFormat, Time timeFormat) {
        throw new UnsupportedOperationException("BbLocale.formatDateTime");
    }

    public String formatName(String givenName, String middleName, String familyName, String title, String otherName,
            String suffix, Name format) {
        // SHORT: the given and family names
        String given = givenName == null ? "" : givenName.trim();
        String family = familyName == null ? "" : familyName.trim();
        return (given + " " + family).trim();
    }
}
