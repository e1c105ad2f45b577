/*
 * Keeps app settings and per-install values in one private SharedPreferences file. Each getter
 * reads one fixed key with a default, and each setter writes one key through an editor and
 * apply(). Dates are stored as epoch milliseconds, and 0 or a missing key means unset. Some
 * getters create and save a value the first time they are read: the welders refresh time, the zone
 * key and the install ID. Later reads then return that same value until it is cleared or
 * overwritten.
 */
package com.dalrelor.bluebox.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrelor.bluebox.objects.RandomCodeGenerator;
import com.dalrelor.bluebox.objects.PasscodeKeys;
import com.dalrelor.bluebox.objects.Welder.Welder;

import java.util.Date;
import java.util.Locale;

public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("BlueBoxPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The username is uppercased, so "bob" and "BOB" share one stored NCW value.
     */
    private String lastNcwKey(Welder welder) {
        return String.format("LastNCW_%s", welder.Username.toUpperCase());
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, so zone 3 always maps to
     * "ZoneKey_3".
     */
    private String zoneKey(int i) {
        return String.format(Locale.ENGLISH, "ZoneKey_%d", Integer.valueOf(i));
    }

    public java9.util.Optional<Date> getLastAppVersionCheck() {
        // A stored 0 and a missing key both come back as empty, because only a positive value
        // becomes a Date.
        long millis = this.prefs.getLong("LastAppVersionCheck", 0);
        return millis > 0 ? java9.util.Optional.of(new Date(millis)) : java9.util.Optional.empty();
    }

    public String getLastLoginServer() {
        return this.prefs.getString("LastLoginServer", "https://www.portal.example");
    }

    public String getLastNcw(Welder welder) {
        // A null welder gives "" without reading storage. A welder with nothing saved also gives
        // "".
        return welder == null ? "" : this.prefs.getString(lastNcwKey(welder), "");
    }

    /**
     * Unlike getLastAppVersionCheck, this returns null rather than an empty Optional when unset,
     * so callers must check for null.
     */
    public Date getQueueLimitExpiry() {
        long j = this.prefs.getLong("QueueLimitExpiry", 0);
        if (j > 0) {
            return new Date(j);
        }
        return null;
    }

    public int getTotalWeldsDone() {
        return this.prefs.getInt("TotalWeldsDone", 0);
    }

    /**
     * This never returns null. On the first read with nothing stored, the current time is saved
     * and returned, and that saved time is returned from then on.
     */
    public Date getWeldersLastRefreshed() {
        long millis = this.prefs.getLong("WeldersLastRefreshed", 0);
        if (millis > 0) {
            return new Date(millis);
        }
        Date date = new Date();
        setWeldersLastRefreshed(date);
        return date;
    }

    /**
     * On the first request for a zone, a new PasscodeKeys is generated and only its publicKey is
     * saved. clearZoneKey stores "", which the isEmpty check treats as missing, so the next call
     * generates a fresh pair.
     */
    public String getZoneKey(int i) {
        String zoneKey = zoneKey(i);
        String string = this.prefs.getString(zoneKey, "");
        if (!string.isEmpty()) {
            return string;
        }
        PasscodeKeys generate = PasscodeKeys.generate(i);
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(zoneKey, generate.publicKey);
        edit.apply();
        return generate.publicKey;
    }

    /**
     * Writing "" instead of removing the key is enough, because getZoneKey treats an empty value
     * as unset.
     */
    public void clearZoneKey(int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(zoneKey(i), "");
        edit.apply();
    }

    /**
     * The ID is built once by RandomCodeGenerator(10) and saved, so every later call returns the
     * same ID.
     */
    public String getInstallId() {
        String installId = this.prefs.getString("InstallID", "");
        if (installId.length() > 0) {
            return installId;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        String newId = new RandomCodeGenerator(10).nextCode();
        edit.putString("InstallID", newId);
        edit.apply();
        return newId;
    }

    public void setLastAppVersionCheck(Date date) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // date must be non-null, because getTime() dereferences it.
        edit.putLong("LastAppVersionCheck", date.getTime());
        edit.apply();
    }

    public void setLastLoginServer(String server) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("LastLoginServer", server);
        edit.apply();
    }

    /**
     * Unlike getLastNcw, welder must be non-null here, because lastNcwKey reads its Username.
     */
    public void setLastNcw(Welder welder, String ncw) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(lastNcwKey(welder), ncw);
        edit.apply();
    }

    public void setQueueLimitExpiry(Date date) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("QueueLimitExpiry", date.getTime());
        edit.apply();
    }

    public void setTotalWeldsDone(int total) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("TotalWeldsDone", total);
        edit.apply();
    }

    public void setWeldersLastRefreshed(Date date) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("WeldersLastRefreshed", date.getTime());
        edit.apply();
    }
}
