/*
 * Shows the current welder's joints and messages in tabs, filled from PostmanPat. The dashboard
 * tab appears only when the welder has the JOINTDASHBOARDS feature. rebindAdapters rebuilds both
 * lists whenever a picker changes, a message is read or a sync reports a change. Swipe refresh,
 * the refresh menu item and onResume all ask PostmanPat to sync. Tapping a joint opens a context
 * menu to view the joint, start a cutout confirmation, or open the dashboard smart form. A cutout
 * keeps its state in cutoutDraft, shared with the confirmation listener classes, so the dialog can
 * be rebuilt after the camera returns.
 */
package com.dalrelor.bluebox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelor.bluebox.gallery.JointAdapter;
import com.dalrelor.bluebox.gallery.MessageAdapter;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.managers.PostmanPat.PostmanPatJoint;
import com.dalrelor.bluebox.managers.PostmanPat.PostmanPatMessage;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.repositories.FormStorage;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.dalrelor.bluebox.repositories.SmartFormRepository;
import com.dalrelor.bluebox.repositories.SmartFormRepositoryInteractor;
import com.dalrelor.bluebox.smartform.AccessoryPicker2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import java9.util.Optional;

import org.joda.time.DateTime;

import uk.co.elririx.smartforms.model.SmartForm;

public class Messages extends BaseBlueBoxActivity implements PostmanPat.SyncListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener {
    /**
     * Created once in onCreate and reused for every upload. It is shown by
     * SubmitConfirmationCallback and dismissed by ConfirmationFailureCallback, which is why it is
     * not private.
     */
    ProgressDialog uploadProgressDialog;
    private MessageAdapter messageAdapter = null;
    private JointAdapter jointAdapter = null;
    /**
     * The cutout dialog last shown, kept so showCutoutDialog can dismiss it before building a
     * replacement, for example after the camera returns.
     */
    private AlertDialog dialog;
    /**
     * Output file handed to the camera app; onActivityResult reads the photo back from it.
     */
    private File photoFile = null;
    @BindView(R.id.refresh_messages)
    SwipeRefreshLayout refresh_messages;
    @BindView(R.id.refresh_dashboard)
    SwipeRefreshLayout refresh_dashboard;
    @BindView(R.id.pendingjobs)
    ListView pendingjobs;
    @BindView(R.id.messagelist)
    ListView messagelist;
    @BindView(R.id.messages_empty)
    TextView messages_empty;
    @BindView(R.id.pendingjobs_empty)
    TextView pendingjobs_empty;
    @BindView(R.id.tabhost)
    TabHost tabhost;
    @BindView(R.id.jointpicker)
    Spinner jointpicker;
    @BindView(R.id.messagepicker)
    Spinner messagepicker;

    /**
     * Set when the cutout menu item is chosen with a connection, and set back to null by
     * ConfirmationFailureCallback. While it is null, showCutoutDialog and captureFormFields do
     * nothing.
     */
    CutoutDraft cutoutDraft = null;
    /**
     * Smart form interactor from the most recent dashboard form item; activity results with
     * request code 8 are forwarded to it.
     */
    private Optional<WeldInteractorCallbacks> pendingResult = Optional.empty();

    /**
     * Every tab gets an empty tag. rebindAdapters addresses the tab titles by index, so the order
     * of addTab calls in onCreate fixes which index is which tab.
     */
    private void addTab(String label, int contentId) {
        TabHost.TabSpec spec = this.tabhost.newTabSpec("");
        spec.setIndicator(label);
        spec.setContent(contentId);
        this.tabhost.addTab(spec);
    }

    /**
     * Multiplies both sides by scaleValue and truncates, e.g. 4000x3000 at 0.5 gives 2000x1500. On
     * OutOfMemoryError it calls itself with the factor lowered by 0.1, so 0.5 retries at about
     * 0.4, then 0.3. Other exceptions propagate unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, double scaleValue) {
        Bitmap bmpResult = null;
        try {
            int newWidth = (int) (bitmap.getWidth() * scaleValue);
            int newHeight = (int) (bitmap.getHeight() * scaleValue);
            bmpResult = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bmpResult = scaleBitmap(bitmap, scaleValue - 0.1d);
        } catch (Exception e2) {
            throw e2;
        }
        return bmpResult;
    }

    /**
     * The name is "JPEG_" plus a timestamp and "_", to which createTempFile adds a unique part and
     * the suffix "jpg". The result of mkdirs is ignored because the directory may already exist.
     */
    private File createImageFile() throws IOException {
        File storageDir = getCutoutDirectory();
        storageDir.mkdirs();
        return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_", "jpg", storageDir);
    }

