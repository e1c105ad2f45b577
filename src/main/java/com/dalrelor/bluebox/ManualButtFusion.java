/*
 * Records one manual butt-fusion joint through a form built in code: dropdowns, text and barcode
 * fields, and photo galleries, each keyed by an integer field id. onCreate builds the job, loads
 * the state, adds every field and renders the form. Listeners then copy each edit into the job:
 * text edits after a 200 ms debounce on a Timer thread, dropdown choices on the UI thread, and
 * both under one lock. Each captured photo is rescaled, saved into the state folder with its EXIF
 * copied over, and its file name is added to a job list. A property-change callback on the job
 * shows or hides the cut-out fields. save serializes the job to JSON and passes it to
 * Common.submitUpload. The same field ids appear in the builders, the listener switches, addPhoto,
 * removePhoto and refreshVisibility, so changing an id means changing every one of those places.
 */
package com.dalrelor.bluebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.GeoFix;
import com.dalrelor.bluebox.objects.JointPhoto;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.State;
import com.google.gson.Gson;
import com.schokoladenbrown.SmoothRescale;

import common.core.base.io.InputStreams;
import view.DynamicViewContainer;
import gallery.MapSpinnerAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import uk.co.elririx.camera.util.ExifOrientationHelper;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnFocusChangeListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnSpinnerItemSelectedListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.TextChangedWatcher;
import uk.co.elririx.dynamicviewbuilder.views.BarcodeInputView;
import uk.co.elririx.dynamicviewbuilder.views.DropdownDynamicView;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;

/**
 * One screen instance owns one job. Its listeners are fields, so they exist before onCreate runs,
 * but they use job, state and formBuilder, which onCreate sets up before rendering the form.
 */
public class ManualButtFusion extends BaseBlueBoxActivity {
    /**
     * Created fresh in onCreate. Every listener writes into it and save serializes it. Text edits
     * write from the Timer thread, dropdown choices from the UI thread.
     */
    private ManualButtFusionJob job;
    /**
     * Loaded in onCreate under the name MANUAL. It supplies the folder for stored photos, collects
     * photo metadata, takes location fixes, and is passed to the upload.
     */
    private State state;

    @BindView(R.id.dynamic_question_container)
    LinearLayout dynamicQuestionContainer;

    /**
     * Owns every form view. Listeners look views up through it by field id, and it also receives
     * activity results.
     */
    private DynamicViewContainer formBuilder;

    /**
     * Timer of the latest text edit. afterTextChanged replaces it on each edit, because a
     * cancelled Timer cannot schedule again.
     */
    private Timer debounceTimer;
    /**
     * Field the pending Timer belongs to. onTextChanged cancels only when the new edit is on this
     * same field, so an edit on another field lets the earlier pending task still run.
     */
    private int debounceFieldId;
    /**
     * Taken by the debounced text task and by the spinner listener, so their writes to job do not
     * interleave.
     */
    private final Object lock = new Object();

    /**
     * Set by whichever create...Photo provider ran last, and read by addPhoto when the capture
     * comes back. The type recorded for a photo is therefore the one set by the most recent
     * provider call.
     */
    private int photoType;
    /**
     * Spinner rows built in onCreate. The position passed to onItemSelected indexes these lists,
     * and each row's "Id" entry is the value stored in the job.
     */
    private ArrayList<Map<String, Object>> fusionTypeItems;
    private ArrayList<Map<String, Object>> weldingStandardItems;
    private ArrayList<Map<String, Object>> pipeDiameterItems;
    private ArrayList<Map<String, Object>> pipeSdrItems;
    private ArrayList<Map<String, Object>> yesNoItems;

