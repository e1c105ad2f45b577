package com.dalrelor.bluebox.objects;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import bluetooth.DeviceInformation;

/**
 * The app, phone and box details of the current job, written as meta.txt into each weld archive.
 * One instance lives for the process; reset clears what belongs to a single job.
 */
public class ReportPayload {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private static ReportPayload instance;

    public Version version;
    public String versionBuild;
    public String build;
    public String deviceManufacturer;
    public String osVersion;
    public String inspectionId;
    public int gmtOffset;
    public boolean smartScanUsed;

    private DeviceInformation deviceInformation;
    private String deviceAddress;
    private String deviceName;
    private GeoFix location;

    /**
     * The app's version comes from its package; "0" when there is no application yet.
     */
    private ReportPayload() {
        version = new Version("0");
        versionBuild = "0";
        build = "0";
        Context context = BlueBoxApplication.getAppContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = new Version(info.versionName);
                build = String.valueOf(info.versionCode);
                versionBuild = String.format("%s (%s)", info.versionName, build);
            } catch (Exception e) {
                DebugLog.logException(this, e);
            }
        }
        deviceManufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        TimeZone tz = TimeZone.getDefault();
        gmtOffset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
    }

    public static synchronized ReportPayload getInstance() {
        if (instance == null) {
            instance = new ReportPayload();
        }
        return instance;
    }

    /**
     * The box now connected: its device information (null when unknown), address and name.
     */
    public void setDeviceInfo(DeviceInformation deviceInformation, String address, String name) {
        this.deviceInformation = deviceInformation;
        this.deviceAddress = address;
        this.deviceName = name;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public BoxName getSerial() {
        return new BoxName(deviceName);
    }

    public void setLocation(State state) {
        this.location = state.getLocation();
    }

    /**
     * The details as one JSON object, with the job's weld type and device directory from the
     * state.
     */
    public String toPayloadString(State state, Gson gson) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("version", version.toString());
        payload.put("versionBuild", versionBuild);
        payload.put("build", build);
        payload.put("deviceManufacturer", deviceManufacturer);
        payload.put("osVersion", osVersion);
        payload.put("deviceName", deviceName);
        payload.put("deviceAddress", deviceAddress);
        payload.put("serial", getSerial().getCode());
        payload.put("deviceInformation", deviceInformation);
        payload.put("inspectionId", inspectionId);
        payload.put("gmtOffset", gmtOffset);
        payload.put("smartScanUsed", smartScanUsed);
        payload.put("stateDevice", state.DeviceName);
        payload.put("weldType", state.getWeldType().name());
        payload.put("location", location);
        return gson.toJson(payload);
    }

    /**
     * Clears the job's location and SmartScan flag; the box and app details stay.
     */
    public void reset() {
        location = null;
        smartScanUsed = false;
    }
}
