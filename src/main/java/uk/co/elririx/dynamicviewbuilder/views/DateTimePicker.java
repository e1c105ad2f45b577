/*
 * Card that shows a date or time as text and lets the user change it with a platform picker
 * dialog. The image button opens a PickerDialogFragment in the card's mode, pre-filled with the
 * current value or with now. The dialog's callback builds a Date and stores it through setDate,
 * which refreshes the text, then passes the value to the listener along with the card's id. The
 * builder fills in a default layout and view ids, so a caller can supply only the activity, id,
 * label, date and listener. In Time mode the stored Date carries meaning only in its hour and
 * minute.
 */
package uk.co.elririx.dynamicviewbuilder.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ui.card.BaseCardView;
import uk.co.controllpoint.dynamicviewmanager.R;
import uk.co.elririx.dynamicviewbuilder.interfaces.ActivityResultListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.DateTimePickerValueSelectedListener;

/**
 * Defines a view that allows a user to select a date or time using the dateTimeTriggerButton Android Picker.
 *
 * Builds a layout that shows a control for selecting the date/time value.
 *
 */
public class DateTimePicker extends BaseCardView implements ActivityResultListener {
    private static final String TAG = DateTimePicker.class.getSimpleName();
    private DateTimePickerValueSelectedListener valueSelectedListener;
    private ImageButton triggerButton;
    private TextView textView;
    private Date selectedDate;
    private DateTimePickerMode mode;

    public enum DateTimePickerMode {
        Date,
        Time
    }

