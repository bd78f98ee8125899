package blackboard.servlet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Stand-in for Blackboard Learn's DatePickerUtil: reads the values the date/time picker submits. */
public final class DatePickerUtil {

    /** The format of the picker's submitted date-time value. */
    private static final String PICKER_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DatePickerUtil() {
    }

    /**
     * The picker's date-time value ({@value #PICKER_DATETIME_FORMAT}, in the default time zone) as a Calendar;
     * null when the value is null or not in that format.
     */
    public static Calendar pickerDatetimeStrToCal(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PICKER_DATETIME_FORMAT);
        format.setLenient(false);
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(value.trim()));
            return cal;
        } catch (ParseException e) {
            return null;
        }
    }
}
