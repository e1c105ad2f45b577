/*
 * Persists per-device job state: device name, welder details, photo metadata, a location fix, the
 * last command byte with its parameters, the weld type, live inspection state and ids, and an
 * event log. load reads State.dat from the device directory by Java deserialization and falls back
 * to a fresh instance. initializeState then fills null fields and drops the cached live inspection
 * state. reset, clearLastCommand, saveLastCommand and saveLiveInspectionState write the whole
 * object back through save. Other mutators only change memory and rely on a later save. Smart form
 * data sits in a smartform folder beside State.dat.
 */
package com.dalrelor.bluebox.objects;

import android.content.Context;
import android.util.Log;

import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.WeldType;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.interactors.BlueBoxCommandInterpreter;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.elririx.smartforms.model.SmartForm;

public class State implements Serializable {
    /**
     * Fixed at 1 so existing State.dat files stay readable while the serialized fields stay
     * compatible; a change makes every stored file fail to read, and load then returns a fresh
     * State.
     */
    private static final long serialVersionUID = 1L;

    public String DeviceName;
    public String WelderDetails;
    public JointPhoto.JointPhotoCollection photoMetaData;
    /**
     * Written by save but cleared by initializeState on every load, so it never survives a reload.
     */
    public LiveInspectionState existingLiveInspectionState;
    String Latitude;
    String Longitude;
    /**
     * Zero means no fix: getLocation returns null, and updateLocation accepts any new fix while it
     * is zero.
     */
    int Accuracy;
    String LocationProvider;
    String LocationTimestamp;
    /**
     * Job references added by saveLiveInspectionState, without duplicates; reset replaces it with
     * an empty list.
     */
    private List<UUID> liveInspectionIds = new ArrayList<>();
    /**
     * Zero means nothing pending. isBoxWaitingForApp tests LastCommand > 0, and byte is signed, so
     * command values of 0x80 and above are stored as negative numbers and also read as not
     * waiting.
     */
    private byte LastCommand;
    private byte[] LastCommandParameters;
    private boolean IsAfterPhotoStage;
    /**
     * getWeldType restores this default whenever the field is null.
     */
    private WeldType weldType = WeldType.Electrofusion;
    /**
     * May be null after deserialization; initializeState and addEventLogEntry recreate it, and
     * logCommand, clearEventLog and getEventLog check for null first.
     */
    private EventLog eventLog;

    /**
     * Starts with an empty device name, which initializeState replaces with the name passed to
     * load.
     */
    public State() {
        this("");
    }

    public State(String deviceName) {
        Latitude = "";
        Longitude = "";

        Accuracy = 0;
        LocationProvider = "";
        LocationTimestamp = "";
        DeviceName = deviceName;
        LastCommand = 0;
        IsAfterPhotoStage = false;
        photoMetaData = new JointPhoto.JointPhotoCollection();
        eventLog = new EventLog();
    }

    /**
     * Called only from saveLastCommand, so each saved command other than a ping gets a log entry
     * before the state is written.
     */
    private void logCommand(byte command) {
        if (eventLog != null && command != BlueBoxCommandInterpreter.COMMAND_PING)
            eventLog.addCommandEntryFromBox(command);
    }

    /**
     * Java deserialization does not run State's constructors or field initializers, so a loaded
     * object can hold nulls; this restores the event log and photo metadata, and it takes the
     * requested name when the stored one is null or empty.
     */
    private static void initializeState(String deviceName, State res) {
        if (res.eventLog == null)
            res.eventLog = new EventLog();
        if (res.DeviceName == null || res.DeviceName.length() == 0)
            res.DeviceName = deviceName;
        if (res.photoMetaData == null)
            res.photoMetaData = new JointPhoto.JointPhotoCollection();
        // reset the cached state
        res.existingLiveInspectionState = null;
    }

    private void clearEventLog() {
        if (eventLog != null)
            eventLog.clear();
    }

    /**
     * Depends on this instance's DeviceName, so every path built below changes when DeviceName
     * changes.
     */
    private File getDeviceDir(Context context) {
        return Common.getDeviceDir(DeviceName, context);
    }

