package com.dalrelor.bluebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalrelor.bluebox.di.NavigationFacade;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.BarcodeScanner;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.EusrDetails;
import com.dalrelor.bluebox.objects.ScannedWelderProfile;
import com.dalrelor.bluebox.objects.Welder.Welder;

import java.util.concurrent.Callable;

import java9.util.Optional;
import java9.util.function.Consumer;

import javax.inject.Inject;

/**
 * Adds a welder who is not stored on this device: from the user name, password and server typed
 * in, or from a scanned card (a welder profile card, or a skills register card that is confirmed
 * first). The added welder is saved and its reference returned to the caller.
 */
public class AddNewUser extends BaseBlueBoxActivity {

	public static final String EXTRA_WELDER_REFERENCE = "AddNewUser.WELDER_REFERENCE";

	@Inject
	ExperimentalFeatureFlags interactor;

	private EditText username;
	private EditText password;
	private EditText server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_new_user);
		NavigationFacade.companion.openAddNewUser(this);

		username = findViewById(R.id.username);
		password = findViewById(R.id.password);
		server = findViewById(R.id.server);
		server.setText(Common.getSavedValue(this));

		findViewById(R.id.scan_card).setOnClickListener(v -> BarcodeScanner.startScan(this));
		findViewById(R.id.add_user).setOnClickListener(v -> addFromFields());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BarcodeScanner.parseResult(requestCode, resultCode, data).ifPresent(new AddNewUserResultConsumer(this));
	}

	void onScanCallbacks(BarcodeScanner.ScanResult result) {
		readCard(this, result, new AddNewUserProfileConsumer(this), new AddNewUserConsumer(this));
	}

	static void fillFromScannedProfile(AddNewUser addNewUser, ScannedWelderProfile profile) {
		addNewUser.username.setText(profile.Username);
		addNewUser.password.setText(profile.Password);
		if (profile.Server.length() > 0) {
			addNewUser.server.setText(profile.Server);
		}
		addNewUser.addFromFields();
	}

	static void showEusrConfirm(AddNewUser addNewUser, EusrDetails details) {
		confirmEusr(addNewUser, details, addNewUser.server.getText().toString(), addNewUser::onWelderAdded);
	}

	private void addFromFields() {
		final String serverUrl = server.getText().toString();
		final String user = username.getText().toString();
		final String pass = password.getText().toString();
		addWelder(this, () -> WelderManager.getInstance().fetchWelderByCredentials(serverUrl, user, pass),
				this::onWelderAdded);
	}

	private void onWelderAdded(Welder welder) {
		setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_WELDER_REFERENCE, welder.Reference));
		finish();
	}

	/**
	 * Passes a welder profile card to onProfile and a skills register card to onEusr; any other
	 * card is refused.
	 */
	static void readCard(BaseBlueBoxActivity activity, BarcodeScanner.ScanResult result,
						 Consumer<ScannedWelderProfile> onProfile, Consumer<EusrDetails> onEusr) {
		Optional<ScannedWelderProfile> profile = result.getProfile();
		Optional<EusrDetails> eusr = result.getEusrDetails();
		if (profile.isPresent()) {
			onProfile.accept(profile.get());
		} else if (eusr.isPresent()) {
			onEusr.accept(eusr.get());
		} else {
			activity.showAlertRes(R.string.card_not_a_welder);
		}
	}

	/**
	 * Asks whether to add the card's holder and, on yes, finds the welder on the server by card
	 * number and name.
	 */
	static void confirmEusr(final BaseBlueBoxActivity activity, final EusrDetails details, final String serverUrl,
							final Consumer<Welder> onAdded) {
		String message = activity.getString(R.string.eusr_confirm, details.Name, details.EusrNumber);
		activity.showAlertMessage(message, confirmed -> {
			if (confirmed) {
				addWelder(activity, () -> WelderManager.getInstance()
						.fetchWelderByNumber(serverUrl, details.EusrNumber, details.Name), onAdded);
			}
		}, declined -> { });
	}

	/**
	 * Downloads the welder off the main thread, saves it on this device and hands it to onAdded
	 * on the main thread; a failure is shown instead.
	 */
	static void addWelder(final BaseBlueBoxActivity activity, final Callable<Welder> download,
						  final Consumer<Welder> onAdded) {
		Common.runInBackground(activity, () -> {
			final Welder welder = download.call();
			if (welder == null) {
				throw new Exception(activity.getString(R.string.welder_not_added));
			}
			WelderManager.getInstance().saveWelder(welder, activity);
			activity.runOnUiThread(() -> onAdded.accept(welder));
		}, e -> {
			// A finished task also reports here, with no exception.
			if (e != null) {
				activity.showAlertMessage(e.getMessage() != null
						? e.getMessage() : activity.getString(R.string.welder_not_added), null, null);
			}
		});
	}
}