    /**
     * Shared by every text field. The fieldId argument picks which job property the debounced text
     * goes to.
     */
    private final TextChangedWatcher textWatcher = new TextChangedWatcher() {
        @Override
        public void afterTextChanged(final int fieldId, final Editable editable) {
            // Each edit starts a fresh Timer and onTextChanged cancels the previous one when it
            // belongs to the same field, so only the last change to a field within 200 ms reaches
            // the job. The task runs on the Timer's own thread, not the UI thread.
            debounceTimer = new Timer();
            debounceFieldId = fieldId;
            // The text is copied now because the Editable keeps changing after this callback
            // returns, and the task reads it 200 ms later.
            final String text = editable.toString();
            //apply the value after 200ms; onTextChanged cancels a pending timer
            debounceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BarcodeInputView barcodeInputView;
                    String barcodeText;
                    try {
                        // getItemAs throws ClassCastException when the view registered under
                        // fieldId is not a BarcodeInputView. The task then logs and returns,
                        // leaving the job unchanged.
                        barcodeInputView = formBuilder.getItemAs(BarcodeInputView.class, fieldId);
                        barcodeText = text;
                    }
                    catch(ClassCastException ex) {
                        Log.e("BlueBox_main", ex.getMessage());
                        return;
                    }

                    // Held so that this Timer-thread write and a spinner write on the UI thread
                    // never run at the same time.
                    synchronized (lock) {
                        // Ids match the BarcodeInputViewBuilders in onCreate: 2 serial number, 4
                        // and 5 pipe barcodes, 8 joint number, 9 heater plate temperature. Any
                        // other id changes nothing.
                        switch(fieldId) {
                            case 2:
                                // Text fields store the raw text, so an emptied field stores an
                                // empty string, not null.
                                job.setSerialNumber(barcodeText);
                                break;
                            case 4:
                                job.setPipeBarcode1(barcodeText);
                                break;
                            case 5:
                                job.setPipeBarcode2(barcodeText);
                                break;
                            case 8:
                                // Text that is not a whole number leaves the joint number null and
                                // clears the field unless it is already empty. That includes
                                // values past Integer.MAX_VALUE such as "3000000000".
                                try {
                                    // Leading zeros and a sign are accepted, e.g. "0042" stores
                                    // 42.
                                    int parsed = Integer.parseInt(barcodeText);
                                    job.setJointNumber(parsed);
                                }
                                catch(Exception e) {
                                    job.setJointNumber(null);
                                    if (!TextUtils.isEmpty(barcodeText)) {
                                        // Views may only be changed on the UI thread and this task
                                        // runs on the Timer thread, so the clear is posted there.
                                        runOnUiThread(() -> barcodeInputView.setText(""));
                                    }
                                }
                                break;
                            case 9:
                                // Empty or unparseable text leaves the temperature null and clears
                                // the field unless it is already empty; "215" is stored as 215.0.
                                try {
                                    // Decimals are accepted as well as whole numbers, e.g. "215.5"
                                    // stores 215.5.
                                    double parsed = Double.parseDouble(barcodeText);
                                    job.setHeaterPlateTemperature(parsed);
                                }
                                catch(Exception e) {
                                    job.setHeaterPlateTemperature(null);
                                    if (!TextUtils.isEmpty(barcodeText)) {
                                        runOnUiThread(() -> barcodeInputView.setText(""));
                                    }
                                }
                                break;
                        }
                    }
                }
            }, 200);
        }

        @Override
        public void onTextChanged(int fieldId, CharSequence s, int start, int before, int count) {
            // Cancelling drops the task still waiting out its 200 ms, so only the newest text for
            // this field is applied.
            if (debounceTimer != null && debounceFieldId == fieldId) {
                debounceTimer.cancel();
            }
        }
    };

    /**
     * Registered on each text field; focus changes do nothing here.
     */
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChanged(int fieldId, View v, boolean hasFocus) {
        }
    };

    /**
     * Copies a dropdown choice into the job. For the list-based dropdowns, the position indexes
     * the matching item list. For the two yes/no switches, the row id is compared with 1 and 0,
     * the Id values of yesNoItems.
     */
    private OnSpinnerItemSelectedListener spinnerListener = new OnSpinnerItemSelectedListener() {
        @Override
        public void onItemSelected(int fieldId, AdapterView<?> parent, View view, int position, long id) {
            // Same lock as the debounced text task, so a selection and a text write cannot
            // overlap.
            synchronized (lock) {
                switch (fieldId) {
                    case 1:
                        job.setFusionType(fusionTypeId(position));
                        break;
                    case 3:
                        job.setWeldingStandard(weldingStandardId(position));
                        break;
                    case 6:
                        job.setPipeDiameter(pipeDiameterId(position));
                        break;
                    case 7:
                        job.setPipeSDR(pipeSdrId(position));
                        break;
                    // Choosing Yes also sets cut out to false and empties the cut-out photo names.
                    // The setters notify ids 7 and 5, and the activity's callback then runs
                    // refreshVisibility, which hides fields 19 and 20.
                    case 17:
                        job.setFuseCompletedOk(id == 1);
                        //a completed fusion has no cut out
                        if (id == 1) {
                            job.setCutOut(false);
                            job.clearCutOutPhotos();
                        }
                        break;
                    // Switching cut out to No drops the stored cut-out photo names from the job.
                    // The image files stay in the state folder.
                    case 19:
                        job.setCutOut(id == 1);
                        if (id == 0) {
                            job.clearCutOutPhotos();
                        }
                        break;
                    default:
                        super.onItemSelected(fieldId, parent, view, position, id);
                        break;
                }
            }
        }
    };

    /**
     * Reaching a gallery's photo limit triggers nothing here.
     */
    private PhotoGalleryView.PhotoLimitListener photoInteractionListener = new PhotoGalleryView.PhotoLimitListener() {
        @Override
        public void onLimitReached(int fieldId, int photoCount, int photoLimit) {
        }
    };

    /**
     * Each gallery reports new captures here with its own field id, which addPhoto uses to pick
     * the job list.
     */
    private PhotoGalleryView.PhotoCapturedListener photoAddedListener = new PhotoGalleryView.PhotoCapturedListener() {
        @Override
        public void onPhotoCaptured(int fieldId, PhotoGalleryView.CapturedPhoto photo) {
            addPhoto(fieldId, photo);
        }
    };

    /**
     * A deletion arrives with the gallery's id for the photo, and removePhoto rebuilds the stored
     * file name from it.
     */
    private PhotoGalleryView.PhotoDeleteListener photoRemovedListener = new PhotoGalleryView.PhotoDeleteListener() {
        @Override
        public void onPhotoDeleted(int fieldId, UUID photoId) {
            removePhoto(fieldId, photoId);
        }
    };

    /**
     * Reads the Id of the chosen row and unboxes it to int. Position 1 yields 2, the Id of the
     * second row.
     */
    private int fusionTypeId(int selectedPosition) {
        return (int)fusionTypeItems.get(selectedPosition).get("Id");
    }

    /**
     * Ids follow the list order, e.g. position 0 gives 16 and position 9 gives 110.
     */
    private Integer pipeDiameterId(int selectedPosition) {
        return (Integer)pipeDiameterItems.get(selectedPosition).get("Id");
    }

    /**
     * pipeSdrItems are built with double literals such as 6.0d, so the Id reads back as a Double.
     * Position 0 gives 6.0 and position 5 gives 13.6.
     */
    private Double pipeSdrId(int selectedPosition) {
        return (Double)pipeSdrItems.get(selectedPosition).get("Id");
    }

    /**
     * This list is sorted by label, not by Id, so position and Id differ: position 0 gives 16 and
     * position 5 gives 1.
     */
    private Integer weldingStandardId(int selectedPosition) {
        return (Integer)weldingStandardItems.get(selectedPosition).get("Id");
    }

    /**
     * Runs when a gallery finishes a capture. It rescales and stores the image, adds a metadata
     * entry to state, and then appends the stored file name to the job list that fieldId selects.
     */
    private void addPhoto(int fieldId, PhotoGalleryView.CapturedPhoto tempPhoto) {
        // Each stored photo is named after the gallery's id for it with a .jpg suffix in the state
        // folder, so removePhoto finds it again. The job lists hold that file name, not the temp
        // capture path.
        final UUID photoId = tempPhoto.getId();
        File target = Common.getStateFile(state, photoId.toString() + ".jpg", this);
        String path = target.getAbsolutePath();

        // Copied now because photoType is a field that the next provider call overwrites.
        final int addPhotoType = photoType;

        // Steps run in order: bounds decode, full decode and resize, JPEG write, then EXIF copy.
        // Each step reads what the previous one wrote.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the image size without loading the pixels, which
                // gives outWidth and outHeight for the aspect ratio.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempPhoto.getPath(), options);

                //scale to a width of 1920, keeping the aspect ratio
                int width = options.outWidth;
                int height = options.outHeight;
                // E.g. a 4000x3000 capture gives ratio 1.333 and targetHeight 1440, so the output
                // is 1920x1440. A portrait 3000x4000 gives 2560. Captures narrower than 1920 are
                // scaled up.
                double ratio = (double) width / height;
                double targetHeight = 1920.0 / ratio;

                // The full image is decoded here, separately from the bounds pass, and rescaled to
                // the computed size with a Lanczos filter.
                Bitmap resized = SmoothRescale.rescale(
                        BitmapFactory.decodeFile(tempPhoto.getPath()),
                        1920,
                        (int)Math.round(targetHeight),
                        SmoothRescale.AlgoParametrized1.LANCZOS,
                        1
                    );

                // Writes to the final path. If this fails, the exception is printed and the EXIF
                // step still runs on whatever was written.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    //JPEG quality 60
                    resized.compress(Bitmap.CompressFormat.JPEG, 60, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //re-read the resized image and copy the original EXIF data into it
                final String tempPath = path + "tmp";
                // The EXIF copy goes to a sibling file with "tmp" appended, e.g. <id>.jpgtmp. It
                // replaces target only when rewriteExif reports success and the file has bytes.
                File tempFile = new File(tempPath);
                try {
                    File f = new File(tempPhoto.getPath());
                    // The resized JPEG is read fully into memory first, so rewriteExif reads from
                    // a copy while it writes to the tmp file.
                    InputStream bmInStream = new ByteArrayInputStream(InputStreams.readBytes(new FileInputStream(target)));
                    if (ExifOrientationHelper.rewriteExif(
                            bmInStream,
                            org.apache.sanselan.Sanselan.getMetadata(f),
                            null,
                            null,
                            1,
                            new FileOutputStream(tempPath))
                            && tempFile.length() > 0) {
                        // On success the tmp file becomes target. Otherwise target keeps the
                        // resized image without the copied EXIF.
                        tempFile.renameTo(target);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Removes the tmp file whenever the rename did not happen, including after a
                    // failed rewrite.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        });
        // run() executes the Runnable on the calling thread instead of starting a new one. The
        // file is therefore complete before the job records its name below.
        t.run();

        // Each photo adds its own one-item list to photoMetaData, pairing the gallery's id with
        // the captured type and the time of this call.
        state.photoMetaData.add(new ArrayList<JointPhoto>(){{ Date date = new Date(); add((new JointPhoto(photoId, addPhotoType, date))); }});

        // getName gives just <id>.jpg, the same form removePhoto rebuilds.
        String photoFileName = target.getName();
        // Ids match the gallery builders in onCreate. An unknown id still stores the file and the
        // metadata but adds no name to the job.
        switch(fieldId) {
            case 10:
                job.addHeaterPlateTemperaturePhoto(photoFileName);
                break;
            case 11:
                job.addSiteConditionPhoto(photoFileName);
                break;
            case 12:
                job.addJointPhoto(photoFileName);
                break;
            case 13:
                job.addBeadPhoto1Photo(photoFileName);
                break;
            case 14:
                job.addBeadPhoto2Photo(photoFileName);
                break;
            case 15:
                job.addBeadPhoto3Photo(photoFileName);
                break;
            case 16:
                job.addOptionalPhoto(photoFileName);
                break;
            case 20:
                job.addCutOutPhoto(photoFileName);
                break;
        }
    }
    /**
     * Rebuilds the stored name as <id>.jpg and removes it from the list for fieldId. Removing a
     * name that is not there leaves the list as it was. The image file and the photoMetaData entry
     * are left in place.
     */
    private void removePhoto(int fieldId, UUID photoId) {
        switch(fieldId) {
            case 10:
                job.removeHeaterPlateTemperaturePhoto(photoId + ".jpg");
                break;
            case 11:
                // Field 11 removes directly from the returned list, so unlike the other cases no
                // property-change notification is sent.
                job.getSiteConditionPhotos().remove(photoId + ".jpg");
                break;
            case 12:
                job.removeJointPhoto(photoId + ".jpg");
                break;
            case 13:
                job.removeBeadPhoto1Photo(photoId + ".jpg");
                break;
            case 14:
                job.removeBeadPhoto2Photo(photoId + ".jpg");
                break;
            case 15:
                job.removeBeadPhoto3Photo(photoId + ".jpg");
                break;
            case 16:
                job.removeOptionalPhoto(photoId + ".jpg");
                break;
            case 20:
                job.removeCutOutPhoto(photoId + ".jpg");
                break;
        }
    }

    /**
     * Image provider for gallery 10. It sets photoType before creating the temp file, then gives
     * the gallery a new id, the Uri for the capturing app and the file path. When the temp file
     * cannot be created, it logs and returns null.
     */
    private PhotoGalleryView.CapturedPhoto createHeaterPlateTemperaturePhoto() {
        try {
            photoType = 42;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Same steps as the heater plate provider, for gallery 11 with its own photoType.
     */
    private PhotoGalleryView.CapturedPhoto createSiteConditionPhoto() {
        try {
            photoType = 26;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Same steps for the joint photo gallery, field 12.
     */
    private PhotoGalleryView.CapturedPhoto createJointPhoto() {
        try {
            photoType = 20;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Same steps for bead photo 1, field 13. The three bead providers differ only in photoType.
     */
    private PhotoGalleryView.CapturedPhoto createBeadPhoto1() {
        try {
            photoType = 43;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    private PhotoGalleryView.CapturedPhoto createBeadPhoto2() {
        try {
            photoType = 44;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    private PhotoGalleryView.CapturedPhoto createBeadPhoto3() {
        try {
            photoType = 45;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Same steps for the optional photos gallery, field 16, with photoType 0.
     */
    private PhotoGalleryView.CapturedPhoto createOptionalPhoto() {
        try {
            photoType = 0;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Same steps for the cut-out gallery, field 20.
     */
    private PhotoGalleryView.CapturedPhoto createCutOutPhoto() {
        try {
            photoType = 41;
            TempPhoto tmp = createTempPhotoFile();
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), tmp.getUri(), tmp.getPath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
        }
        return null;
    }

    /**
     * Field 19 shows only while the fusion is not OK, and field 20 only when it is not OK and cut
     * out is true. E.g. not OK with cut out true shows both; OK hides both whatever cutOut holds.
     */
    private void refreshVisibility() {
        formBuilder.setItemVisibility(19,  job.fuseCompletedOk ? View.GONE : View.VISIBLE);
        formBuilder.setItemVisibility(20,   !job.fuseCompletedOk && job.cutOut ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setStatusView, ButterKnife.bind and findViewById, which
        // all look up views in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_butt_fusion);
        super.setStatusView((TextView)findViewById(R.id.title));
        ButterKnife.bind(this);

        // Each onCreate starts a new job with a new reference and created time.
        job = new ManualButtFusionJob();

        state = State.load("MANUAL", this, true);

        ReportPayload.getInstance().setDeviceInfo(null,null,"MANUALBF");

        //init form
        dynamicQuestionContainer = (LinearLayout)findViewById(R.id.dynamic_question_container);
        formBuilder = new DynamicViewContainer(
                this,
                666,
                false
        );

        final Activity ctx = this;
        LayoutInflater inflater = LayoutInflater.from(this);

        // The order of rows in each list is the order shown in its spinner. The helper methods
        // above map a position back to its Id.
        fusionTypeItems = new ArrayList<Map<String, Object>>() {{
            add(MapSpinnerAdapter.createItem(1, "Pipe to pipe"));
            add(MapSpinnerAdapter.createItem(2, "Pipe to moulded fitting"));
        }};
        weldingStandardItems = new ArrayList<Map<String, Object>>() {{
            add(MapSpinnerAdapter.createItem(16, "ASTM F2620-13"));
            add(MapSpinnerAdapter.createItem(13, "Belfast Gas"));
            add(MapSpinnerAdapter.createItem(2, "DS/INF 70-2 (1992)"));
            add(MapSpinnerAdapter.createItem(3, "DVS 2207-1 (2007)"));
            add(MapSpinnerAdapter.createItem(15, "DVS 2207-1 (2015)"));
            add(MapSpinnerAdapter.createItem(1, "GIS/PL2-3:2006"));
            add(MapSpinnerAdapter.createItem(14, "GIS/PL2-3:2015"));
            add(MapSpinnerAdapter.createItem(4, "ISO21307 Dual Low Pressure (2011)"));
            add(MapSpinnerAdapter.createItem(5, "ISO21307 Single High Pressure (2011)"));
            add(MapSpinnerAdapter.createItem(6, "ISO21307 Single Low Pressure (2011)"));
            add(MapSpinnerAdapter.createItem(8, "UKWIR Fastweld (April 2002: Issue 3)"));
            add(MapSpinnerAdapter.createItem(9, "UNI10520 (2009-06)"));
            add(MapSpinnerAdapter.createItem(12, "WIS4-32-08 (1994: Issue 2)"));
            add(MapSpinnerAdapter.createItem(10, "WIS4-32-08 (April 2002: Issue 2)"));
            add(MapSpinnerAdapter.createItem(11, "WIS4-32-08 (June 2016: Issue 4)"));
        }};
        pipeDiameterItems = new ArrayList<Map<String, Object>>() {{
            add(MapSpinnerAdapter.createItem(16, "16mm"));
            add(MapSpinnerAdapter.createItem(20, "20mm"));
            add(MapSpinnerAdapter.createItem(25, "25mm"));
            add(MapSpinnerAdapter.createItem(32, "32mm"));
            add(MapSpinnerAdapter.createItem(40, "40mm"));
            add(MapSpinnerAdapter.createItem(50, "50mm"));
            add(MapSpinnerAdapter.createItem(63, "63mm"));
            add(MapSpinnerAdapter.createItem(75, "75mm"));
            add(MapSpinnerAdapter.createItem(90, "90mm"));
            add(MapSpinnerAdapter.createItem(110, "110mm"));
            add(MapSpinnerAdapter.createItem(125, "125mm"));
            add(MapSpinnerAdapter.createItem(140, "140mm"));
            add(MapSpinnerAdapter.createItem(160, "160mm"));
            add(MapSpinnerAdapter.createItem(180, "180mm"));
            add(MapSpinnerAdapter.createItem(200, "200mm"));
            add(MapSpinnerAdapter.createItem(225, "225mm"));
            add(MapSpinnerAdapter.createItem(250, "250mm"));
            add(MapSpinnerAdapter.createItem(280, "280mm"));
            add(MapSpinnerAdapter.createItem(315, "315mm"));
            add(MapSpinnerAdapter.createItem(355, "355mm"));
            add(MapSpinnerAdapter.createItem(400, "400mm"));
            add(MapSpinnerAdapter.createItem(450, "450mm"));
            add(MapSpinnerAdapter.createItem(500, "500mm"));
            add(MapSpinnerAdapter.createItem(560, "560mm"));
            add(MapSpinnerAdapter.createItem(630, "630mm"));
            add(MapSpinnerAdapter.createItem(710, "710mm"));
            add(MapSpinnerAdapter.createItem(800, "800mm"));
            add(MapSpinnerAdapter.createItem(900, "900mm"));
            add(MapSpinnerAdapter.createItem(1000, "1000mm"));
            add(MapSpinnerAdapter.createItem(1200, "1200mm"));
            add(MapSpinnerAdapter.createItem(1400, "1400mm"));
            add(MapSpinnerAdapter.createItem(1600, "1600mm"));
        }};
        // Ids are doubles so that pipeSdrId's cast to Double holds; an int literal here would make
        // that cast throw.
        pipeSdrItems  = new ArrayList<Map<String, Object>>() {{
            add(MapSpinnerAdapter.createItem(6.0d, "6"));
            add(MapSpinnerAdapter.createItem(6.3d, "6.3"));
            add(MapSpinnerAdapter.createItem(7.4d, "7.4"));
            add(MapSpinnerAdapter.createItem(9.0d, "9"));
            add(MapSpinnerAdapter.createItem(11.0d, "11"));
            add(MapSpinnerAdapter.createItem(13.6d, "13.6"));
            add(MapSpinnerAdapter.createItem(17.0d, "17"));
            add(MapSpinnerAdapter.createItem(17.6d, "17.6"));
            add(MapSpinnerAdapter.createItem(21.0d, "21"));
            add(MapSpinnerAdapter.createItem(22.0d, "22"));
            add(MapSpinnerAdapter.createItem(26.0d, "26"));
            add(MapSpinnerAdapter.createItem(27.6d, "27.6"));
            add(MapSpinnerAdapter.createItem(33.0d, "33"));
            add(MapSpinnerAdapter.createItem(41.0d, "41"));
            add(MapSpinnerAdapter.createItem(51.0d, "51"));
        }};
        // Id 0 is No and 1 is Yes, matching the comparisons in spinnerListener for fields 17 and
        // 19.
        yesNoItems    = new ArrayList<Map<String, Object>>() {{
            add(MapSpinnerAdapter.createItem(0, "No"));
            add(MapSpinnerAdapter.createItem(1, "Yes"));
        }};

        // Fields are added in this order, which is not id order: joint number 8 follows serial
        // number 2 and comes before welding standard 3.
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 1, inflater.inflate(R.layout.dynamic_view_dropdown, null))
                .setLabel("Fusion type")
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, fusionTypeItems).build())
                .setListener(spinnerListener)
                .build()
        );
        // Id 2: its debounced text goes to setSerialNumber.
        formBuilder.add(new BarcodeInputView.BarcodeInputViewBuilder(ctx, 2, inflater.inflate(R.layout.dynamic_manual_barcode, null))
                .setLabel("Machine serial number")
                .setScanButtonVisible(true)
                .setDefaultValue("")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setTextWatcher(textWatcher)
                .setFocusChangeListener(focusListener)
                .build()
        );
        // Id 8: its text is parsed as an int for the joint number, which save also uses as the
        // upload's number.
        formBuilder.add(new BarcodeInputView.BarcodeInputViewBuilder(ctx, 8, inflater.inflate(R.layout.dynamic_manual_number, null))
                .setLabel("Joint number")
                .setDefaultValue("")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextWatcher(textWatcher)
                .setFocusChangeListener(focusListener)
                .build()
        );
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 3, inflater.inflate(R.layout.dynamic_view_dropdown, null))
                .setLabel("Welding standard")
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, weldingStandardItems).build())
                .setListener(spinnerListener)
                .build()
        );
        formBuilder.add(new BarcodeInputView.BarcodeInputViewBuilder(ctx, 4, inflater.inflate(R.layout.dynamic_manual_barcode, null))
                .setLabel("Pipe barcode 1")
                .setScanButtonVisible(true)
                .setDefaultValue("")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextWatcher(textWatcher)
                .setFocusChangeListener(focusListener)
                .build()
        );
        formBuilder.add(new BarcodeInputView.BarcodeInputViewBuilder(ctx, 5, inflater.inflate(R.layout.dynamic_manual_barcode, null))
                .setLabel("Pipe barcode 2")
                .setScanButtonVisible(true)
                .setDefaultValue("")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextWatcher(textWatcher)
                .setFocusChangeListener(focusListener)
                .build()
        );
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 6, inflater.inflate(R.layout.dynamic_view_dropdown, null))
                .setLabel("Pipe diameter")
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, pipeDiameterItems).build())
                .setListener(spinnerListener)
                .build()
        );
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 7, inflater.inflate(R.layout.dynamic_view_dropdown, null))
                .setLabel("Pipe SDR")
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, pipeSdrItems).build())
                .setListener(spinnerListener)
                .build()
        );
        // Id 9: its text is parsed as a double for the heater plate temperature.
        formBuilder.add(new BarcodeInputView.BarcodeInputViewBuilder(ctx, 9, inflater.inflate(R.layout.dynamic_manual_number, null))
                .setLabel("Heater plate temperature")
                .setDefaultValue("")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextWatcher(textWatcher)
                .setFocusChangeListener(focusListener)
                .build()
        );
        // Every gallery starts empty, and its provider sets photoType just before each capture.
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 10, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Heater plate temperature photo")
                .setImageProvider(this::createHeaterPlateTemperaturePhoto)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 11, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Site conditions")
                .setImageProvider(this::createSiteConditionPhoto)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 12, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Joint photo, showing joint number/ref/operator name")
                .setImageProvider(this::createJointPhoto)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 13, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Bead photo 1 (12 o'clock)")
                .setImageProvider(this::createBeadPhoto1)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 14, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Bead photo 2 (4 o'clock)")
                .setImageProvider(this::createBeadPhoto2)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 15, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Bead photo 3 (8 o'clock)")
                .setImageProvider(this::createBeadPhoto3)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 16, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Optional photos")
                .setImageProvider(this::createOptionalPhoto)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );
        // Default item 1 is the Yes row of yesNoItems.
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 17, inflater.inflate(R.layout.dynamic_view_switch, null))
                .setLabel("Fuse complete OK?")
                .setDefaultItem(1)
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, yesNoItems).build())
                .setListener(spinnerListener)
                .build()
        );
        // Default item 0 is the No row.
        formBuilder.add(new DropdownDynamicView.DropdownBuilder(ctx, 19, inflater.inflate(R.layout.dynamic_view_switch, null))
                .setLabel("Joint cut out?")
                .setDefaultItem(0)
                .setAdapter(new MapSpinnerAdapter.Builder(ctx, yesNoItems).build())
                .setListener(spinnerListener)
                .build()
        );
        // Shown only when refreshVisibility finds the fusion not OK and cut out true.
        formBuilder.add(new PhotoGalleryView.PhotoGalleryViewBuilder(ctx, 20, inflater.inflate(R.layout.dynamic_view_photogallery, null))
                .setLabel("Cut out photo")
                .setImageProvider(this::createCutOutPhoto)
                .setPhotos(new ArrayList<>())
                .setPhotoLimitListener(photoInteractionListener)
                .setPhotoCapturedListener(photoAddedListener)
                .setDeletePhotoListener(photoRemovedListener)
                .build()
        );

        formBuilder.render(dynamicQuestionContainer);

        // Only ids 5 (cutOut) and 7 (fuseCompletedOk) affect the form. Photo list and other
        // property changes are ignored here.
        job.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                switch (i) {
                    //5: cutOut, 7: fuseCompletedOk
                    case 5:
                    case 7:
                        refreshVisibility();
                        break;
                }
            }
        });

        // Applies visibility once for the job's current values, without waiting for a property
        // change.
        refreshVisibility();

        // Registers through JobLocation's setter, and onDestroy sets the listener back to null.
        JobLocation.getInstance().setOnLocationUpdatedListener(this::updateStateLocation);

        // Uses any fix already held, so state has a location before the next update arrives.
        updateStateLocation();
    }

    /**
     * Copies the last known fix into state. Does nothing when no fix exists yet or state is null.
     */
    private void updateStateLocation() {
        Log.d("Location", "Location updated");
        GeoFix f = JobLocation.getInstance().getLastLocation();
        if (state != null && f != null)
        {
            Log.d("Location", "Updating state");
            state.updateLocation(f);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops JobLocation from calling into this finished activity.
        JobLocation.getInstance().setOnLocationUpdatedListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the form builder; super.onActivityResult is not
        // called.
        formBuilder.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.manual_butt_fusion_save)
    public void save() {
        updateStateLocation();

        Gson gson = GsonHelper.createDateGson();
        // The job is serialized here, before focus is cleared. An edit still waiting out the 200
        // ms debounce is not in this JSON.
        String json = gson.toJson(job);
        try
        {
            //Remove focus from the current view
            final View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            // The joint number may be null when the field is empty or invalid; the record is then
            // saved under 0. finish() runs only if the upload call returns without throwing;
            // otherwise the screen stays open.
            Common.submitUpload(this, gson, state, job.getJointNumber() == null ? 0 : job.getJointNumber(), json.getBytes(), false);

            finish();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Record of one joint. Gson reads its fields to build the upload JSON. Each setter and each
     * list change calls notifyPropertyChanged with a fixed id, and the activity's callback reacts
     * to 5 and 7.
     */
    private class ManualButtFusionJob extends BaseObservable implements Serializable {
        private int fusionType;
        private Integer weldingStandard;
        private String pipeBarcode1;
        private String pipeBarcode2;
        private Integer pipeDiameter;
        private Double pipeSDR;
        private Double heaterPlateTemperature;
        private boolean fuseCompletedOk;
        private boolean cutOut;
        private String serialNumber;
        private Integer jointNumber;
        private List<String> heaterPlateTemperaturePhotos;
        private List<String> siteConditionPhotos;
        private List<String> jointPhotos;
        private List<String> beadPhotos1;
        private List<String> beadPhotos2;
        private List<String> beadPhotos3;
        private List<String> optionalPhotos;
        private List<String> cutOutPhotos;

        /**
         * Set to a random UUID in the constructor; setReference can replace it.
         */
        private UUID reference;
        private Date createdTime;

        /**
         * Every photo list starts empty, not null, so add and remove need no checks and the JSON
         * holds empty arrays.
         */
        public ManualButtFusionJob() {
            this.reference = UUID.randomUUID();
            this.createdTime = new Date();
            this.heaterPlateTemperaturePhotos = new ArrayList<>();
            this.siteConditionPhotos = new ArrayList<>();
            this.jointPhotos = new ArrayList<>();
            this.beadPhotos1 = new ArrayList<>();
            this.beadPhotos2 = new ArrayList<>();
            this.beadPhotos3 = new ArrayList<>();
            this.optionalPhotos = new ArrayList<>();
            this.cutOutPhotos = new ArrayList<>();
        }

        public int getFusionType() {
            return fusionType;
        }

        public Integer getWeldingStandard() {
            return weldingStandard;
        }

        public String getPipeBarcode1() {
            return pipeBarcode1;
        }

        public String getPipeBarcode2() {
            return pipeBarcode2;
        }

        public Integer getPipeDiameter() {
            return pipeDiameter;
        }

        public Double getPipeSDR() {
            return pipeSDR;
        }

        public Double getHeaterPlateTemperature() {
            return heaterPlateTemperature;
        }

        public boolean isFuseCompletedOk() {
            return fuseCompletedOk;
        }

        public boolean isCutOut() {
            return cutOut;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public Integer getJointNumber() {
            return jointNumber;
        }

        public UUID getReference() {
            return reference;
        }

        public Date getCreatedTime() {
            return createdTime;
        }

        public List<String> getHeaterPlateTemperaturePhotos() {
            return heaterPlateTemperaturePhotos;
        }

        public List<String> getJointPhotos() {
            return jointPhotos;
        }

        public List<String> getSiteConditionPhotos() {
            return siteConditionPhotos;
        }

        public List<String> getBeadPhotos1() {
            return beadPhotos1;
        }

        public List<String> getBeadPhotos2() {
            return beadPhotos2;
        }

        public List<String> getBeadPhotos3() {
            return beadPhotos3;
        }

        public List<String> getOptionalPhotos() {
            return optionalPhotos;
        }

        public List<String> getCutOutPhotos() {
            return cutOutPhotos;
        }

        /**
         * Each setter notifies its own fixed id: 4 created time, 5 cut out, 7 fuse OK, 8 fusion
         * type, and so on. The activity's callback depends on 5 and 7 staying with cutOut and
         * fuseCompletedOk.
         */
        public void setCreatedTime(Date createdTime) {
            this.createdTime = createdTime;
            notifyPropertyChanged(4);
        }

        public void setCutOut(boolean cutOut) {
            this.cutOut = cutOut;
            notifyPropertyChanged(5);
        }

        public void setFuseCompletedOk(boolean fuseCompletedOk) {
            this.fuseCompletedOk = fuseCompletedOk;
            notifyPropertyChanged(7);
        }

        public void setFusionType(int fusionType) {
            this.fusionType = fusionType;
            notifyPropertyChanged(8);
        }

        public void setHeaterPlateTemperature(Double heaterPlateTemperature) {
            this.heaterPlateTemperature = heaterPlateTemperature;
            notifyPropertyChanged(9);
        }

        public void setJointNumber(Integer jointNumber) {
            this.jointNumber = jointNumber;
            notifyPropertyChanged(11);
        }

        public void setPipeBarcode1(String pipeBarcode1) {
            this.pipeBarcode1 = pipeBarcode1;
            notifyPropertyChanged(14);
        }

        public void setPipeBarcode2(String pipeBarcode2) {
            this.pipeBarcode2 = pipeBarcode2;
            notifyPropertyChanged(15);
        }

        public void setPipeDiameter(Integer pipeDiameter) {
            this.pipeDiameter = pipeDiameter;
            notifyPropertyChanged(16);
        }

        public void setPipeSDR(Double pipeSDR) {
            this.pipeSDR = pipeSDR;
            notifyPropertyChanged(17);
        }

        public void setReference(UUID reference) {
            this.reference = reference;
            notifyPropertyChanged(18);
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            notifyPropertyChanged(19);
        }

        public void setWeldingStandard(Integer weldingStandard) {
            this.weldingStandard = weldingStandard;
            notifyPropertyChanged(21);
        }

        /**
         * The clear, add and remove methods of one list all notify the same id, e.g. 1 for
         * beadPhotos1 and 6 for cutOutPhotos.
         */
        public void clearBeadPhoto1Photos() {
            beadPhotos1.clear();
            notifyPropertyChanged(1);
        }

        public void clearBeadPhoto2Photos() {
            beadPhotos2.clear();
            notifyPropertyChanged(2);
        }

        public void clearBeadPhoto3Photos() {
            beadPhotos3.clear();
            notifyPropertyChanged(3);
        }

        public void clearCutOutPhotos() {
            cutOutPhotos.clear();
            notifyPropertyChanged(6);
        }

        public void clearHeaterPlateTemperaturePhotos() {
            heaterPlateTemperaturePhotos.clear();
            notifyPropertyChanged(10);
        }

        public void clearJointPhotos() {
            jointPhotos.clear();
            notifyPropertyChanged(12);
        }

        public void clearOptionalPhotos() {
            optionalPhotos.clear();
            notifyPropertyChanged(13);
        }

        public void clearSiteConditionPhotos() {
            siteConditionPhotos.clear();
            notifyPropertyChanged(20);
        }

        /**
         * Adds the stored file name in capture order. Nothing here stops the same name being added
         * twice.
         */
        public void addBeadPhoto1Photo(String photoFileName) {
            beadPhotos1.add(photoFileName);
            notifyPropertyChanged(1);
        }

        public void addBeadPhoto2Photo(String photoFileName) {
            beadPhotos2.add(photoFileName);
            notifyPropertyChanged(2);
        }

        public void addBeadPhoto3Photo(String photoFileName) {
            beadPhotos3.add(photoFileName);
            notifyPropertyChanged(3);
        }

        public void addCutOutPhoto(String photoFileName) {
            cutOutPhotos.add(photoFileName);
            notifyPropertyChanged(6);
        }

        public void addHeaterPlateTemperaturePhoto(String photoFileName) {
            heaterPlateTemperaturePhotos.add(photoFileName);
            notifyPropertyChanged(10);
        }

        public void addJointPhoto(String photoFileName) {
            jointPhotos.add(photoFileName);
            notifyPropertyChanged(12);
        }

        public void addOptionalPhoto(String photoFileName) {
            optionalPhotos.add(photoFileName);
            notifyPropertyChanged(13);
        }

        public void addSiteConditionPhoto(String photoFileName) {
            siteConditionPhotos.add(photoFileName);
            notifyPropertyChanged(20);
        }

        /**
         * Removes the first matching name. If the name is absent the list is unchanged, but the
         * change is still notified.
         */
        public void removeBeadPhoto1Photo(String photoId) {
            beadPhotos1.remove(photoId);
            notifyPropertyChanged(1);
        }

        public void removeBeadPhoto2Photo(String photoId) {
            beadPhotos2.remove(photoId);
            notifyPropertyChanged(2);
        }

        public void removeBeadPhoto3Photo(String photoId) {
            beadPhotos3.remove(photoId);
            notifyPropertyChanged(3);
        }

        public void removeCutOutPhoto(String photoId) {
            cutOutPhotos.remove(photoId);
            notifyPropertyChanged(6);
        }

        public void removeHeaterPlateTemperaturePhoto(String photoId) {
            heaterPlateTemperaturePhotos.remove(photoId);
            notifyPropertyChanged(10);
        }

        public void removeJointPhoto(String photoId) {
            jointPhotos.remove(photoId);
            notifyPropertyChanged(12);
        }

        public void removeOptionalPhoto(String photoId) {
            optionalPhotos.remove(photoId);
            notifyPropertyChanged(13);
        }

        public void removeSiteConditionPhoto(String photoId) {
            siteConditionPhotos.remove(photoId);
            notifyPropertyChanged(20);
        }
    }

    /**
     * Creates an empty file in the default temp directory with prefix manualbf. Before API 24 it
     * returns a file Uri; from API 24 on it returns a FileProvider content Uri, because passing
     * file Uris to other apps throws FileUriExposedException from that level. The authority string
     * must match a provider declared for the app.
     */
    private TempPhoto createTempPhotoFile() throws IOException {
        try {
            File tempFile = File.createTempFile("manualbf", ".jpg");
            Uri tmpFileUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tmpFileUri = Uri.fromFile(tempFile);
            } else {
                tmpFileUri = FileProvider.getUriForFile(
                        this,
                        "com.dalrelor.bluebox.fileprovider",
                        tempFile);
            }
            return new TempPhoto(tmpFileUri, tempFile.getAbsolutePath());
        }
        catch(IOException ex) {
            Log.e("BlueBox_main", ex.getMessage());
            // Rethrown after logging, so each create...Photo provider catches it and returns null.
            throw ex;
        }
    }
    /**
     * Pairs the Uri given to the capturing activity with the path that addPhoto later decodes
     * from.
     */
    private class TempPhoto {
        private final Uri uri;
        private final String path;
        TempPhoto(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
        String getPath() {
            return this.path;
        }
        public Uri getUri() {
            return this.uri;
        }
    }
}
