// The app's own missing DateUtils: formats and parses dates with a given pattern.
package com.weltedor.liulu.camera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss", the form SquareStore parses back.
     */
    public static String getCurrentTime() {
        return formatNow(DEFAULT_PATTERN);
    }

    public static String formatNow(String pattern) {
        return formatDate(pattern, new Date());
    }

    public static String formatDate(String pattern, Date date) {
        // A new SimpleDateFormat on every call, because one shared instance is not thread-safe;
        // the default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Returns null when text does not match pattern.
     */
    public static Date parseDate(String pattern, String text) {
        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
        // next month instead of failing. Text left over after a match is ignored, while text that
        // does not begin with the pattern throws.
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
