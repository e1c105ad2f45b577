/*
 * Shows a diagnostics screen: a sorted list of device, app and sync details plus any experimental
 * feature values, and a menu of support and test actions. The list is rebuilt on each resume and
 * once more when JobLocation reports a location, which also sets the loaded flag shown in one row.
 * Menu actions include a background upload test that posts a fixed payload and reports elapsed
 * time, a debug log send, an update check, a scripted SmartScan command sequence and a forced
 * crash shown only to administrators. A result for request code 2 resizes a temporary photo and
 * submits it with an XOR-encoded diagnostics payload built from a raw resource.
 */
package com.dalrelor.bluebox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelor.bluebox.gallery.TitleValueAdapter;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.helpers.ImageResizer;
import com.dalrelor.bluebox.interactors.DebugLogSender;
import com.dalrelor.bluebox.interactors.ExperimentalFeature;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.UpdateManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.InfoRow;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;
import com.dalrelor.bluebox.di.NavigationFacade;
import com.dalrelor.smartscan.SmartScanManager;
import com.google.gson.Gson;
import com.microsoft.appcenter.crashes.model.TestCrashException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

import kotlin.Pair;

import com.dalrelor.bluebox.AboutLibsConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

public class About extends BaseBlueBoxActivity {

	/**
	 * Created when the online test starts and dismissed by ConnectionTestThread on the UI thread,
	 * so it must be assigned before that thread is started.
	 */
	private ProgressDialog connectionTestDialog = null;
	/**
	 * Reset to false on each resume and set to true by the location listener; showDeviceInfo
	 * reports it as the information-loaded row.
	 */
	private boolean loaded = false;
	/**
	 * Injected; showDeviceInfo lists its feature/value pairs under a separate header.
	 */
	@Inject
	ExperimentalFeatureFlags experimentalFeatures;

	/**
	 * Passed to the Common photo, upload and temp-file helpers in onActivityResult.
	 */
	private State state = null;
	/**
	 * Set when the online test starts; both the test thread and onActivityResult subtract it from
	 * the current time to report elapsed seconds.
	 */
	private Date startTime = null;

  /**
   * Decodes the raw diagnostics template, swaps in markers and generated job/date/time data, then
   * encodes it again for upload.
   */
  private byte[] buildDiagnosticsData() throws IOException {

    // Get the xml file to process
    InputStream is = getResources().openRawResource(R.raw.diagnostics_xml);
    byte[] buffer = new byte[is.available()];
    while (is.read(buffer) != -1);
    String raw = new String(buffer);

    // Decode the stored payload
    String xml = "";
    // Each char is XORed with 0x8; applying the same XOR a second time restores it, which is why
    // the encode step at the end uses the identical loop.
    for(int i=0;i<raw.length();i++) { xml += (char)(raw.charAt(i)^0x8); }

    // Generate system data
    Random generator = new Random();
    // nextInt(999) yields 0 to 998, so the job number falls in 1 to 999.
    int job = generator.nextInt(999) + 1;
    SimpleDateFormat iso = new SimpleDateFormat("",Locale.ENGLISH);
    String date = iso.format(new Date());
    SimpleDateFormat iso2 = new SimpleDateFormat("",Locale.ENGLISH);
    String time = iso2.format(new Date());

    // Generate system data object
    String data = String.format("",job,date,time);

    String diagRemove = "";
    xml = xml.replace(diagRemove, "");

    // Change payload type
    String typeReplace = "N MARK";
    String type = "DIAGNOSTICS";
    xml = xml.replace(typeReplace, type);

    String typeReplace2 = "TRIALDEMO";
    String type2 = "DIAGNOSTICS";
    xml = xml.replace(typeReplace2, type2);

    // Insert the generated system data
    String systemReplace = "";
    xml = xml.replace(systemReplace, data);

    // Encrypt the xml
    String xmlEnc = "";
    // Re-encodes with the same XOR so the output has the template's stored form.
    for(int i=0;i<xml.length();i++) { xmlEnc += (char)(xml.charAt(i)^0x8); }

    // getBytes() with no argument encodes with the platform default charset.
    return xmlEnc.getBytes();
  }

