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
        return _locale.toString();
    }

    public boolean getIsLeftToRight() {
        return java.awt.ComponentOrientation.getOrientation(_locale).isLeftToRight();
    }

    /** The date in the locale's medium date format. */
    public String formatDate(java.util.Date date) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, _locale).format(date);
    }

    /** The date in the locale's short or long date format. */
    public String formatDate(java.util.Date date, Date format) {
        return java.text.DateFormat.getDateInstance(format == Date.LONG ? java.text.DateFormat.LONG
                : java.text.DateFormat.SHORT, _locale).format(date);
    }

    public String formatDateTime(java.util.Date date, Date dateFormat, Time timeFormat) {
        return java.text.DateFormat.getDateTimeInstance(dateFormat == Date.LONG ? java.text.DateFormat.LONG
                : java.text.DateFormat.SHORT, java.text.DateFormat.SHORT, _locale).format(date);
    }

    public String formatName(String givenName, String middleName, String familyName, String title, String otherName,
            String suffix, Name format) {
        // SHORT: the given and family names
        String given = givenName == null ? "" : givenName.trim();
        String family = familyName == null ? "" : familyName.trim();
        return (given + " " + family).trim();
    }
}
