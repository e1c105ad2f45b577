/*
 * Shows a confirmation screen whose retry button forwards taps to the ClickListener given to
 * newInstance. The inflated title view is handed to the base class.
 */
package com.dalrelor.bluebox.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrelor.bluebox.R;

public class ConfirmFragment extends OrientationTitleFragment {
    public interface ClickListener {
        void onRetry();
    }

    private ClickListener clickListener;

    /**
     * The listener is kept only in a plain field, not in the arguments bundle, so an instance
     * created any other way has a null listener.
     */
    public static ConfirmFragment newInstance(ClickListener clickListener) {
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_confirm_frag, container, false);

        super.setTitleView((TextView) view.findViewById(R.id.title));

        final Button retryButton = view.findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against that null listener, so a tap then does nothing.
                if (ConfirmFragment.this.clickListener != null) {
                    ConfirmFragment.this.clickListener.onRetry();
                }
            }
        });

        return view;
    }
}
