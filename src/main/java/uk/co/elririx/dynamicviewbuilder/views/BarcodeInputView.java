package uk.co.elririx.dynamicviewbuilder.views;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import uk.co.controllpoint.dynamicviewmanager.R;
import uk.co.elririx.dynamicviewbuilder.interfaces.ActivityResultListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnFocusChangeListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.TextChangedWatcher;
import ui.card.BaseCardView;

/**
 * Barcode Input View
 * <p/>
 * Displays a text field (edit field and a barcode button).
 * <p/>
 */
public class BarcodeInputView extends BaseCardView implements ActivityResultListener {

    /**
     * Short log tag used by every Log call in this view.
     */
    private static final String tag = "b";

    private EditText editText;
    private ImageButton scanButton;

    /**
     * Constructor
     */
    public BarcodeInputView(
            @NonNull Activity activity,
            @IdRes int id,
            @NonNull View containerView,
            @DrawableRes Integer backgroundResId,
            @IdRes int titleId,
            @IdRes int editTextId, // The text field
            int inputType, // Normal text (or other input)
            boolean singleLine, // Display as a single line
            @IdRes int scanButtonId, // The scan button id
            boolean scanButtonVisible, // Is the button visible?
            @Nullable String labelText, // Title text
            @Nullable String hint,      // A hint
            @Nullable String initialText,  // Initial value
            @Nullable final TextChangedWatcher textWatcher, // Text change handler
            @Nullable final OnFocusChangeListener focusChangeListener // Focus change handler
    ) {
        // The title is built by the base card; only the edit field and scan button are looked up
        // here.
        super(activity, id, containerView, BaseCardView.Padding.of(backgroundResId), titleId, labelText); // Title

        Log.v(getTag(), "Constructing input dynamic view");

        // Initialise the view accessors
        this.editText = (EditText) containerView.findViewById(editTextId);
        this.scanButton = (ImageButton) containerView.findViewById(scanButtonId);

        // Both ids must resolve inside containerView. A bad id fails here, at construction, rather
        // than later on first use.
        if (this.editText == null) {
            throw new IllegalArgumentException("editText must not be null");
        }

        if (this.scanButton == null) {
            throw new IllegalArgumentException("scanButton must not be null");
        }

        // Set the initial state
        setScanButtonVisible(scanButtonVisible); // Set the button visibility
        // setRawInputType replaces the whole input type. setSingleLine then adjusts its multi-line
        // flag, so the order of these two calls matters.
        setInputType(inputType); // Set the input type (should be plain text by default)
        setSingleLine(singleLine); // Display as a single line
        this.editText.setHint(hint); // Shown while the field is empty
        // The initial value is set before the text watcher is attached, so it never reaches
        // textWatcher.
        setText(initialText); // Set the value (default!)

        // Observe the chhanges to the editText with a textWatcher
        if(textWatcher != null) {
            // The wrapper adds this view's id to each callback, so one controller can serve
            // several views.
            this.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Pass the id, and the editable to the controller
                    textWatcher.afterTextChanged(id, editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    // Pass the id, and the item to the controller
                    textWatcher.beforeTextChanged(id, charSequence, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Pass the id, and the items to the controller
                    textWatcher.onTextChanged(id, charSequence, start, before, count);
                }
            });
        }

