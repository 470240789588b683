// Stand-in for the NetEase IM UI kit (NIM UIKit): time texts for chat lists.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * Today: "14:05"; yesterday: "Yesterday 14:05"; within the last week: "Monday 14:05"; this
     * year: "Mar 5 14:05"; earlier: "2023-3-5 14:05". With abbreviate the clock time is left off
     * every day but today.
     */
    public static String getChatTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String clock = format("HH:mm", milliseconds);
        // Rounded, so a day shortened or lengthened by a clock change still counts as one.
        long days = Math.round((startOfDay(now) - startOfDay(then)) / (double) DAY);
        String day;
        if (days == 0) {
            return clock;
        } else if (days == 1) {
            day = "Yesterday";
        } else if (days > 0 && days < 7) {
            day = format("EEEE", milliseconds);
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            day = format("MMM d", milliseconds);
        } else {
            day = format("yyyy-M-d", milliseconds);
        }
        return abbreviate ? day : day + " " + clock;
    }

    /**
     * How long ago the time was: "Just now", "5 minutes ago", "3 hours ago", "2 days ago", and the
     * date ("2023-03-05") from 30 days on. date and time name the same moment.
     */
    public static String getTimeFormatText(Date date, long time) {
        long then = date != null ? date.getTime() : time;
        long diff = System.currentTimeMillis() - then;
        if (diff < MINUTE) {
            return "Just now";
        } else if (diff < HOUR) {
            return plural(diff / MINUTE, "minute");
        } else if (diff < DAY) {
            return plural(diff / HOUR, "hour");
        } else if (diff < 30 * DAY) {
            return plural(diff / DAY, "day");
        }
        return format("yyyy-MM-dd", then);
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s") + " ago";
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }
}
