/*
 * Turns a timestamp string in the pattern below into a relative phrase such as "5 minutes ago" by
 * comparing it with the current time; unparseable input is returned unchanged.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * Shared static parser; it reads times in the device's default time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatTimeAgo(String time) {

        try {

            Date d = dateFormat.parse(time);
            long milliseconds = d.getTime();

            Date now = new Date();
            long nowMilliseconds = now.getTime();

            // Future times, and times at or before the epoch, give null.
            if (milliseconds > nowMilliseconds || milliseconds <= 0){
                return null;
            }

            // Integer division truncates: 100 minutes gives 100 minutes, 1 hour and 0 days, so the
            // chain below returns "1 hours ago".
            long timeIntervalMinutes = (nowMilliseconds - milliseconds) / DateUtils.MINUTE_IN_MILLIS;
            long timeIntervalHours = (nowMilliseconds - milliseconds) / DateUtils.HOUR_IN_MILLIS;
            long timeIntervalDays = (nowMilliseconds - milliseconds) / DateUtils.DAY_IN_MILLIS;

            if (timeIntervalMinutes < 1) {
                return "just now";
            }

            if (timeIntervalMinutes < 2) {
                return "a minute ago";
            }

            if (timeIntervalMinutes < 50) {
                return timeIntervalMinutes + " minutes ago";
            }

            // Less than an hour and a half
            if (timeIntervalMinutes < 90){
                return "an hour ago";
            }

            if (timeIntervalHours < 24) {
                return timeIntervalHours + " hours ago";
            }

            if (timeIntervalHours < 48) {
                return "yesterday";
            }

            // Always true here, since every smaller value returned above; 50 hours gives 2 days,
            // so the result is "2 days ago".
            if (timeIntervalHours >= 48) {
                return timeIntervalDays + " days ago";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }

        return null;
    }
}
