/*
 * Builds two differently configured Gson instances. Both write nulls and pretty-print. One uses
 * custom adapters for Date, PhotoResizeStrategy and ValueResult. The other formats dates with a
 * fixed pattern.
 */
package com.dalrelor.bluebox.helpers;

import com.dalrelor.bluebox.json.DateDeserializer;
import com.dalrelor.bluebox.json.DateSerializer;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.objects.airesult.ValueResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import json.adapter.PhotoResizeStrategyAdapter;

import java.util.Date;

import uk.co.elririx.smoothrescale.photoresize.PhotoResizeStrategy;

public class GsonHelper {
    public static Gson createDateGson() {
        return new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(PhotoResizeStrategy.class, new PhotoResizeStrategyAdapter())
                .registerTypeAdapter(ValueResult.class, new InferenceClient.ValueResultDeserializer())
                .setPrettyPrinting()
                .create();
    }

    /**
     * The pattern has no zone or milliseconds. Milliseconds are dropped on output, and parsed
     * values are read in the default time zone.
     */
    public static Gson createIsoGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
    }
}
