/*
 * Serializable list of timestamped event entries, each tagged with an area (commands from the box,
 * AI photo checks, SmartScan or overflow) and a numeric id within it. Callers build entries
 * through Entry's static factories, which fix area, id and message and attach a small payload
 * class from this file, then pass them to add. add and clear are synchronized on the log object.
 * Once 500 entries are stored, add appends one overflow marker and ignores later entries until
 * clear empties the list. The payload classes copy only strings, numbers or a list of strings out
 * of their source objects.
 */
package com.dalrelor.bluebox.objects;

import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.smartscan.Objects.MultiScanActivityResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import kotlin.text.Charsets;

import uk.co.elririx.cpstatus.helpers.NetworkHelper;

public class EventLog implements Serializable {

    public static class ExceptionData implements Serializable {
        String exception;

        public ExceptionData(Throwable throwable) {
            if (throwable != null) {
                // Only the localized message is kept, not the Throwable; it may be null, and a
                // null throwable stores the fixed placeholder below.
                exception = throwable.getLocalizedMessage();
            }
            else {
                exception = "Exception is null";
            }
        }
    }

    /**
     * Values stored in Entry.id for the SMARTSCAN area, matching declaration order 0 to 4.
     */
    public enum SmartScanEventId {
        BARCODE_SCANNED(0),
        VALUE_CHANGED(1),
        MULTISCAN_STARTED(2),
        MULTISCAN_FINISHED(3),
        SMARTSCAN_FINISHED(4);

        int value;

        SmartScanEventId(int value) {
            this.value = value;
        }
    }

    public static class SmartScanScanResult implements Serializable {
        public final int id;
        public final String title;
        public final String value;

        public SmartScanScanResult(int id, String title, String value) {
            this.id = id;
            this.title = title;
            this.value = value;
        }
    }

    public static class SmartScanValueChanged implements Serializable {
        String id;
        String value;

        private SmartScanValueChanged(String id, String value) {
            this.id = id;
            this.value = value;
        }

        /**
         * Byte 2 must be 'h'; the bytes from index 3 up to but excluding the last byte are split
         * on byte 30 and the first two parts become id and value as UTF-8. For example [a, b, 'h',
         * 'A', 30, '5', '0', z] gives id 'A' and value '50'. Fewer than 5 bytes, another sub-byte,
         * fewer than two parts or any exception gives null; parts after the second are ignored.
         */
        public static SmartScanValueChanged Create(byte[] data) {
            if (data == null) {
                return null;
            }
            if (data.length < 5) {
                return null;
            }
            byte sub = data[2];
            if (sub != 'h') {
                return null;
            }
            try {
                // Length minus 4 drops the three header bytes and the final byte, e.g. 8 input
                // bytes copy data[3] to data[6].
                byte[] allData = new byte[data.length - 4];
                System.arraycopy(data, 3, allData, 0, allData.length);
                List<byte[]> items = ByteUtils.splitBytes(allData, (byte) 30);
                if (items != null && items.size() >= 2) {
                    byte[] idData = items.get(0);
                    byte[] valueData = items.get(1);

                    String id = new String(idData, Charsets.UTF_8);
                    String value = new String(valueData, Charsets.UTF_8);
                    return new SmartScanValueChanged(id, value);
                }
                else {
                    return null;
                }
            } catch (Exception ignored) { }
            return null;
        }
    }

    public static class SmartScanData implements Serializable {
        String fitting;
        String traceability;
        String batch;

        public SmartScanData(SmartScanSerializableData data) {
            fitting = data.fittingBarcode;
            traceability = data.traceabilityBarcode;
            batch = data.batchTraceabilityBarcode;
        }
    }

    public static class AIPhotoResponseData implements Serializable {
        int photoType;

        public AIPhotoResponseData(JointPhoto jointPhoto) {
            if (jointPhoto != null) {
                photoType = jointPhoto.getType();
            }
            else {
                // -1 stands for no photo given; the same rule is used in AIPhotoUploadData.
                photoType = -1;
            }
        }
    }

