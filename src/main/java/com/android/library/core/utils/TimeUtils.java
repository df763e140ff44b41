package com.android.library.core.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats epoch milliseconds with the given format, in the format's own time zone.
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Milliseconds as minutes and seconds, "mm:ss", e.g. 65000 gives "01:05". Minutes go past 59
     * rather than adding an hour field.
     */
    public static String stringFormatterTime(int millis) {
        int totalSeconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