    private File getStateFile(Context context) {
        File deviceDir = getDeviceDir(context);
        return new File(deviceDir, "State.dat");
    }

    /**
     * Deletes the whole smartform folder only when it exists and lists at least one entry; an
     * empty folder is left in place.
     */
    private void clearStateSmartForms(Context context) {
        File formState = getStateSmartFormDir(context);

        if (!formState.exists()) {
            return;
        }

        String[] subs = formState.list();

        if (subs == null || subs.length == 0) {
            return;
        }

        FileHelper.deleteRecursive(formState);
    }

    /**
     * Loads without wiping the device directory.
     */
    public static State load(String deviceName, Context context) {
        return load(deviceName, context, false);
    }

    /**
     * With clear set, the device directory and everything in it, including State.dat and smart
     * form data, are deleted first, so the result is a fresh State. A failed read or cast is
     * logged, and the fresh State created before the read is returned in its place.
     */
    public static State load(String deviceName, Context context, boolean clear) {
        File dir = Common.getDeviceDir(deviceName, context);

        if (clear && dir.exists()) {
            FileHelper.deleteRecursive(dir);
        }

        dir.mkdirs();

        File deviceDir = Common.getDeviceDir(deviceName, context);
        File stateFile = new File(deviceDir, "State.dat");

        State res = new State(deviceName);

        if (stateFile.exists()) {
            try (FileInputStream fileIn = new FileInputStream(stateFile);
                 ObjectInputStream in = new ObjectInputStream(fileIn)) {
                res = (State) in.readObject();
                in.close();
            } catch (Exception ex) {
                Log.e("BlueBox_main", "Error loading state", ex);
            }
        } else {
            res = new State(deviceName);
        }

        // Runs on both paths, so a fresh State passes through it too.
        initializeState(deviceName, res);
        return res;
    }

    /**
     * The entry stays in memory until the next save.
     */
    public void addEventLogEntry(EventLog.Entry entry) {
        if (eventLog == null)
            eventLog = new EventLog();
        eventLog.add(entry);
    }

    /**
     * True when no inspection is cached, so a state without an inspection allows retakes.
     */
    public boolean canRetakeLiveInspectionPhotos() {
        return (existingLiveInspectionState == null || existingLiveInspectionState.canRetakePhotos());
    }

    /**
     * Saves at once, so the state still reads as not waiting after a reload.
     */
    public void clearLastCommand(Context context) {
        LastCommand = 0;
        LastCommandParameters = null;
        save(context);
    }

    /**
     * Only Accuracy is zeroed and the strings stay, yet getLocation then returns null and
     * updateLocation accepts the next fix, because both test accuracy.
     */
    public void clearLocation() {
        Log.d("Location", "Clearing location");
        this.Accuracy = 0;
    }

    /**
     * Creates smartform/<source name>, for example smartform/ABC for a source named ABC, and
     * passes it to FileHelper.copyIntoDirectory; an IOException from the copy reaches the caller.
     */
    public void copySmartFormFiles(File tempFormData, Context context) throws IOException {
        File formState = getStateSmartFormDir(context);
        File folder = new File(formState, tempFormData.getName());

        folder.mkdirs();

        FileHelper.copyIntoDirectory(tempFormData, folder);
    }

    /**
     * Empty when no inspection is cached or it has no job reference; otherwise holds the
     * reference's string form.
     */
    public java9.util.Optional<String> currentLiveInspectionReference() {
        return (existingLiveInspectionState == null || existingLiveInspectionState.jobReference == null)
                ? java9.util.Optional.empty()
                : java9.util.Optional.of(existingLiveInspectionState.jobReference.toString());
    }

    /**
     * Serializes the event log to JSON with the Gson from GsonHelper, or returns an empty string
     * when there is no log.
     */
    public String getEventLog() {
        if (eventLog != null) {
            return GsonHelper.createDateGson().toJson(eventLog);
        } else
            return "";
    }

    public byte getLastCommand() {
        return LastCommand;
    }

    /**
     * Returns the stored array itself, which is null after clearLastCommand.
     */
    public byte[] getLastCommandParameters() {
        return LastCommandParameters;
    }

    public List<UUID> getLiveInspectionIds() {
        return this.liveInspectionIds;
    }

