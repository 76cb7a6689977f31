/*
 * Static UI helpers: a FileProvider content URI for a file, a letters-and-digits input filter,
 * text for timetables, dates and durations, a locale chosen from the device language, and copying
 * to the clipboard. The three duration formatters split milliseconds the same way, into whole
 * hours plus the minutes and seconds left over, and differ in which units they print.
 */
package com.dalsavik.agent.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dalsavik.agent.R;
import com.dalsavik.agent.ui.feature_detail_zone.TimeTable;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * One formatter shared by every call; textTimeTable switches it to UTC each time before using
     * it.
     */
    private static final DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static Uri provideURI(Context context, File photoFile) {
        // FileProvider throws IllegalArgumentException when no provider matches this authority or
        // the file lies outside its configured paths.
        return FileProvider.getUriForFile(context,
                "com.dalsavik.agent.provider", photoFile);
    }

    /**
     * The returned filter keeps only letters and digits from inserted text, so pasting "AB-1 2"
     * inserts "AB12".
     */
    public static InputFilter getFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    builder.append(c);
                }
            }
            // Returning null when nothing was removed tells the framework to accept the original
            // input unchanged, keeping any spans it carries.
            if (builder.length() == end - start) {
                return null;
            }
            return builder.toString();
        };
    }

    public static String textTimeTable(List<TimeTable> tables, Context context) {
        // Formatting in UTC means a start of 3,600,000 ms prints as "01:00" whatever the device's
        // time zone.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        int counter = 0;
        String text = "";

        for (TimeTable t : tables) {
            text = text.concat(context.getString(R.string.timetable,
                    formatter.format(new Date(t.getParkingStart())),
                    formatter.format(new Date(t.getParkingFinish()))
            ));
            // A newline goes between entries but not after the last one; an empty list returns "".
            if (counter < tables.size() - 1)
                text = text.concat("\n");
            counter++;
        }

        return text;
    }

    public static String formatDate(String dateStr) {
        // Input needs the year-month-day, 'T', hours-to-milliseconds layout; any text after that
        // is ignored, and unparseable input logs the stack trace and returns "".
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        Date date = null;
        try {
            date = originalFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String newDate = "";
        if (date != null) {
            // Output gives day, month and two-digit year, then hours and minutes, with no seconds.
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yy HH:mm");
            newDate = targetFormat.format(date);
        }
        return newDate;
    }

    public static String textFromMillis(long milliseconds, Context context) {
        // 3,725,000 ms splits into 1 hour, 2 minutes and 5 seconds; hours are not wrapped, so they
        // can exceed 23.
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60));

        String response = "";

        if (hours > 0) {
            response = response.concat(context.getString(R.string.hours, hours));
        }
        if (minutes > 0) {
            // At most two units are printed, the first two non-zero ones, so 3,725,000 ms gives
            // hours and minutes and drops the 5 seconds; anything under one second gives "".
            if (!response.isEmpty())
                return response.concat(" ").concat(context.getString(R.string.minutes, minutes));
            response = response.concat(context.getString(R.string.minutes, minutes));
        }
        if (seconds > 0) {
            if (!response.isEmpty())
                return response.concat(" ").concat(context.getString(R.string.seconds, seconds));
            response = response.concat(context.getString(R.string.seconds, seconds));
        }
        return response;
    }

    /**
     * Prints only the largest non-zero unit, in short form: 3,725,000 ms gives 1 hour and 59,999
     * ms gives 59 seconds.
     */
    public static String unitShortFromMillis(long milliseconds, Context context) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60));

        String response = "";

        if (hours > 0) {
            return response.concat(context.getString(R.string.short_hours, hours));
        }
        if (minutes > 0) {
            return response.concat(context.getString(R.string.short_minutes, minutes));
        }
        if (seconds > 0) {
            return response.concat(context.getString(R.string.short_seconds, seconds));
        }
        return response;
    }

    /**
     * Prints two-digit fields separated by colons, with hours only when non-zero: 125,000 ms gives
     * "02:05", 3,725,000 ms gives "01:02:05", and 100 hours gives "100:00:00".
     */
    public static String timeFromMillis(long milliseconds) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60));

        Locale locale = Locale.getDefault();

        String response = "";

        if (hours > 0) {
            response = response.concat(String.format(locale, "%02d", hours));
        }
        if (!response.isEmpty()) {
            response = response.concat(":");
        }
        response = response.concat(String.format(locale, "%02d", minutes));

        if (!response.isEmpty()) {
            response = response.concat(":");
        }
        response = response.concat(String.format(locale, "%02d", seconds));

        return response;
    }

    @SuppressLint("SwitchIntDef")
    public static Locale getLocaleForZendesk(@NonNull Context context) {
        // Only the language code of the configuration locale counts, so every regional variant of
        // a language maps the same way.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Locale locale;

        switch (language) {
            case "es":
                locale = new Locale("es", "");
                break;
            case "ca":
                locale = new Locale("ca", "");
                break;
            case "de":
                // Locale.GERMAN likewise carries a language and no country.
                locale = Locale.GERMAN;
                break;
            case "fr":
                locale = new Locale("fr", "");
                break;
            case "en":
            // English and any language not listed fall back to en-US.
            default:
                locale = new Locale("en", "US");
                break;
        }

        return locale;
    }

    public static void copyToClipboard(String text, Context context) {
        // The confirmation toast is shown first; then the primary clip is replaced with a
        // plain-text clip labelled "text".
        Toast.makeText(context, R.string.information_copied, Toast.LENGTH_LONG).show();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

}
