/*
 * Inflates the title bar layout and hands its title TextView to OrientationTitleFragment, which
 * then shows or hides it according to orientation.
 */
package com.dalrelor.bluebox.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrelor.bluebox.R;

public class TitleBarFragment extends OrientationTitleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_title_bar, container, false);
		setTitleView((TextView)view.findViewById(R.id.title));
		return view;
	}
}