    /**
     * Returns null unless latitude, longitude and timestamp are non-empty and accuracy is
     * non-zero; the provider may be empty. For example, after clearLocation the strings remain but
     * Accuracy 0 gives null.
     */
    public GeoFix getLocation() {
        if (Latitude == null || Latitude.isEmpty()) {
            return null;
        }

        if (Longitude == null || Longitude.isEmpty()) {
            return null;
        }

        if (this.Accuracy == 0) {
            return null;
        }

        if (LocationTimestamp == null || LocationTimestamp.isEmpty()) {
            return null;
        }

        GeoFix res = new GeoFix(Latitude, Longitude, this.Accuracy, LocationProvider, LocationTimestamp);
        return res;
    }

    /**
     * The smartform folder inside the device directory; it may not exist yet.
     */
    public File getStateSmartFormDir(Context context) {
        File dir = getDeviceDir(context);
        return new File(dir, "smartform");
    }

    /**
     * A null weldType, for instance from setWeldType(null), is replaced by Electrofusion and kept.
     */
    public WeldType getWeldType() {
        if (weldType == null) {
            weldType = WeldType.Electrofusion;
        }

        return weldType;
    }

    public boolean hasDoneConformantLiveJoint() {
        return (existingLiveInspectionState != null && existingLiveInspectionState.isConformant());
    }

    public boolean hasDoneLiveInspection() {
        return (existingLiveInspectionState != null && existingLiveInspectionState.hasBeenInspected());
    }

    public boolean hasFinishedLiveInspection() {
        return (existingLiveInspectionState != null && existingLiveInspectionState.hasTakenPhotos());
    }

    /**
     * Needs a non-null photoMetaData; the constructor, initializeState and reset all set one.
     */
    public boolean hasPhotoMetaData() {
        return photoMetaData.hasJointPhotos();
    }

    /**
     * True only when the smartform folder exists and listFiles returns at least one entry;
     * listFiles gives null for an I/O error or a non-directory, and that counts as no data.
     */
    public boolean hasSmartFormData(Context context) {
        File smartFormState = getStateSmartFormDir(context);

        if (!smartFormState.exists()) {
            return false;
        }

        File[] formData = smartFormState.listFiles();

        if (formData == null || formData.length == 0) {
            return false;
        }

        return true;
    }

    public boolean hasTakenPhotos(Context context) {
        return Common.getPhotoFiles(this, context).length > 0;
    }

    public boolean inspectionStarted() {
        return (existingLiveInspectionState != null && existingLiveInspectionState.hasStarted());
    }

    public boolean isAfterPhotoStage() {
        return IsAfterPhotoStage;
    }

    // Used to determine if box is waiting for the Blue Box App to collect something
    public boolean isBoxWaitingForApp() {
        return LastCommand > 0;
    }

    // TODO: Replace with "WeldType.Buttfusion.equals(getWeldType())"?
    public boolean isButtFusion() {
        return getWeldType() == WeldType.Buttfusion;
    }

    public boolean isElectroFusion() {
        return getWeldType() == WeldType.Electrofusion;
    }

    /**
     * Reads the field directly, so a null weldType makes both this and isWeldInProgress false,
     * while isElectroFusion treats null as Electrofusion. Example: Electrofusion with
     * IsAfterPhotoStage false is pre-photo, and setRequiredPhotosTaken(true) turns it into a weld
     * in progress.
     */
    public boolean isPrePhoto() {
        return (!IsAfterPhotoStage && weldType == WeldType.Electrofusion);
    }

    public boolean isWeldInProgress() {
        return (IsAfterPhotoStage && weldType == WeldType.Electrofusion);
    }

    /**
     * Clears smart form folders and the in-memory event log without calling save, so State.dat
     * keeps the old log until the next save.
     */
    public void jobComplete(Context context) {
        clearStateSmartForms(context);
        clearEventLog();
    }

    /**
     * Changes only the in-memory flag; nothing is saved.
     */
    public void photosDeleted() {
        IsAfterPhotoStage = false;
    }

