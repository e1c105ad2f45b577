package com.dalrelor.bluebox.objects;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java9.util.Optional;

/**
 * Scans a welder's card with the barcode scanner activity and reads what the card holds: a
 * welder profile (user name, password and server) or a skills register card (number and name).
 */
public class BarcodeScanner
{
    public static void startScan(Activity activity)
    {
        new IntentIntegrator(activity)
                .setBeepEnabled(false)
                .initiateScan();
    }

    /**
     * The scan's result, or empty when the result is not the scanner's or the scan was
     * cancelled.
     */
    public static Optional<ScanResult> parseResult(int requestCode, int resultCode, Intent data)
    {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || result.getContents() == null)
        {
            return Optional.empty();
        }
        return Optional.of(new ScanResult(result.getContents()));
    }

    public static class ScanResult
    {
        public final String contents;

        public ScanResult(String contents)
        {
            this.contents = contents;
        }

        private JsonObject readObject()
        {
            try
            {
                return JsonParser.parseString(contents).getAsJsonObject();
            }
            catch (Exception e)
            {
                return null;
            }
        }

        /**
         * The welder profile the card holds; empty when the card holds no user name.
         */
        public Optional<ScannedWelderProfile> getProfile()
        {
            JsonObject object = readObject();
            if (object == null || !object.has("Username"))
            {
                return Optional.empty();
            }
            return Optional.ofNullable(new Gson().fromJson(object, ScannedWelderProfile.class));
        }

        /**
         * The skills register details the card holds; empty when it holds no card number.
         */
        public Optional<EusrDetails> getEusrDetails()
        {
            JsonObject object = readObject();
            if (object == null || !object.has("EusrNumber"))
            {
                return Optional.empty();
            }
            try
            {
                return Optional.ofNullable(new Gson().fromJson(object, EusrDetails.class));
            }
            catch (Exception e)
            {
                return Optional.empty();
            }
        }
    }
}