    private Optional<SmartForm> getDashboardSmartForm() {
        return WelderManager.getInstance().getProfile().getDashboardSmartForm();
    }

    /**
     * The raw Optional comes from the smart form result future. When it holds a value, that value
     * is cast to WeldInteractorResult, saved as a pending upload through a freshly built
     * repository chain, and the upload service is started. Any failure is only logged, and an
     * empty Optional does nothing.
     */
    private void submitPendingUploads(Optional formOptional) {
        if (formOptional.isPresent()) {
            FormStorage storage = new FormStorage(Common.getWeldersFolder(this), WelderManager.getInstance().getProfile());
            SmartFormRepository repository = new SmartFormRepository(storage, DebugLog.getInstance(), GsonHelper.createIsoGson(), this);
            SmartFormRepositoryInteractor formInteractor = new SmartFormRepositoryInteractor(repository, GsonHelper.createIsoGson(), DebugLog.getInstance());
            try {
                PendingUploadRepository.saveSmartFormUpload(this, (WeldInteractorCallbacks.WeldInteractorResult) formOptional.get(), formInteractor, GsonHelper.createIsoGson());
                Common.startUploadService(this);
            } catch (Exception e) {
                DebugLog.logException("Messages.DashboardSmartForm", e);
            }
        }
    }