	/**
	 * Builds one row per device or app detail, sorts them by title, then appends experimental
	 * features unsorted beneath a header and binds everything to logList.
	 */
	private void showDeviceInfo() {
		ArrayList<InfoRow> items = new ArrayList<>();
		items.add(new InfoRow(getResources().getText(R.string.id).toString(),
				String.format("%s", Common.getStoredId(this))));
		items.add(new InfoRow(getResources().getText(R.string.version).toString(),
				String.format("%s",ReportPayload.getInstance().version)));
		items.add(new InfoRow(getResources().getText(R.string.build).toString(),
				String.format("%s",ReportPayload.getInstance().build)));
		items.add(new InfoRow(getResources().getText(R.string.free_space).toString(),
				String.format("%s", Common.getFreeSpaceMb())));

		CharSequence connected;
		if (ConnectivityNetworkStatus.hasActiveConnection(getApplicationContext())) {
			connected = getResources().getText(R.string.yes);
		} else {
			connected = getResources().getText(R.string.no);
		}
		items.add(new InfoRow(getResources().getText(R.string.connected).toString(), connected.toString()));

		CharSequence isLoaded;
		if (this.loaded) {
			isLoaded = getResources().getText(R.string.yes);
		} else {
			isLoaded = getResources().getText(R.string.no);
		}
		items.add(new InfoRow(getResources().getText(R.string.informationloaded).toString(),isLoaded.toString()));
		items.add(new InfoRow(getResources().getText(R.string.deviceproducer).toString(),
				ReportPayload.getInstance().deviceManufacturer));
		items.add(new InfoRow(getResources().getText(R.string.androidversion).toString(),
				ReportPayload.getInstance().osVersion));
		items.add(new InfoRow(getResources().getText(R.string.pendingsubmittals).toString(),
				String.format("%s", Common.countPendingUploads(this))));

		Date temp = Common.getSyncDate(this);

		// A missing or future sync date is shown as the current time instead.
		if (temp == null || temp.after(new Date()))
			temp = new Date();

		items.add(new InfoRow(getResources().getText(R.string.lasttimeofsubmittal).toString(),
				SimpleDateFormat.getDateTimeInstance().format(temp)));
		items.add(new InfoRow(getResources().getText(R.string.saved).toString(),
				String.format("%s", Common.getStoredCount(this))));

		// String.compareTo is case-sensitive, so titles starting with uppercase sort before
		// lowercase ones.
		Collections.sort(items, new Comparator<InfoRow>() {
			@Override
			public int compare(InfoRow one, InfoRow two) {
				return one.getTitle().compareTo(two.getTitle());
			}
		});

		TitleValueAdapter adapter = new TitleValueAdapter(this, R.layout.deviceinfo);
		adapter.addItems(items);

		List<Pair<ExperimentalFeature, String>> features = experimentalFeatures.listFeatureValues();
		// The header is added only when at least one feature exists, and after the sorted rows, so
		// features always sit at the end.
		if (!features.isEmpty()) {
			adapter.addHeader("Experimental features");

			ArrayList<InfoRow> experimentalItems = new ArrayList<>();
			for (Pair<ExperimentalFeature, String> feature : features) {
				// The leading tab indents feature names under their header.
				experimentalItems.add(new InfoRow("\t" + feature.component1().displayName(), feature.component2()));
			}
			adapter.addItems(experimentalItems);
		}

		ListView list = findViewById(R.id.logList);
		list.setClickable(false);
		list.setAdapter(adapter);
	}

	private void runServerCheck() {
		UrlProvider provider;

		try {
		    // If the manager's URLs cannot be built, the method returns without sending or telling
		    // the user.
		    provider = JointManagerUrls.forManager(WelderManager.getInstance());
        } catch (MalformedURLException e) {
            return;
        }

		new DebugLogSender(DebugLog.getInstance(), provider, this)
		.sendDebugLog(new DebugLogSender.LogCallback() {
			
			@Override
			public void onMessage(final String message) {
				// The callback posts its UI work to the main thread, so the alert is shown there
				// whatever thread delivers the message; a null message means the log was sent.
				About.this.runOnUiThread(new Runnable () {
					
					@Override
					public void run() {
						if (message != null) {
							About.this.showResultMessage(message);
						} else {
							About.this.showAlertRes(R.string.debug_log_sent);
						}
					}
				});
			}
			
		});
	}

	private void showResultMessage(String message) {
		showAlertMessage(message, null, null);
	}

