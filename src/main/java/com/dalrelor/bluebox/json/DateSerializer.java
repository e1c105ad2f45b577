/*
 * Writes a Date as a JSON string in Joda's full ISO-8601 form, with milliseconds and the default
 * zone's offset, which the first branch of DateDeserializer reads back.
 */
package com.dalrelor.bluebox.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        String dateString = new DateTime(date).toString(ISODateTimeFormat.dateTime());
        JsonElement jo = new JsonPrimitive(dateString);
        return jo;
    }
}
