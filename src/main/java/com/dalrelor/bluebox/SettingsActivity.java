/*
 * Runs the settings screen. It puts a new SettingsFragment in place when the screen is created and
 * again after each reset. The reset listener drops the server and cloud preferences, seeds the
 * defaults again and redraws the screen. The scan button starts a barcode scan, whose result
 * returns through onActivityResult and is handed to AddNewUser.readCard. Both the scanned-profile
 * path and the EUSR path end in onWelderAdded's alert.
 */
package com.dalrelor.bluebox;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.dalrelor.bluebox.Fragments.SettingsFragment;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.BarcodeScanner;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.EusrDetails;
import com.dalrelor.bluebox.objects.ScannedWelderProfile;
import com.dalrelor.bluebox.objects.Welder.Welder;

/**
 * The app's settings (SettingsFragment): server, cloud, camera mode and the experimental opt-in,
 * with a reset to the default server. A scanned welder's card adds the welder here too.
 */
public class SettingsActivity extends BaseBlueBoxActivity implements SettingsFragment.ResetListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		showSettings();

		findViewById(R.id.scan_card).setOnClickListener(v -> BarcodeScanner.startScan(this));
	}

	private void showSettings() {
		// commitNow applies the replace before it returns, so the fragment is in place as soon as
		// onCreate or onReset finishes; a new instance each time means nothing shown before is
		// reused.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.settings_container, new SettingsFragment())
				.commitNow();
	}

	/**
	 * Drops the stored server and cloud settings and seeds the defaults again, then shows them.
	 */
	@Override
	public void onReset() {
		// commit() writes synchronously, so both keys are already gone when initDefaults runs and
		// when the fragment is rebuilt from them.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.remove(getString(R.string.preference_server_url_key))
				.remove(getString(R.string.preference_cloud_enabled_key))
				.commit();
		application.getManager().initDefaults();
		showSettings();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that parseResult turns into a ScanResult reaches SettingsResultConsumer;
		// otherwise the optional is empty and nothing happens.
		BarcodeScanner.parseResult(requestCode, resultCode, data).ifPresent(new SettingsResultConsumer(this));
	}

	void onScanResult(BarcodeScanner.ScanResult result) {
		AddNewUser.readCard(this, result, new SettingsProfileConsumer(this), new SettingsWelderConsumer(this));
	}

	static void fillFromScannedProfile(SettingsActivity settings, ScannedWelderProfile profile) {
		// An empty Server on the card falls back to Common.getSavedValue, so Server "" uses the
		// saved value and any other text is used as it stands.
		final String serverUrl = profile.Server.length() > 0 ? profile.Server : Common.getSavedValue(settings);
		// The credentials lookup is passed as a supplier, so AddNewUser.addWelder decides when it
		// runs; a welder it produces is reported through onWelderAdded.
		AddNewUser.addWelder(settings, () -> WelderManager.getInstance()
				.fetchWelderByCredentials(serverUrl, profile.Username, profile.Password), settings::onWelderAdded);
	}

	static void showEusrConfirm(SettingsActivity settings, EusrDetails details) {
		AddNewUser.confirmEusr(settings, details, Common.getSavedValue(settings), settings::onWelderAdded);
	}

	private void onWelderAdded(Welder welder) {
		showAlertMessage(getString(R.string.welder_added, welder.Name), null, null);
	}
}
