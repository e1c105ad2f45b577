/*
 * Caches DeviceInformation per key in the app's private "BlueBoxPrefs" shared preferences as JSON.
 * Each value is wrapped with its creation time, so get can drop entries older than a month. put
 * and get build the same date-aware Gson, so the stored creation time survives the round trip
 * through JSON.
 */
package com.dalrelor.bluebox.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrelor.bluebox.helpers.GsonHelper;
import com.google.gson.Gson;

import bluetooth.DeviceInformation;
import bluetooth.KeyValueStore;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;

public class BlueBoxDeviceInformationCache implements KeyValueStore
{
    private final Context context;

    public BlueBoxDeviceInformationCache(Context context)
    {
        this.context = context;
    }

    private SharedPreferences preferences ()
    {
        return context.getSharedPreferences("BlueBoxPrefs",Context.MODE_PRIVATE);
    }

    @Override
    public DeviceInformation get(String key)
    {
        // A missing key and a stored empty string both come back as "", and both lead to a null
        // result.
        String text = preferences().getString(key,"");

        if (text != null && !text.isEmpty())
        {
            Gson gson = GsonHelper.createDateGson();
            DeviceInformationCacheItem item = gson.fromJson(text,DeviceInformationCacheItem.class);

            // An expired entry reads as missing but stays stored until a later put overwrites that
            // key.
            if (item.isExpired())
                return null;

            return item.deviceInformation;
        }

        return null;
    }

    @Override
    public void put(DeviceInformation deviceInformation, String key)
    {
        Gson gson = GsonHelper.createDateGson();

        String text = gson.toJson(new DeviceInformationCacheItem(deviceInformation));

        // apply updates the in-memory preferences at once and writes to disk in the background,
        // replacing any earlier entry under the same key.
        preferences().edit()
                .putString(key,text)
                .apply();

    }

    private class DeviceInformationCacheItem implements Serializable
    {
        /**
         * Stamped when put builds the item; on get the stored value is read back from the JSON.
         */
        Date created = new Date();
        DeviceInformation deviceInformation;

        DeviceInformationCacheItem(DeviceInformation deviceInformation)
        {
            this.deviceInformation = deviceInformation;
        }

        // Cached entries expire one month after they were created.
        boolean isExpired ()
        {
            DateTime expiryTime = new DateTime(created).plusMonths(1);

            return DateTime.now().isAfter(expiryTime.toInstant());
        }
    }
}
