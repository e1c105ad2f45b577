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
                .e()
                .d(Date.class, new DateDeserializer())
                .d(Date.class, new DateSerializer())
                .d(PhotoResizeStrategy.class, new PhotoResizeStrategyAdapter())
                .d(ValueResult.class, new InferenceClient.ValueResultDeserializer())
                .g()
                .create();
    }

    public static Gson createIsoGson() {
        return new GsonBuilder()
                .e()
                .g()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
    }
}