    /**
     * The constructor for the dynamic view.
     *
     * When extending you must implement a public constructor that calls this.
     */
    public DateTimePicker(Activity activity, int viewId, View layout, Integer backgroundResId,
                          int titleId, int dateTimeId, int imageButtonId,
                          DateTimePickerMode mode, String label, Date selectedDate, DateTimePickerValueSelectedListener valueSelectedListener) {
        super(activity, viewId, layout, Padding.of(backgroundResId), titleId, label);

        Log.v(getTag(), "Constructing input dynamic view");

        // mode is assigned before setDate below because updateText switches on it.
        this.mode = mode;
        this.textView = (TextView)layout.findViewById(dateTimeId);
        this.triggerButton = layout.findViewById(imageButtonId);
        this.valueSelectedListener = valueSelectedListener;

        // Both views must exist in the layout, so a wrong id fails here rather than on first use.
        if (textView == null) throw new IllegalArgumentException("dateTimeTriggerButton must not be null");
        if (triggerButton == null) throw new IllegalArgumentException("dateTimeTriggerButton must not be null");

        // Shows the initial value, or "-" when selectedDate is null.
        setDate(selectedDate);

        triggerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });

    }

    private String getTag() { return TAG; }

    private void showPicker() {
        // Both listeners are passed, and the fragment uses only the one matching mode.
        DateTimePicker.PickerDialogFragment pickerDialogFragment = PickerDialogFragment.newInstance(mode, selectedDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Once the activity is finishing, the result is dropped and no view or listener is
                // touched.
                if (activity.isFinishing())
                    return;

                // DatePicker months are zero-based like Calendar's, so they pass straight through.
                // The time of day stays at midnight in the default time zone.
                Calendar calendar = new GregorianCalendar(year, month, day);
                setDate(calendar.getTime());
                // The listener runs after setDate, so it receives the stored value, which is also
                // the one now shown.
                valueSelectedListener.onValueSelected(id, selectedDate);
                Log.v(getTag(), String.format("Date picked: %s ", selectedDate));
            }
        }, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (activity.isFinishing())
                    return;
                // Only hour and minute carry meaning. The date part is always fixed at 1900,
                // February, day 1.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(1900, Calendar.FEBRUARY, 1, hour, minute);
                setDate(gregorianCalendar.getTime());
                valueSelectedListener.onValueSelected(id, selectedDate);

                Log.v(getTag(), String.format("Time picked: %s ", selectedDate));
            }
        });

        // Nothing is shown for an activity that is closing; the fragment built above is then
        // simply discarded.
        if (activity.isFinishing())
            return;

        // The dialog is a platform DialogFragment, so it goes through getFragmentManager rather
        // than a support fragment manager.
        pickerDialogFragment.show(activity.getFragmentManager(), "DateTimePicker");
    }

    /**
     * Fields left at 0 or null get defaults in build. A null date is allowed and shows as "-".
     */
    public static class DateTimePickerBuilder extends BaseBuilder<DateTimePicker> {

        private int titleId;
        private int dateTimeId;
        private int triggerButtonId;
        private String label;
        private Date date;
        private DateTimePickerValueSelectedListener listener;
        private DateTimePickerMode mode;

        public DateTimePickerBuilder(Activity activity, int viewId, View layout) {
            super(activity, viewId, layout);
        }

        @SuppressLint("InflateParams")
        public DateTimePicker build() {
            // With no layout supplied, the bundled datetime layout is inflated without a parent,
            // so its root layout parameters are not applied until it is added to one.
            if (this.containerView == null) {
                this.containerView = LayoutInflater.from(activity).inflate(R.layout.datetime, null);
            }

            // The ids default to those in the bundled layout, so a custom layout must use the same
            // ids or set its own.
            if (this.titleId == 0) {
                this.titleId = R.id.title;
            }
            if (this.dateTimeId == 0) {
                this.dateTimeId = R.id.dateTime;
            }
            // A null mode means Date.
            if(this.mode == null) {
                this.mode = DateTimePickerMode.Date;
            }
            if (this.triggerButtonId == 0) {
                this.triggerButtonId = R.id.dateTimeTriggerButton;
            }

            return new DateTimePicker(
                    this.activity, this.viewId, this.containerView, this.backgroundResId, this.titleId, this.dateTimeId, this.triggerButtonId,
                    this.mode, this.label, this.date, this.listener);
        }

        public DateTimePicker.DateTimePickerBuilder setListener(DateTimePickerValueSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePicker.DateTimePickerBuilder setTriggerButtonId(int triggerButtonId) {
            this.triggerButtonId = triggerButtonId;
            return this;
        }

        public DateTimePicker.DateTimePickerBuilder setDate(Date date) {
            this.date = date;
            return this;
        }

        public DateTimePicker.DateTimePickerBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

    }


    @Override
    public void setItemVisibility(int visibility, boolean visible) {
        super.setItemVisibility(visibility, visible);

        // Hiding clears the text, and showing again does not restore it; call setDate or
        // updateText afterwards.
        if (!visible) {
            textView.setText("");
        }
    }

    /**
     * Set the date that's displayed.
     * @param date the date, or null to show "-".
     */
    public void setDate(Date date) {
        this.selectedDate = date;

        updateText();
    }

    public void updateText() {
        String text;
        if (selectedDate != null) {

            // Formats follow the device's locale and, for times, its 12- or 24-hour setting. Any
            // mode other than Time uses the date format.
            switch(this.mode) {
                case Time:
                    text = DateFormat.getTimeFormat(activity).format(selectedDate);
                    break;
                default:
                    text = DateFormat.getDateFormat(activity).format(selectedDate);
                    break;
            }
        }
        else {
            text = "-";
        }
        textView.setText(text);
    }

    @Override
    public String toString() {
        // Reports the displayed text, so an unset value reads "-" and a hidden card reads empty.
        return String.format("%s. Value: %s", super.toString(), textView.getText().toString());
    }

    /**
     * Hosts the platform date or time dialog for a DateTimePicker. It is built through
     * newInstance, which sets both its fields and its arguments.
     */
    public static class PickerDialogFragment extends DialogFragment {
        private DatePickerDialog.OnDateSetListener dateSetListener;
        private TimePickerDialog.OnTimeSetListener timeSetListener;
        private DateTimePickerMode mode;
        private Date date;
        /**
         * Listeners are held in fields only; mode and date are also kept in the arguments bundle.
         */
        public static PickerDialogFragment newInstance(DateTimePickerMode mode, Date date, DatePickerDialog.OnDateSetListener dateSetListener, TimePickerDialog.OnTimeSetListener timeSetListener) {
            PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();

            pickerDialogFragment.mode = mode;
            pickerDialogFragment.dateSetListener = dateSetListener;
            pickerDialogFragment.timeSetListener = timeSetListener;
            pickerDialogFragment.date = date;
            Bundle args = new Bundle();
            args.putSerializable("mode", mode);
            args.putSerializable("date", date);
            pickerDialogFragment.setArguments(args);
            return pickerDialogFragment;
        }
        /**
         * When the fields are empty, as after the framework recreates the fragment through its
         * no-argument constructor, mode and date are read back from the arguments bundle.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // On åpne en datovelger og til å begynne med er det dagens dato

            if (mode == null && getArguments() != null) {
                mode = (DateTimePickerMode) getArguments().getSerializable("mode");
                date = (Date) getArguments().getSerializable("date");
            }

            Calendar cal = Calendar.getInstance();
            // The dialog opens on the stored value, or on the current date and time when there is
            // none.
            cal.setTime(date != null ? date : new Date());

            switch(this.mode) {
                // Time mode opens a 24-hour dialog at the stored hour and minute.
                case Time:
                    //noinspection ConstantConditions
                    return new TimePickerDialog(getActivity(), timeSetListener, cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE), true);
                // Every other mode opens a date dialog at the stored year, zero-based month and
                // day.
                default:
                    //noinspection ConstantConditions
                    return new android.app.DatePickerDialog(getActivity(), dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }
        }
    }
}
