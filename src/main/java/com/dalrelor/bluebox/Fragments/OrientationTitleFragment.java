/*
 * Shows or hides a title view according to orientation on screens of normal size or smaller. In
 * landscape the view is hidden and its text becomes the activity title; otherwise the view is
 * shown and the activity title is the app name. Subclasses supply the view through setTitleView,
 * and the rule is applied again on resume and on configuration changes.
 */
package com.dalrelor.bluebox.Fragments;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrelor.bluebox.R;

class OrientationTitleFragment extends Fragment {
	private TextView titleView;

	@Override
	public void onResume()
	{
		super.onResume();

		updateTitleForOrientation(null);
	}

	protected void setTitleView(TextView view)
	{
		titleView = view;
		updateTitleForOrientation(null);
	}

	private void updateTitleForOrientation(Configuration configuration)
	{
		if(titleView == null)
		{
			return;
		}

		if(getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		if(configuration == null)
		{
			configuration = getResources().getConfiguration();
		}

		int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Screens larger than normal leave both the view and the activity title unchanged.
		if(size > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			// Only do the rest for less than tablets
			return;
		}

		if(titleView == null)
		{
			return;
		}

		boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		titleView.setVisibility(landscape ? View.GONE : View.VISIBLE);
		getActivity().setTitle(landscape ? titleView.getText() : getResources().getString(R.string.app_name));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateTitleForOrientation(newConfig);
	}
}
