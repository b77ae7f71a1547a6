package weather.icon;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the weather server's times into display text. The times are read by their text, so the
 * hour shown is the one the server wrote, whatever the device's time zone; input that does not
 * match gives "".
 */
public final class DateFormatUtils {
    // "yyyy-MM-dd'T'HH:mmXXX", for example 2026-12-12T14:00+08:00: groups month, day, HH:mm.
    private static final Pattern TIME = Pattern.compile("\\d{4}-(\\d{2})-(\\d{2})T(\\d{2}:\\d{2})(Z|[+-]\\d{2}:\\d{2})?");
    /**
     * Groups are year, month and day; the pattern must cover the whole text, so "2026-12-12T14:00"
     * gives no weekday.
     */
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateFormatUtils() {
    }

    /**
     * Returns null unless the whole text matches; a null text is matched as "", which never
     * matches.
     */
    private static Matcher match(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text == null ? "" : text);
        return m.matches() ? m : null;
    }

    /** Observation time as "MM-dd HH:mm", e.g. "12-12 14:00" from "2026-12-12T14:00+08:00". */
    public static String format(String obsTime) {
        Matcher m = match(TIME, obsTime);
        return m == null ? "" : m.group(1) + "-" + m.group(2) + " " + m.group(3);
    }

    /** Weekday name (周一…周日) of a "yyyy-MM-dd" date. */
    public static String formatWeekday(String yyyyMMdd) {
        Matcher m = match(DATE, yyyyMMdd);
        if (m == null) {
            return "";
        }
        // Calendar months start at 0, so "2026-12-12" becomes month 11.
        Calendar c = new GregorianCalendar(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        // Without lenient mode, get() throws on a day like 2026-02-30 instead of rolling it on to
        // March 2.
        c.setLenient(false);
        try {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is 周日.
            return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (IllegalArgumentException e) {
            // A day that does not exist, such as 2026-02-30.
            return "";
        }
    }

    /** "HH:mm" of an hourly forecast time, e.g. "14:00" from "2026-12-12T14:00+08:00". */
    public static String formatTime(String fxTime) {
        Matcher m = match(TIME, fxTime);
        return m == null ? "" : m.group(3);
    }
}