	private void showNoResponse() {
		showAlertRes(R.string.logfailedtosubmit);
	}

	/**
	 * Thread that runs the connection test off the main thread.
	 */
	private class ConnectionTestThread extends Thread {
		/**
		 * Runs the network call off the main thread and reports success, error and dialog
		 * dismissal back through runOnUiThread.
		 */
		public void run() {
			try {
				// Upload a dummy payload to test Joint Manager connectivity
				UrlProvider urlProvider = JointManagerUrls.forManager(WelderManager.getInstance());
				URL testURL = urlProvider.getDiagPostTestUrl();
				// The "_connectionTest" tag marks this request on the client so it can be told
				// apart from other calls.
				Request testMessage = new Request.Builder().url(testURL).tag("_connectionTest")
						.post(new RequestBody() {

							@Override
							public MediaType contentType() {
								return MediaType.get("application/octet-stream");
							}

							@Override
							public void writeTo(BufferedSink sink) throws IOException {
								// Each writeTo call fills a fresh 500000-byte buffer with 'X', so
								// the test always uploads the same amount of data.
								byte[] buffer = new byte[500000];
								for(int i=0; i<buffer.length; i++){
									buffer[i] = 'X';
								}

								sink.write(buffer);
							}
						})
						.build();
				ResponseBody testResult = HttpClientHelper.defaultClient()
						.newCall(testMessage).execute().body();
				BufferedReader br;
				// Only the first line of the response is read and its content is discarded;
				// reaching here counts as success.
				if (testResult != null) {
					br = new BufferedReader(new InputStreamReader(new DataInputStream(testResult.byteStream())));
					br.readLine();
				}
				About.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Elapsed time is whole seconds modulo 60: a 75000 ms test gives 75
						// seconds and displays 15.
						About.this.showAlertMessage(String.format(getResources().getText(
															   R.string.testcomplete).toString(), (int) ((new Date()
								.getTime() - startTime.getTime()) / 1000 % 60)),
										  null, null);
					}
				});
			} catch (final Exception error) {
				About.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						About.this.showAlertMessage(error.toString(), null, null);
					}
				});
			} finally {
				// Dismissal sits in finally so the progress dialog closes after both success and
				// failure.
				About.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connectionTestDialog.dismiss();
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled here; every other code goes to the base activity.
		if(requestCode != 2){
			super.onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == android.app.Activity.RESULT_OK) {
			// Create destination file
			File finalFile = Common.getPhotoFile(state, Common.nextPhotoIndex(state,this), this);
			File f = new File(Common.getFilesRoot(this), String.format(Locale.UK, "temp_%d.jpg", 0));
			// Resize with exact file name
			ImageResizer.resizeImage(f.getAbsolutePath(),
					finalFile.getAbsolutePath(),
					1280,
					720,
					Bitmap.CompressFormat.JPEG,
					70);
			try {

				Gson gson = GsonHelper.createDateGson();

				byte[] payload = buildDiagnosticsData();
				// The encoded diagnostics payload is submitted together with the state that owns
				// the resized photo.
				Common.submitUpload(this, gson, this.state,1, payload, false);
				this.showAlertMessage(String.format(getResources().getText(
						R.string.testcomplete).toString(), (int) ((new Date()
						.getTime() - this.startTime.getTime()) / 1000 % 60)), null, null);
			} catch (Exception e) {
				this.showAlertMessage(e.toString(), null, null);
			}
			finally {
				// Temporary files are cleared even when building or submitting the payload throws.
				Common.clearTempFiles(this.state, this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		super.setStatusView((TextView) findViewById(R.id.status));

		NavigationFacade.companion.openAbout(this);

		// The loaded check makes the listener rebuild the list once per load; onResume clears the
		// flag so a later location can refresh again.
		JobLocation.getInstance().addLocationListener(new JobLocation.LocationListener() {

			@Override
			public void onLocationReady() {
				if (!About.this.loaded) {
					About.this.loaded = true;
					About.this.showDeviceInfo();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about, menu);

		// Show/hide administration menu item
		MenuItem item = menu.findItem(R.id._error);
		// The crash-test item stays hidden unless the welder has the ADMINISTRATOR feature.
		item.setVisible(WelderManager.getInstance().hasWelderFeature(WelderFeatures.ADMINISTRATOR));
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case R.id.smartscan_test:
				// Send a test command sequence through the SmartScan dialog
				try {
					// The listener only logs lifecycle events, and data sent back from the dialog
					// is ignored.
					SmartScanManager smartScan = new SmartScanManager(Boolean.FALSE,
							getSupportFragmentManager(), new SmartScanManager.ResponseListener() {
						@Override
						public void onExitDataEntryMode() {
							Log.v("BlueBox_main", "SmartScan dialog finished");
						}

						@Override
						public void onMultiScanOpened() {
							Log.v("BlueBox_main", "SmartScan dialog showing");
						}

						@Override
						public void onMultiScanClosed() {
							Log.v("BlueBox_main", "SmartScan dialog closed");
						}

						@Override
						public void sendData(byte[] received) {}
					});
					// Commands go to the manager in this fixed order; the three 103 commands
					// differ only in their first value and label.
					smartScan.processCommand(this, (byte) 98, smartScanParameters("SmartScan test", "1"));
					smartScan.processCommand(this, (byte) 100, smartScanParameters("BlueBox", "TEST", "SmartScan test", "1.0", "1.0", "2"));
					smartScan.processCommand(this, (byte) 96, new byte[]{});
					smartScan.processCommand(this, (byte) 101, smartScanParameters("1", "SmartScan test"));
					smartScan.processCommand(this, (byte) 103, smartScanParameters("2", "0", "Test field 1", "20", "0", "0", "", "1"));
					smartScan.processCommand(this, (byte) 103, smartScanParameters("3", "0", "Test field 2", "20", "0", "0", "", "1"));
					smartScan.processCommand(this, (byte) 103, smartScanParameters("4", "0", "Test field 3", "20", "0", "0", "", "1"));
					smartScan.processCommand(this, (byte) 97, new byte[]{});
				} catch (Exception e) {
					// Any failure in the sequence is logged and shown, preferring the cause's
					// message when one is present.
					Log.e("BlueBox_main", e.getMessage());
					new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.jointmanager)
					.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage())
					.setPositiveButton(R.string.ok, null)
					.show();
				}
				// Returning true here skips the base class handling that the other cases fall
				// through to.
				return true;

			case R.id.check_updates: {
				UpdateManager.UpdateOptions options = new UpdateManager.UpdateOptions();
				// Forces an interactive check that also notifies when the app is already current
				// and checks the network first.
				options.nagLevel = UpdateManager.NagLevel.All.getValue();
				options.notifyIfCurrent = true;
				options.forceCheck = true;
				options.checkNetwork = true;
				new UpdateManager().checkForUpdates(this, options);
				break;
			}

			case R.id.OnlineTest:
				// startTime and the dialog are set before the thread starts because the thread
				// reads one and dismisses the other.
				this.startTime = new Date();
				this.connectionTestDialog = ProgressDialog.show(this,
						getResources().getText(R.string.connectiontest).toString(),
						getResources().getText(R.string.connectiontestinfo).toString());
				new ConnectionTestThread().start();
				break;

			case R.id._callMe:
				Common.showPhoneSupport(this);
				break;

			case R.id.libraries:
				AboutLibsConfig.showLicenses(this);
				break;

			case R.id.refresh_log:
				showDeviceInfo();
				break;

			case R.id.debuglog:
				runServerCheck();
				break;

			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;

			case R.id._error:
				// Crash the app and log the error
				DebugLog.logError(this, "Causing test crash!", null);
				// Throwing ends the method here, so no break is needed and the base handler is
				// never reached.
				throw new TestCrashException();

			case R.id.cp_company:
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.company.example"));
				startActivity(i);
				break;
		}
		// Every case that breaks, and any unmatched item, is also passed to the base activity.
		return super.onOptionsItemSelected(item);
	}

	/** A SmartScan command's parameters, separated by RS (0x1E) as a box sends them. */
	private static byte[] smartScanParameters(String... values) {
		// For example ("1", "SmartScan test") becomes the ASCII bytes of "1", RS, "SmartScan
		// test"; an empty string still adds a separator, so positions are kept.
		return TextUtils.join("\u001e", values).getBytes(StandardCharsets.US_ASCII);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag before rebuilding shows "no" for loaded until the location listener
		// fires again.
		this.loaded = false;
		showDeviceInfo();
	}
}