    /**
     * Creates new adapters on every call instead of updating the existing ones, then reattaches
     * them to both lists.
     */
    private void rebindAdapters() {
        DateTime jointsFrom;
        Log.v("BlueBox_main", "rebindAdapters");
        Welder currentWelder = WelderManager.getInstance().getWelder();
        DateTime messagesFrom = new DateTime(1970, 1, 1, 0, 0);
        // Picker position 0 is the "today" entry added first in onCreate, so joints are taken from
        // local midnight; any other position uses 1970-01-01, which takes every joint.
        if (this.jointpicker.getSelectedItemPosition() == 0) {
            jointsFrom = new DateTime().withTime(0, 0, 0, 0);
        } else {
            jointsFrom = messagesFrom;
        }
        // The second argument is true when the message picker is on its first entry, the unread
        // label.
        PostmanPatMessage[] messages = PostmanPat.getInstance().getMessages(currentWelder.Reference, this.messagepicker.getSelectedItemPosition() == 0);
        // Stores the welder's current unread count on every rebind, so it follows reads and syncs.
        Common.storeWelderSetting(this, currentWelder, PostmanPat.getInstance().getUnreadCount(currentWelder.Reference));
        this.messageAdapter = new MessageAdapter(this, R.layout.activity_messages_messagelist);
        for (PostmanPatMessage m : messages) {
            this.messageAdapter.add(m);
        }
        this.jointAdapter = new JointAdapter(this, R.layout.joint_item);
        PostmanPatJoint[] jobs = PostmanPat.getInstance().getJoints(currentWelder.Reference, jointsFrom);
        // The joints array is checked for null; the messages array is iterated without that check.
        if (jobs != null) {
            for (PostmanPatJoint j : jobs) {
                this.jointAdapter.add(j);
            }
        }
        this.messages_empty.setVisibility(this.messageAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        this.pendingjobs_empty.setVisibility(this.jointAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        // Tab titles carry counts, e.g. the dashboard label followed by " (3)" for three joints.
        // Without the feature only the messages tab was added, so it is child 0.
        if (WelderManager.getInstance().hasWelderFeature(WelderFeatures.JOINTDASHBOARDS)) {
            ((TextView) this.tabhost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setText(String.format("%s (%d)", getResources().getText(R.string.title_tab_dashboard), this.jointAdapter.getCount()));
            ((TextView) this.tabhost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setText(String.format("%s (%d)", getResources().getText(R.string.title_tab_messages), this.messageAdapter.getCount()));
        } else {
            findViewById(R.id.tab_content_dashboard).setVisibility(View.GONE);
            ((TextView) this.tabhost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setText(String.format("%s (%d)", getResources().getText(R.string.title_tab_messages), this.messageAdapter.getCount()));
        }
        ((ListView) findViewById(R.id.messagelist)).setAdapter(this.messageAdapter);
        ((ListView) findViewById(R.id.pendingjobs)).setAdapter(this.jointAdapter);
        // Turns off both swipe indicators, which onRefresh turned on, once the lists have been
        // rebuilt.
        this.refresh_dashboard.setRefreshing(false);
        this.refresh_messages.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        super.setStatusView((TextView) findViewById(R.id.title));
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this);
        // Entry order matters, because rebindAdapters tests position 0 of each picker.
        List<String> jointSpinnerArray = new ArrayList();
        jointSpinnerArray.add(getResources().getText(R.string.joints_today).toString());
        jointSpinnerArray.add(getResources().getText(R.string.joints_all).toString());
        ArrayAdapter<String> jointAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, jointSpinnerArray);
        jointAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.jointpicker.setAdapter(jointAdapter);
        this.jointpicker.setOnItemSelectedListener(this);
        List<String> msgSpinnerArray = new ArrayList();
        msgSpinnerArray.add(getResources().getText(R.string.messages_unread).toString());
        msgSpinnerArray.add(getResources().getText(R.string.messages_all).toString());
        ArrayAdapter<String> msgAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, msgSpinnerArray);
        msgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.messagepicker.setAdapter(msgAdapter);
        this.messagepicker.setOnItemSelectedListener(this);
        // TabHost.setup is required before addTab when the TabHost is looked up from a layout
        // rather than hosted by a TabActivity.
        this.tabhost.setup();
        if (WelderManager.getInstance().getWelder() != null && WelderManager.getInstance().hasWelderFeature(WelderFeatures.JOINTDASHBOARDS)) {
            addTab(getResources().getText(R.string.title_tab_dashboard).toString(), R.id.tab_content_dashboard);
        }
        addTab(getResources().getText(R.string.title_tab_messages).toString(), R.id.tab_content_messages);
        this.messagelist.setClickable(true);
        this.messagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Marks the message read and saves it. The finally block still shows it, rebinds
                // the lists and refreshes the welder view even if the save throws.
                PostmanPatMessage message = Messages.this.messageAdapter.getItem(index);
                if (message != null) {
                    message.Read = true;
                    try {
                        PostmanPat.getInstance().saveMessage(WelderManager.getInstance().getWelder().Reference, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(Messages.this);
                        View dialogLayout = Messages.this.getLayoutInflater().inflate(R.layout.messageview, null);
                        dialog.setView(dialogLayout);
                        dialog.setTitle(Messages.this.getResources().getText(R.string.message_alert_title).toString());
                        dialog.setCancelable(false);
                        ((WebView) dialogLayout.findViewById(R.id.webview)).loadData(message.Message, "text/html; charset=utf-8", "utf-8");
                        dialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                        Messages.this.rebindAdapters();
                        Messages.this.updateWelderView();
                    }
                }
            }
        });
        // Long press is disabled; a single tap opens the context menu instead, using the
        // registration below.
        this.pendingjobs.setLongClickable(false);
        this.pendingjobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                Messages.this.openContextMenu(view);
            }
        });
        this.refresh_dashboard.setOnRefreshListener(this);
        this.refresh_messages.setOnRefreshListener(this);
        registerForContextMenu(this.pendingjobs);
        this.uploadProgressDialog = new ProgressDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the joint list gets these items. A null job produces an empty menu, and super is
        // not called for it.
        if (v.getId() == R.id.pendingjobs) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            PostmanPatJoint job = (PostmanPatJoint) this.pendingjobs.getItemAtPosition(info.position);
            if (job != null) {
                if (StringHelper.isNullOrEmpty(job.ElementMenuTitle)) {
                    // Fallback title when ElementMenuTitle is empty, e.g. the joint label, then
                    // Jnt 12, then UID 345 in brackets.
                    menu.setHeaderTitle(String.format("%s %d (%d)", getResources().getText(R.string.menu_title_joint), job.Jnt, job.UID));
                } else {
                    menu.setHeaderTitle(job.ElementMenuTitle);
                }
                // 98: view joint details, 99: cutout confirmation, 97: dashboard smart form
                menu.add(0, 98, 0, getResources().getText(R.string.menu_view_joint).toString());
                // The cutout item appears if CanCutout is true, or, whatever CanCutout holds, when
                // ConformantStatus is 0 and ConfirmationStatus is -1.
                if ((job.CanCutout != null && job.CanCutout.booleanValue()) || (job.ConformantStatus == 0 && job.ConfirmationStatus == -1)) {
                    menu.add(0, 99, 0, getResources().getText(R.string.cutout_menu_title).toString());
                }
                Optional<SmartForm> optionalForm = getDashboardSmartForm();
                if (optionalForm.isPresent()) {
                    menu.add(0, 97, 0, optionalForm.get().Name);
                    return;
                }
                return;
            }
            return;
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Items without adapter info did not come from the joint list, so they go to the default
        // handling.
        if (info == null) {
            return super.onContextItemSelected(item);
        }
        PostmanPatJoint job = (PostmanPatJoint) this.pendingjobs.getItemAtPosition(info.position);
        Welder welder = WelderManager.getInstance().getWelder();
        switch (item.getItemId()) {
            case 98:
                if (!(job == null || welder == null)) {
                    // Opens the joint's external URL, built from the welder's server and the
                    // PostmanPat session token, in whatever app handles VIEW.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(job.getExternalUrl(welder.Server, PostmanPat.getInstance().getSessionToken()))));
                }
                break;
            case 99:
                if (!(job == null || welder == null)) {
                    // A new draft is made only with an active connection, and it replaces any
                    // earlier draft along with its notes and photo. Without a connection only the
                    // network alert is shown.
                    if (ConnectivityNetworkStatus.hasActiveConnection(this)) {
                        this.cutoutDraft = new CutoutDraft(job.UID);
                        showCutoutDialog();
                        break;
                    }
                    showAlertRes(R.string.generic_network_issue);
                }
                break;
            case 97: {
                // The interactor is kept so that request-code-8 results reach it; when its result
                // future completes, onSmartFormLoaded submits the form.
                WeldInteractorCallbacks accessoryPick = AccessoryPicker2.create(this, job, WelderManager.getInstance());
                this.pendingResult = Optional.of(accessoryPick);
                accessoryPick.getResultFuture().thenAccept(this::onSmartFormLoaded);
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Copies the notes, untrimmed, and the return switch into the draft, so they survive the
     * dialog being dismissed and rebuilt. It runs before the camera launches and when the retry
     * alert closes.
     */
    final void captureFormFields(final View dialogLayout) {
        if (this.cutoutDraft != null) {
            this.cutoutDraft.comments = ((EditText) dialogLayout.findViewById(R.id.cutout_notes)).getText().toString();
            this.cutoutDraft.returnFlag = ((Switch) dialogLayout.findViewById(R.id.cutout_return_flag)).isChecked();
        }
    }

    /**
     * Builds a new dialog from the draft each time, after dismissing the previous one. A captured
     * photo is shown by appending a space and a check mark to the take-photo button label.
     */
    final void showCutoutDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.cutoutDraft != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            final View dialogLayout = getLayoutInflater().inflate(R.layout.addcutoutphoto, null);
            ((EditText) dialogLayout.findViewById(R.id.cutout_notes)).setText(this.cutoutDraft.comments);
            ((Button) dialogLayout.findViewById(R.id.cutout_button)).setText(String.format("%s%s", getResources().getText(R.string.cutout_take_photo).toString(), this.cutoutDraft.image.isEmpty() ? "" : " \u2713"));
            ((Switch) dialogLayout.findViewById(R.id.cutout_return_flag)).setChecked(this.cutoutDraft.returnFlag);
            dialogLayout.findViewById(R.id.cutout_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // If no app can handle the capture intent, the tap does nothing.
                    if (takePictureIntent.resolveActivity(Messages.this.getPackageManager()) != null) {
                        try {
                            Messages.this.captureFormFields(dialogLayout);
                            Messages.this.photoFile = Messages.this.createImageFile();
                            // The camera writes the full photo to photoFile through a FileProvider
                            // URI. Request code 2 is the one onActivityResult matches.
                            takePictureIntent.putExtra("output", FileProvider.getUriForFile(Messages.this, "com.dalrelor.bluebox.fileprovider", Messages.this.photoFile));
                            Messages.this.startActivityForResult(takePictureIntent, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.setView(dialogLayout);
            dialog.setTitle(String.format("%s %d", getResources().getText(R.string.cutout_title), this.cutoutDraft.jrid));
            dialog.setCancelable(true);
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            // Cancel only closes the dialog. The draft stays until a new cutout replaces it or an
            // upload finishes.
            dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The listener reads the notes and switch directly from this layout when OK is
            // pressed.
            dialog.setPositiveButton(R.string.button_ok, new ConfirmationClickListener(this, dialogLayout));
            this.dialog = dialog.create();
            this.dialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Both indicators stay on until rebindAdapters, which runs when PostmanPat reports a sync
        // status change.
        this.refresh_dashboard.setRefreshing(true);
        this.refresh_messages.setRefreshing(true);
        syncPostman();
    }

    public File getCutoutDirectory() {
        return new File(getCacheDir(), "cutout_photos");
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Needs request code 2, an OK result and a photo file that exists. The photo is decoded,
        // halved in size, compressed as JPEG at quality 50 and stored Base64-encoded in the draft,
        // and the dialog is reopened with the check mark. On an error the image stays empty, so
        // pressing OK later brings up the retry alert.
        if (reqCode == 2 && resultCode == RESULT_OK && this.photoFile != null && this.photoFile.exists()) {
            try {
                Bitmap thumbBitmap = scaleBitmap(BitmapFactory.decodeFile(this.photoFile.getAbsolutePath()), 0.5d);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                this.cutoutDraft.image = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                showCutoutDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (reqCode == 8) {
            // Request code 8 results go to the pending smart form interactor, if one exists. super
            // is called for every request code.
            this.pendingResult.ifPresent(interactor -> interactor.onActivityResult(reqCode, resultCode, data));
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int item, long id) {
        // A change on either picker rebuilds both lists.
        rebindAdapters();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mark_all_as_read:
                try {
                    // Passing false fetches the messages so each can be marked read. An exception
                    // ends the loop, but finally still rebinds and updates the welder view. The
                    // method always returns the superclass result.
                    for (PostmanPatMessage m : PostmanPat.getInstance().getMessages(WelderManager.getInstance().getWelder().Reference, false)) {
                        m.Read = true;
                        PostmanPat.getInstance().saveMessage(WelderManager.getInstance().getWelder().Reference, m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rebindAdapters();
                    updateWelderView();
                }
                break;
            case R.id.refresh:
                syncPostman();
                break;
            case R.id.menu_support:
                Common.showPhoneSupport(this);
                break;
            case R.id.about:
                startActivity(new Intent(getApplicationContext(), About.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncPostman();
        // The unread count is stored only when a welder is present.
        Welder welder = WelderManager.getInstance().getWelder();
        if (welder != null) {
            Common.storeWelderSetting(this, welder, PostmanPat.getInstance().getUnreadCount(welder.Reference));
        }
        try {
            PostmanPat.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncPostman() {
        try {
            PostmanPat.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSyncStatusChanged() {
        super.onSyncStatusChanged();
        // rebindAdapters touches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Messages.this.rebindAdapters();
            }
        });
    }

    /**
     * Receives the raw Optional completed by the smart form interactor's result future.
     */
    public void onSmartFormLoaded(Optional optionalSmartForm) {
        submitPendingUploads(optionalSmartForm);
    }

    /**
     * Holds a cutout in progress. An empty image means no photo yet, which both the retry check
     * and the check-mark label rely on. The return flag starts as true.
     */
    protected class CutoutDraft {
        public String comments = "";
        public String image = "";
        public int jrid;
        public boolean returnFlag;

        public CutoutDraft(int jrid) {
            this.jrid = jrid;
            this.returnFlag = true;
        }
    }

    /**
     * Payload that ConfirmationClickListener fills and serializes with GsonHelper.createDateGson.
     * It is a non-static inner class, so it is created through a Messages instance.
     */
    public class ConfirmationPostObject implements Serializable {
        String Comments;
        int GpsAccuracy;
        String Image;
        int JRID;
        String Lat;
        String Lon;
        Boolean Return;
        String Welder;
    }
}