    public static class AIPhotoUploadData implements Serializable {
        int photoType;
        int networkStrength;
        String networkClass;

        public AIPhotoUploadData(JointPhoto jointPhoto, int networkStrength, NetworkHelper.MobileNetworkClass mobileNetworkClass) {
            if (jointPhoto != null) {
                photoType = jointPhoto.getType();
            }
            else {
                photoType = -1;
            }
            this.networkStrength = networkStrength;
            // mobileNetworkClass must be non-null, since its name is read here.
            this.networkClass = mobileNetworkClass.getName();
        }
    }

    public static class AIModels implements Serializable {
        ArrayList<String> models;

        public AIModels(Set<String> modelSet) {
            if (modelSet != null) {
                models = new ArrayList<>(modelSet);
            }
            else {
                models = new ArrayList<String>();
            }
        }
    }

    /**
     * Read and changed only inside the synchronized add and clear.
     */
    private List<Entry> log;

    public EventLog() {
        log = new ArrayList<Entry>();
    }

    public synchronized void add(Entry entry) {
        try {
            if (entry == null) {
                DebugLog.logError(this, "EventLog entry is null", null);
                return;
            }

            // Entries 1 to 500 are real events; at size exactly 500 the overflow marker becomes
            // entry 501, and as the size is then 501 neither branch matches, so later entries are
            // dropped without notice.
            if (log.size() < 500) {
                log.add(entry);
            }
            else if (log.size() == 500){
                log.add(Entry.overflowEntry());
            }
        } catch (Exception e) {
            DebugLog.logException(this, e);
        }
    }

    public void addCommandEntryFromBox(byte command) {
        add(Entry.commandEntry(command));
    }

    public synchronized void clear() { log.clear();}

    /**
     * Values stored in Entry.id for the AI area.
     */
    public enum AIEventId {
        STARTED(0),
        UPLOADING_PHOTOS(1),
        UPLOAD_RESPONSE_RECEIVED(2),
        FINISHED(3),
        CHECK_FAILED(4),
        CANCELLED_ON_UPLOAD(5),
        EXCEPTION(6),
        SKIPPED_ON_DIALOG(7);

        int value;
        AIEventId(int value) {
            this.value = value;
        }
    }

    /**
     * One logged event: area and id together say what kind it is, when is the creation time unless
     * a factory overwrites it, and data is an optional payload that may be null.
     */
    public static class Entry implements Serializable {

        public String message;
        public Serializable data;
        public int id;
        private Date when;
        private int area;

        private Entry(EventArea area, int id, String message, Serializable data) {
            this.area = area.value;
            when = new Date();
            this.id = id;
            this.message = message;
            this.data = data;
        }

        /**
         * The overflow marker uses -1, outside the 0 to 2 range of the other areas.
         */
        private enum EventArea {
            COMMAND_FROM_BOX(0),
            AI(1),
            SMARTSCAN(2),
            LOG_OVERFLOW(-1);

            int value;

            EventArea(int value) {
                this.value = value;
            }
        }

        private static Entry commandEntry(byte command) {
            // The id is the byte sign-extended to int, so bytes from 0x80 upward give negative
            // ids, e.g. 0xF0 gives -16; the message is '0x' followed by ByteUtils.byteToHex.
            return new Entry(EventArea.COMMAND_FROM_BOX, command, "0x" + ByteUtils.byteToHex(command), null);
        }

        public static Entry AIStarted(Set<String> modelSet) {
            return new Entry(EventArea.AI, AIEventId.STARTED.value, "Applying machine learning after all photos taken", new AIModels(modelSet));
        }

        public static Entry AIPhotoUpload(JointPhoto jointPhoto, androidx.core.util.Pair<Integer, NetworkHelper.MobileNetworkClass> strengthAndClass) {
            // strengthAndClass and its first element must be non-null, since the Integer is
            // unboxed to int here.
            return AIPhotoUpload(jointPhoto, strengthAndClass.first, strengthAndClass.second);
        }

