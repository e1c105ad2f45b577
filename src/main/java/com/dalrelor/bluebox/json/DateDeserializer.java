/*
 * Turns a JSON date string into a Date by trying four Joda-Time parsers in turn: ISO-8601, the
 * default locale's medium date-and-time style, a plain "yyyy-MM-dd HH:mm:ss" timestamp, and the US
 * medium style. The first one that succeeds gives the result, and earlier failures are discarded
 * without logging.
 */
package com.dalrelor.bluebox.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String jsonString = json.getAsString();

        try {
            // Firstly try standard time based format.
            return DateTime.parse(jsonString).toDate();
        }
        catch (Exception ex1) {
            // Else try the default locale's medium date-time style.
        }

        try {
            // patternForStyle expands the medium-date, medium-time code into a concrete pattern
            // for the device locale, so the text this step accepts differs between devices.
            final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(
                    DateTimeFormat.patternForStyle("MM", Locale.getDefault()));

            return dateTimeFormatter.parseDateTime(jsonString).toDate();
        }
        catch (Exception ex2) {
        }

        // Else just try timestamp format
        try {
            // The pattern has no zone field, so the time is read in Joda's default zone.
            final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

            return dateTimeFormatter.parseDateTime(jsonString).toDate();
        }
        catch (Exception ex2) {
            // Else try the US medium date-time style.
        }

        try {
            final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(
                    DateTimeFormat.patternForStyle("MM", Locale.US));

            return dateTimeFormatter.parseDateTime(jsonString).toDate();
        }
        catch (Exception ex2) {
            // Reached only when every parser has failed, so this entry is logged and null is
            // returned.
            Log.e("DateDeserializer", String.format("Unable to deserialise date %s: %s)", jsonString, ex2.getMessage()), ex2);
        }

        return null;
    }
}
