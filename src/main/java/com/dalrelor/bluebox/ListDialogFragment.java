/*
 * Shows a dialog that can't be cancelled, with a title, a message and a RecyclerView filled by a
 * CheckableAdapter. Pressing OK calls the ClickCallback. newInstance puts the adapter, texts and
 * callback straight into fields, not into the arguments bundle. onCreate retains the instance so
 * those fields outlive recreation. onCreateDialog reads the fields, so the fragment must be built
 * through newInstance, or the dialog gets null texts and no adapter.
 */
package com.dalrelor.bluebox;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelor.bluebox.gallery.CheckableAdapter;

import java.util.Objects;

public class ListDialogFragment extends AppCompatDialogFragment {
    public interface ClickCallback {
        void onConfirm();
    }

    private CheckableAdapter adapter;
    private String title;
    private String message;
    private ClickCallback callback;
    private RecyclerView recyclerView;

    /**
     * The dialog and button index are ignored. With a null callback, OK only dismisses the dialog.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        if(callback != null) {
            callback.onConfirm();
        }
    }

    public static  ListDialogFragment newInstance(CheckableAdapter adapter, String title, String message, ClickCallback callback) {
        Bundle args =  new Bundle();
        ListDialogFragment fragment = new ListDialogFragment();
        // The bundle stays empty; all the state lives in fields.
        fragment.setArguments(args);
        fragment.adapter = adapter;
        fragment.title = title;
        fragment.message = message;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment isn't attached to an activity. The view is
        // inflated with no parent, since the AlertDialog hosts it.
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.list_dialog, null);
        ((TextView)view.findViewById(R.id.dialogMessage))
                .setText(message);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialogRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                    // Forwards through onPositiveClick so the null check on the callback applies.
                    onPositiveClick(dialog, id);
                });
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and callback cannot go into a bundle, so the fragment is kept across
        // recreation.
        setRetainInstance(true);
    }
}