        public static Entry AIPhotoUpload(JointPhoto jointPhoto, int networkStrength, NetworkHelper.MobileNetworkClass mobileNetworkClass) {
            return new Entry(EventArea.AI, AIEventId.UPLOADING_PHOTOS.value, "Uploading image", new AIPhotoUploadData(jointPhoto, networkStrength, mobileNetworkClass));
        }

        public static Entry AIUploadResponse(JointPhoto jointPhoto) {
            return new Entry(EventArea.AI, AIEventId.UPLOAD_RESPONSE_RECEIVED.value, "Upload response received", new AIPhotoResponseData(jointPhoto));
        }

        public static Entry AICheckFailed(Set<String> modelSet) {
            return new Entry(EventArea.AI, AIEventId.CHECK_FAILED.value, "Check failed. Requesting another photo.", new AIModels(modelSet));
        }

        public static Entry AIException(Throwable t) {
            return new Entry(EventArea.AI, AIEventId.EXCEPTION.value, "Exception during machine learning", new ExceptionData(t));
        }

        /**
         * For AI events with no payload, such as FINISHED or SKIPPED_ON_DIALOG.
         */
        public static Entry AIEntry(AIEventId eventId, String message) {
            return new Entry(EventArea.AI, eventId.value, message, null);
        }

        public static Entry MultiScanDialogOpened() {
            return new Entry(EventArea.SMARTSCAN, SmartScanEventId.MULTISCAN_STARTED.value, "MultiScan started", null);
        }

        public static Entry MultiScanDialogClosed() {
            return new Entry(EventArea.SMARTSCAN, SmartScanEventId.MULTISCAN_FINISHED.value, "MultiScan finished", null);
        }

        /**
         * Returns one entry per scan result in result order, or an empty list for a null activity
         * result or null results; nothing is added to a log here.
         */
        public static List<Entry> SmartScanBarcodeScanned(MultiScanActivityResult multiScanActivityResult) {
            if (multiScanActivityResult == null) {
                return new ArrayList<>();
            }
            List<MultiScanActivityResult.Result> results = multiScanActivityResult.getResults();
            if (results == null) {
                return new ArrayList<>();
            }
            return StreamSupport.stream(results).map(r -> {
                // A null title or value becomes the text 'Null', and a missing scan time becomes
                // the epoch (new Date(0)), overwriting the creation time set by the constructor.
                String title = r.getTitle() == null ? "Null" : r.getTitle();
                String value =  r.getValue() == null ? "Null" : r.getValue();
                Date when = r.getWhenScanned() == null ? new Date(0) : r.getWhenScanned();
                SmartScanScanResult scanResult = new SmartScanScanResult(r.getId(), title, value);
                Entry entry = new Entry(EventArea.SMARTSCAN, SmartScanEventId.BARCODE_SCANNED.value, "Scanned " + title, scanResult);
                entry.when = when;
                return entry;
            }).collect(Collectors.toList());
        }

        /**
         * When the bytes do not parse, the entry is still made, with a null payload.
         */
        public static Entry SmartScanValueChanged(byte[] data) {
            return new Entry(EventArea.SMARTSCAN, SmartScanEventId.VALUE_CHANGED.value, "Value sent to box", SmartScanValueChanged.Create(data));
        }

        /**
         * data must be non-null, since SmartScanData reads its fields.
         */
        public static Entry SmartScanFinished(SmartScanSerializableData data) {
            return new Entry(EventArea.SMARTSCAN, SmartScanEventId.SMARTSCAN_FINISHED.value, "SmartScan finished", new SmartScanData(data));
        }

        /**
         * Only add creates this marker, as entry 501.
         */
        private static Entry overflowEntry() {
            return new Entry(EventArea.LOG_OVERFLOW, 0, "Log overflow", null);
        }
    }
}