        if (focusChangeListener != null) {
            // This replaces any focus listener already on the field rather than adding to it.
            this.editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Pass the focus availability to the controller
                    focusChangeListener.onFocusChanged(id, view, hasFocus);
                }
            });
        }

        // Add an onClick to the barcode button
        this.scanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launch the barcode scanner
                launchBarcodeScan();
            }
        });
    }

    private String getTag() {
        return tag;
    }

    /**
     * Set the input type of the editText
     **/
    private void setInputType(int inputType) {
        editText.setRawInputType(inputType);
    }

    /**
     * Set whether the editText is a single line
     **/
    private void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    /**
     * Launch the barcode scanner
     */
    private void launchBarcodeScan() {

        // The view never starts the scanner itself. It passes the intent, with its own id, to
        // intentListener and waits for onActivityResult.
        Log.v(getTag(), "Creating barcode scan intent");

        // With no intentListener, a tap on the scan button only logs.
        if (this.intentListener == null) {
            Log.w(getTag(), "startIntentListener null, unable to issue intent");
            return;
        }

        // Get the intent
        IntentIntegrator intentIntegrator =
                new IntentIntegrator(this.activity); // this activity is the activity to return to
        Intent intent = intentIntegrator.createScanIntent(); // Build the scan intent
        intentListener.onStartIntent(this.id, intent);
    }

    @Override // ActivityResultListener
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.v(getTag(), String.format("Handling barcode scan result %d", resultCode));
        // A result that is not OK, such as a cancelled scan, leaves the text unchanged but is
        // still reported as handled.
        if (resultCode == Activity.RESULT_OK) {

            IntentResult scanResult = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, intent);
            if (scanResult != null) {

                String contents = scanResult.getContents(); // The barcode value
                Log.v(getTag(), String.format("Scan result %s (%s)", contents, scanResult.getFormatName()));
                // Unlike the initial value, scanned text goes through setText after the watcher is
                // attached, so textWatcher sees it.
                this.editText.setText(contents);

                // Set the focus
                if (contents.length() > 0) {
                    this.editText.setSelection(this.editText.length());
                }
            } else
                Log.e(getTag(), "Scan result null, can't handle");
        }

        // requestCode is not checked, so this view claims every result routed to it.
        return true; // try to take this result (all we can do)
    }


    @Override
    public void setItemVisibility(int visibility, boolean isVisible) {
        super.setItemVisibility(visibility, isVisible); // Set super visibility
        // Hiding the card wipes the value and fires textWatcher with empty text. Showing it again
        // does not restore the value.
        if (!isVisible) // Clear text field if not visible
            this.editText.setText("");
    }

    /**
     * Getters
     **/

    public String getText() {
        return this.editText.getText().toString();
    }

    /**
     * Other methods
     **/

    public void setError(String error) {
        editText.setError(error);
    }

    /**
     * Setters
     **/

    public void setScanButtonVisible(boolean buttonVisible) {
        // GONE, not INVISIBLE, so a hidden button takes no layout space.
        scanButton.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public String toString() {
        return String.format("%s. Value: %s", super.toString(), editText.getText().toString());
    }

    /**
     * Builder class
     */
    public static class BarcodeInputViewBuilder extends BaseBuilder<BarcodeInputView> {
        private String label;
        private String hint;
        private String value;
        private TextChangedWatcher textWatcher;
        private OnFocusChangeListener focusListener;
        /**
         * Zero means unset. build() turns it into TYPE_CLASS_TEXT.
         */
        private int inputType;
        /**
         * Defaults to a single line. No builder setter changes it.
         */
        private boolean singleLine = true;
        /**
         * Defaults to false, so the scan button is hidden unless setScanButtonVisible(true) is
         * called.
         */
        private boolean scanButtonVisible;

        private int titleId;
        private int editTextId;
        private int scanButtonId;

        public BarcodeInputViewBuilder(Activity activity,
                                       @IdRes int viewId,
                                       @NonNull View containerView) {
            super(activity, viewId, containerView);
        }

        public BarcodeInputView build() {

            // Set defaults for private vars
            if (this.titleId == 0)
                this.titleId = R.id.title;

            if (this.editTextId == 0)
                this.editTextId = R.id.editText;

            if (inputType == 0)
                this.inputType = InputType.TYPE_CLASS_TEXT;

            if (this.scanButtonId == 0)
                this.scanButtonId = R.id.scanButton;

            // Return the new Input View
            return new BarcodeInputView(activity, viewId, containerView, backgroundResId, titleId,
                    editTextId,
                    inputType,
                    singleLine,
                    scanButtonId,
                    scanButtonVisible,
                    label,
                    hint,
                    value,
                    textWatcher,
                    focusListener);
        }

        /* Setters */
        public BarcodeInputViewBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public BarcodeInputViewBuilder setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
            this.focusListener = focusChangeListener;
            return this;
        }

        public BarcodeInputViewBuilder setDefaultValue(String value) {
            this.value = value;
            return this;
        }

        public BarcodeInputViewBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public BarcodeInputViewBuilder setScanButtonVisible(boolean scanButtonVisible) {
            this.scanButtonVisible = scanButtonVisible;
            return this;
        }

        public BarcodeInputViewBuilder setTextWatcher(TextChangedWatcher textWatcher) {
            this.textWatcher = textWatcher;
            return this;
        }

        public BarcodeInputViewBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
