/*
 * Lets the user enter a server host and choose whether to use a secure connection, then hands the
 * choice to the host activity. fromUrl splits a URL into its authority and an https flag, and
 * newInstanceWith stores them as arguments. onCreate reads those into savedSettings, and
 * onCreateView fills the input and checkbox from there. The OK and cancel handlers are wired by
 * the binding class, and onAttach requires the host to implement ServerSelectionListener.
 */
package com.dalrelor.bluebox.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.StringHelper;

import java.net.URL;

public class LoginSelectServerFragment extends DialogFragment {

	public interface ServerSelectionListener {
		public void onServerSelected(String host, boolean secure);
	};

	private ServerSelectionListener listener;

	private class ServerSettings {
		public String host;
		public boolean secure;

		public ServerSettings()
		{
			this.host = defaultHost;
			this.secure = defaultSecure;
		}

		public ServerSettings(String host, boolean secure)
		{
			this.host = host;
			this.secure = secure;
		}
	}

	@BindView(R.id.serverInput)
	EditText m_serverInput;
	@BindView(R.id.shouldUseSecureCheckBox)
	CheckBox m_shouldUseSecureCheckBox;

	private final String defaultHost = "www.backend.example";
	private final boolean defaultSecure = true;
	private ServerSettings savedSettings;

	public LoginSelectServerFragment()
	{
		// savedSettings starts with the defaults, so a fragment created without arguments still
		// fills its fields.
		savedSettings = new ServerSettings();
	}

	private static LoginSelectServerFragment createDefault()
	{
		return newInstanceWith(StringHelper.extractHost("https://www.backend.example"), true);
	}
	public static LoginSelectServerFragment fromUrl(String url)
	{
		URL parsedUrl;
		try {
			parsedUrl = new URL(url);
			String protocol = parsedUrl.getProtocol();
			// getAuthority keeps any port and user info, so for an https URL with a port, the host
			// passed on includes the port. Any protocol other than https gives secure false.
			return newInstanceWith(parsedUrl.getAuthority(), protocol.equalsIgnoreCase("https"));
		}
		catch (Exception ex)
		{
			Log.e("BlueBox_main", "Error parsing url: " + url + ": " + ex.getMessage());
			// A URL that cannot be parsed, including one with an unknown protocol, falls back to
			// the default settings.
			return createDefault();
		}
	}

	private static LoginSelectServerFragment newInstanceWith(String host, boolean secure)
	{
		LoginSelectServerFragment fragment = new LoginSelectServerFragment();
		Bundle args = new Bundle();
		args.putString("com.dalrelor.bluebox.fragments.arg_host", host);
		args.putBoolean("com.dalrelor.bluebox.fragments.arg_secure", secure);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_server_settings, container, false);
		ButterKnife.bind(this, view);

		if(savedSettings != null) {
			m_serverInput.setText(savedSettings.host);
			m_shouldUseSecureCheckBox.setChecked(savedSettings.secure);
		}
		else {
			m_shouldUseSecureCheckBox.setChecked(true); // default to checked
		}
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog d = super.onCreateDialog(savedInstanceState);
		d.setTitle(R.string.server_settings);
		return d;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if(!(context instanceof ServerSelectionListener))
		{
			throw new RuntimeException(context.toString() + " must implement OnLoginSelectServerListener");
		}
		listener = (ServerSelectionListener)context;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getArguments() != null) {
			// Missing keys fall back to the default host and secure flag.
			String host = getArguments().getString("com.dalrelor.bluebox.fragments.arg_host", defaultHost);
			boolean secure = getArguments().getBoolean("com.dalrelor.bluebox.fragments.arg_secure", defaultSecure);

			savedSettings = new ServerSettings(host, secure);
		}
	}

	@OnClick
	public void okTapped()
	{
		// After onDetach the listener is null, so the tap does nothing and the dialog stays open.
		if(listener == null)
		{
			return;
		}

		requireDialog().dismiss();
		// A null or empty input is replaced by the default host. The text is not trimmed, so input
		// made only of spaces is passed on as the host.
		String host = (m_serverInput.getText() == null || m_serverInput.getText().toString().isEmpty()) ? defaultHost : m_serverInput.getText().toString();
		boolean secure = m_shouldUseSecureCheckBox.isChecked();
		listener.onServerSelected(host, secure);
	}

	@OnClick
	public void cancelTapped()
	{
		requireDialog().dismiss();
	}
}