    /**
     * Deletes only smartform/<form.Reference>, and only when the smartform folder has entries and
     * that subfolder exists; a null form does nothing.
     */
    public void removeLocalSmartFormState(Context context, SmartForm form) {
        if (form == null) {
            return;
        }

        File formState = getStateSmartFormDir(context);

        if (!formState.exists()) {
            return;
        }

        String[] subs = formState.list();

        if (subs == null || subs.length == 0) {
            return;
        }

        File lState = new File(formState, form.Reference);

        if (lState.exists()) {
            FileHelper.deleteRecursive(lState);
        }
    }

    /**
     * Clears the photo stage, photo metadata, cached inspection, inspection ids and accuracy,
     * stores the current welder's string form, then saves. DeviceName, weld type, last command and
     * event log are kept.
     */
    public void reset(Context context) {
        IsAfterPhotoStage = false;
        WelderDetails = WelderManager.getInstance().toString();
        this.photoMetaData = new JointPhoto.JointPhotoCollection();
        this.resetLiveInspectionState();
        this.liveInspectionIds = new ArrayList<>();
        clearLocation();
        save(context);
    }

    public void resetLiveInspectionState() {
        this.existingLiveInspectionState = null;
    }

    /**
     * Overwrites State.dat with the whole serialized object. Any failure, including a field value
     * that cannot be serialized, is only logged, so callers get no signal.
     */
    public void save(Context context) {
        // ensure folder exists
        File weldFolder = Common.getDeviceDir(this.DeviceName, context);
        weldFolder.mkdirs();

        // Passing false truncates the file instead of appending a second object.
        try (FileOutputStream fileOut = new FileOutputStream(getStateFile(context), false);
             ObjectOutputStream stream = new ObjectOutputStream(fileOut)) {
            stream.writeObject(this);
            stream.close();

        } catch (Exception ex) {
            Log.e("BlueBox_main", "Error saving state", ex);
        }
    }

    /**
     * Stores the command and keeps the parameter array by reference, logs the command unless it is
     * a ping, then saves so the pending command survives a restart.
     */
    public void saveLastCommand(Context context, byte command, byte[] parameters) {
        LastCommand = command;
        LastCommandParameters = parameters;
        logCommand(command);
        save(context);
    }

    /**
     * Adds the job reference to liveInspectionIds only when it is non-null and not already
     * present, so repeated saves for one job keep a single id.
     */
    public void saveLiveInspectionState(LiveInspectionState inspectionState, Context context) {
        this.existingLiveInspectionState = inspectionState;
        if (this.existingLiveInspectionState != null && this.existingLiveInspectionState.jobReference != null)
            if (!this.liveInspectionIds.contains(this.existingLiveInspectionState.jobReference))
                this.liveInspectionIds.add(this.existingLiveInspectionState.jobReference);
        save(context);
        load(DeviceName, context);
        DebugLog.logDebug(this, "Saving live inspection state");
    }

    /**
     * Sets the flag that blocks location replacement in updateLocation and decides isPrePhoto and
     * isWeldInProgress; nothing is saved here.
     */
    public void setRequiredPhotosTaken(boolean value) {
        this.IsAfterPhotoStage = value;
    }

    //TODO: Check anywhere this could be passing in a null (never do this, just come up with a default value?
    public void setWeldType(WeldType weldType) {
        this.weldType = weldType;
    }

    /**
     * Synchronized so two calls on the same State do not interleave their five field writes, and
     * newFix must be non-null. Example with a threshold of 20: a stored accuracy of 0 takes any
     * fix, 50 is replaced only while IsAfterPhotoStage is false, and 10 is kept.
     */
    public synchronized void updateLocation(GeoFix newFix) {
        boolean clobberLocation;
        if (Accuracy > 0) { // With an existing fix, only replace it while it is outside the accuracy threshold and no photos have been taken.
            clobberLocation = Accuracy > JobLocation.getInstance().getAccuracyThreshold() && !IsAfterPhotoStage;
        } else {
            clobberLocation = true;
        }
        if (clobberLocation) {
            Latitude = newFix.latitude;
            Longitude = newFix.longitude;
            Accuracy = newFix.accuracy;
            LocationProvider = newFix.provider;
            LocationTimestamp = newFix.timestamp;
        }
    }
}
