/*
 * Shows the status of an accessory search, driven by a Runnable that reposts itself on the
 * fragment's view. startSearch resets the task and starts the loop, while onDeviceFound only
 * changes the task's state, which the next run reads. Each run passes a state to updateStatus,
 * which sets the status text and the cancel button. A host activity that implements SearchListener
 * gets onDone when cancel is tapped.
 */
package com.dalrelor.bluebox.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrelor.bluebox.R;

public class AccessoryPickerDescription extends Fragment {

	public interface SearchListener {
		public void onDone();
	}
	
	enum State {
		STARTED_SEARCHING,
		FOUND_DEVICE,
		NOT_FOUND_ANY_DEVICE
	};

	private SearchListener listener;
	private SearchTask searchTask = new SearchTask();

	private void notifyListener() {
		if(listener != null) {
			listener.onDone();
		}
	}

	private void onCancelClick(View view) {
		notifyListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_accessory_picker_description, container, false);
		final View cancelButton = view.findViewById(R.id.cancelSearchButton);
		cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
		return view;
	}

	private void updateStatus(State state)
	{
		View view = getView();
		if(view == null)
		{
			return;
		}
		TextView statusView = view.findViewById(R.id.statusTextView);
		statusView.setText(state == State.NOT_FOUND_ANY_DEVICE ? R.string.bt_search_not_found : R.string.search_in_progress);

		// NOT_FOUND_ANY_DEVICE is the only state with its own text, and the cancel button shows
		// only while searching.
		view.findViewById(R.id.cancelSearchButton).setVisibility(state == State.STARTED_SEARCHING ? View.VISIBLE : View.GONE);
	}

	private class SearchTask implements Runnable {

		private int attempts = 0;
		private State state = State.STARTED_SEARCHING;

		void startSearching() {
			attempts = 0;
			state = State.STARTED_SEARCHING;

			View view = getView();
			if(view == null) {
				return;
			}

			// Clearing pending posts first keeps a restarted search from running two loops at
			// once.
			view.removeCallbacks(searchTask);
			view.post(searchTask);
		}

		void setState(State state) {
			this.state = state;
		}

		/**
		 * Each run counts one attempt and reposts every 500 ms. A run that finds getView() null ends the
		 * loop without reposting.
		 */
		@Override
		public void run() {
			View view = getView();
			if(view == null) {
				return;
			}

			attempts++;

			if(state == State.FOUND_DEVICE)
			{
				// attempts counts from the start of the search. A device found before the 6th run
				// still shows searching with cancel until that run, which hides cancel and stops
				// reposting. A find after the 6th run ends the loop on the next run.
				if(attempts < 6) {
					updateStatus(State.STARTED_SEARCHING);
					view.postDelayed(this, 500);
				} else {
					updateStatus(state);
				}
			}
			else
			{
				// From the 10th run on, the state is NOT_FOUND_ANY_DEVICE. Posting continues, so a
				// later onDeviceFound still ends the loop.
				if(attempts >= 10 && state == State.STARTED_SEARCHING) {
					state = State.NOT_FOUND_ANY_DEVICE;
				}
				updateStatus(state);
				view.postDelayed(this, 500);
			}
		}
	}

	public void onDeviceFound() {
		searchTask.setState(AccessoryPickerDescription.State.FOUND_DEVICE);
	}

	public void startSearch() {
		View view = getView();
		if(view == null) {
			return;
		}

		searchTask.startSearching();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof SearchListener) {
			listener = (SearchListener) context;
		}
	}

}
