/*
 * Loads the preference screen from XML, validates the server URL entry and wires the reset entry
 * to the hosting activity. A typed server value is accepted only if it contains no ":/" sequence,
 * so a bare host name passes while a value with a scheme prefix is refused.
 */
package com.dalrelor.bluebox.Fragments;

import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrelor.bluebox.R;

import java.util.regex.Pattern;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Each character is matched only where ":/" does not start at that position, so any occurrence
     * fails the whole match. Because "." does not match line breaks, multi-line input also fails.
     */
    private static Pattern noColonSlashPattern = Pattern.compile("^((?!:\\/).)*$");

    public interface ResetListener {
        void onReset();
    }

    private void setPatternValidator(EditTextPreference preference) {
        if (preference != null) {
            // Returning false here makes the preference drop the new value instead of saving it.
            preference.setOnPreferenceChangeListener((_p, newValue) -> noColonSlashPattern.matcher(newValue.toString()).matches());
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        {
            EditTextPreference serverUrlPreference = (EditTextPreference) getPreferenceManager().findPreference(getString(R.string.preference_server_url_key));
            setPatternValidator(serverUrlPreference);
        }
        Preference resetButton = getPreferenceManager().findPreference(getString(R.string.settings_reset_to_default_server_key));
        // Reset is wired only when the activity implements ResetListener; otherwise tapping it does
        // nothing.
        if (resetButton != null && getActivity() instanceof ResetListener) {
            ResetListener listener = (ResetListener) getActivity();
            resetButton.setOnPreferenceClickListener(_v -> {
                listener.onReset();
                return true;
            });
        }
    }
}
