/*
 * Shows a dialog of input fields built from a SmartScanData's lines, keeps each field's text in
 * step with the host through SmartScanDialogListener, and runs MultiScanActivity to fill fields
 * from barcodes. onCreateDialog calls buildFields, which creates an edit text and scan button per
 * field line, each tagged with the field id so that findEditText and findScanButton can find them.
 * Typed and scanned values go through pushFieldValue, which reports to the listener and then
 * re-runs applyErrorsAndValidate, merging validator errors with the errors that showError keeps in
 * pendingErrors. The Proceed button runs validateAndProceed, which checks the ISO 13950, ISO
 * 12176-4, QR and ASTM F2897 fields and either offers another scan or reports fields as unable to
 * capture. Scan results return through onActivityResult, are applied in field order, and can
 * trigger validateAndProceed again.
 */
package com.dalrelor.smartscan.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrelor.smartscan.MultiScanActivity;
import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.FieldValueUpdateSource;
import com.dalrelor.smartscan.Objects.HeaderLine;
import com.dalrelor.smartscan.Objects.ISO12176pt4;
import com.dalrelor.smartscan.Objects.Line;
import com.dalrelor.smartscan.Objects.MultiScanActivityFieldData;
import com.dalrelor.smartscan.Objects.MultiScanActivityResult;
import com.dalrelor.smartscan.Objects.SmartScanData;
import com.dalrelor.smartscan.Objects.TitleLine;
import com.dalrelor.smartscan.R;
import com.dalrelor.smartscan.interfaces.SmartScanDataStore;
import com.dalrelor.smartscan.interfaces.SmartScanLogger;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartScanDialogFragment extends DialogFragment {

  /**
   * Callbacks to the host. onFieldValueChanged gets the field id, the field's text and a validity
   * flag; the flag is only computed for protocol versions above 1 and is true otherwise.
   */
  public interface SmartScanDialogListener {
    void onFieldValueChanged(int id, String value, boolean isDialogValid);
    void onFieldUnableToCapture(int id);
    void onScanLaunched();
    void onScanReturned();
  }

  /**
   * Called from onDismiss before the focused field's value is pushed.
   */
  public interface DismissListener {
    void onDismissed();
  }

  SmartScanLogger logger;
  /**
   * Means no single field: startMultiScan and buildFieldData treat any id of 0 or less as a
   * request for all scannable fields.
   */
  private static int defaultFieldId = -1;
  /**
   * True from the launch of MultiScanActivity until its result arrives; dismiss reads it to choose
   * between a finish broadcast and a real dismiss.
   */
  boolean multiScanLaunched;
  /**
   * Field id to error message, filled by showError. Merged into the validator's errors on every
   * validation and removed for a field once a scan result for it is applied. Only created in
   * newInstance.
   */
  private Map<Integer, String> pendingErrors;
  DismissListener dismissListener;
  LinearLayout fieldContainer;
  SmartScanDialogListener listener;
  boolean testMode;
  SmartScanData smartScanData;
  SmartScanDataStore<SmartScanData> validator;
  List<MaterialEditText> editTexts;
  List<ImageButton> scanButtons;
  /**
   * The last edit text that gained focus; updateFocusedField pushes its value when the dialog is
   * dismissed.
   */
  EditText focusedEditText;
  private static int multiScanRequestCode = 1;
  /**
   * With attemptCount, limits the ISO 13950 retry prompt in validateAndProceed; with a value of 1
   * the prompt can only appear while attemptCount is 0.
   */
  private static int maxAttempts = 1;
  /**
   * Incremented each time MultiScanActivity is launched from this fragment.
   */
  int attemptCount;
  /**
   * Set only when a single field is scanned; scans of all fields leave it unchanged.
   */
  int lastScannedFieldId = -1;
  /**
   * Read by buildFields, so it only affects views built after it is set.
   */
  boolean editable = true;

  /**
   * First field line in QR format, of any size.
   */
  private FieldLine getQrField() {
    return findField(BarcodeFormat.QR, -1);
  }

  /**
   * Compares each button's Integer tag with the boxed id. Returns null before buildFields has run
   * or when no button matches.
   */
  private ImageButton findScanButton(int id) {
    if (scanButtons == null) {
      return null;
    }

    for (ImageButton btn : scanButtons) {
      if (btn.getTag().equals(id)) {
        return btn;
      }
    }

    log("SmartScanDialogFragment", String.format("ImageButton %d not found", id));

    return null;
  }

  /**
   * An absent or empty error text counts as valid; the error texts are those set by the last
   * applyErrorsAndValidate. Relies on findEditText finding a view for the id.
   */
  private boolean isFieldValid(int id) {
    EditText editText = findEditText(id);

    return editText.getError() == null || editText.getError().length() == 0;
  }

  /**
   * True only for one manufacturer value (compared ignoring case), one error code and a message
   * with a fixed ending. showError then skips its alert but still records the error on the field.
   */
  private boolean isIgnorableError(int errorCode, String errorMsg) {
    return smartScanData != null
        && smartScanData.getBoxDetails() != null
        && smartScanData.getBoxDetails().getManufacturer() != null
        && smartScanData.getBoxDetails().getManufacturer().equalsIgnoreCase("AW")
        && errorCode == -86 && errorMsg.endsWith("QR Code (Optio");
  }

  /**
   * Exceptions thrown by the logger are swallowed so that logging cannot interrupt the dialog
   * flow.
   */
  private void log(String tag, String msg) {
    if (logger != null) {
      try { logger.log(tag, msg); } catch (Exception ex) { }
    }
  }

  /**
   * Hands the scan result to the logger; exceptions are swallowed as in log.
   */
  private void reportResult(MultiScanActivityResult result) {
    if (logger != null) {
      try { logger.onMultiScanResult(result); } catch (Exception ex) { }
    }
  }

  /**
   * Puts the cursor after the last character; null is ignored.
   */
  private void moveCursorToEnd(EditText editText) {
    if (editText == null) {
      return;
    }

    editText.setSelection(editText.length());
  }

  /**
   * Factory the fragment must be created through: it rejects null data, validator and listener
   * (the logger may be null) and creates the pendingErrors map that showError and
   * applyErrorsAndValidate use.
   */
  public static SmartScanDialogFragment newInstance(SmartScanData smartScanData, boolean testMode, SmartScanDataStore<SmartScanData> smartScanDataValidator, SmartScanLogger logger, SmartScanDialogListener smartScanDialogListener) {
    if (smartScanData == null) {
      throw new IllegalArgumentException("smartScanData must not be null");
    }
    if (smartScanDataValidator == null) {
      throw new IllegalArgumentException("smartScanDataValidator must not be null");
    }
    if (smartScanDialogListener == null) {
      throw new IllegalArgumentException("smartScanDialogListener must not be null");
    }

    SmartScanDialogFragment dialogFragment = new SmartScanDialogFragment();

    dialogFragment.smartScanData = smartScanData;
    dialogFragment.testMode = testMode;
    dialogFragment.validator = smartScanDataValidator;
    dialogFragment.listener = smartScanDialogListener;
    dialogFragment.attemptCount = 0;

    dialogFragment.logger = logger;

    dialogFragment.pendingErrors = new HashMap<Integer, String>();

    return dialogFragment;
  }

  /**
   * For protocol versions above 1 the flags and ids are ignored and every field line with an empty
   * value is reported. For version 1 only the flagged ids are reported, which lets callers pass -1
   * for a field that does not exist.
   */
  private void notifyUnableToCaptureFields(boolean isoCompact, int iso12176Id, boolean qrCode, int qrId, boolean iso13950, int iso13950Id, boolean astmF2897, int astmF2897Id) {
    log("SmartScanDialogFragment", "notifyBoxUnableToCaptureFields");
    if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1) {
      for (FieldLine field : smartScanData.getFieldLines()) {
        if (field.getValue().length() == 0) {
          listener.onFieldUnableToCapture(field.getId());
        }
      }
    } else {
      if (isoCompact) {
        listener.onFieldUnableToCapture(iso12176Id);
      }

      if (qrCode) {
        listener.onFieldUnableToCapture(qrId);
      }

      if (iso13950) {
        listener.onFieldUnableToCapture(iso13950Id);
      }

      if (astmF2897) {
        listener.onFieldUnableToCapture(astmF2897Id);
      }
    }
  }

  /**
   * Rebuilds both view lists and adds views to fieldContainer in line order, so fieldContainer
   * must already be set by onCreateDialog. Each field gets a title, then a row holding its edit
   * text and scan button (plus a test button in test mode), all tagged with the field id.
   */
  private void buildFields() {
    editTexts = new ArrayList<MaterialEditText>();
    scanButtons = new ArrayList<ImageButton>();

    if (smartScanData != null) {
      for (Line line : smartScanData.getLines()) {
        // Title lines are shown as the dialog title instead
        if (line instanceof TitleLine) {
          continue;
        }

        if (line instanceof HeaderLine) {
          HeaderLine headerLine = (HeaderLine) line;

          // Header lines become plain styled text with no input.
          TextView textView = new TextView(new ContextThemeWrapper(getActivity(), R.style.SmartScanInputHeader), null, 0);
          textView.setText(headerLine.getTitle());

          fieldContainer.addView(textView);
        } else if (line instanceof FieldLine) {
          FieldLine fieldLine = (FieldLine) line;

          int fieldTitleStyle = R.style.SmartScanInputFieldTitle;

          TextView textView = new TextView(new ContextThemeWrapper(getActivity(), fieldTitleStyle), null, 0);
          textView.setTextAppearance(getActivity(), fieldTitleStyle);
          textView.setText(fieldLine.getTitle());
          fieldContainer.addView(textView);

          LinearLayout innerLayout = new LinearLayout(new ContextThemeWrapper(getActivity(), R.style.SmartScanInputFieldAndButtonContainer), null, 0);
          // The row carries the field id too, matching its edit text and buttons.
          innerLayout.setTag(fieldLine.getId());

          fieldContainer.addView(innerLayout);

          final MaterialEditText editText = new MaterialEditText(new ContextThemeWrapper(getActivity(), R.style.SmartScanInputFieldEditText), null, 0);

          editText.setText(fieldLine.getValue());
          moveCursorToEnd(editText);
          editText.setTag(fieldLine.getId());
          // Because this runs during onCreateDialog, setEditable must be called before the dialog
          // is created to take effect.
          editText.setFocusable(editable);

          // Set up the input fields according to the version of the Smart Scan Protocol that is in use
          if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1) {
            // For protocol versions above 1 the character limit comes from the field size, and
            // Integer fields get a numeric keyboard; other field types keep the default input
            // type.
            editText.setMaxCharacters(fieldLine.getFieldSize());

            switch (fieldLine.getFieldType()) {
              case Integer: {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
              }
            }
          }

          editText.setErrorColor(Color.RED);

          // Focus change in either direction pushes the value, so leaving a field reports its
          // edited text and revalidates all fields.
          editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              if (hasFocus) {
                focusedEditText = editText;
                moveCursorToEnd(focusedEditText);
              }
              pushFieldValue(editText);
            }
          });

          editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // The Search or Done IME actions, or a hardware Enter key press, submit the field.
              if (
                  (actionId == EditorInfo.IME_ACTION_SEARCH
                  || actionId == EditorInfo.IME_ACTION_DONE)
                  || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
              ) {
                // Shift+Enter does not submit the field
                if (event != null && event.isShiftPressed()) {
                  return false;
                }

                pushFieldValue(editText);

                // Hides the keyboard after submitting; returning true consumes the action.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                return true;
              }
              return false;
            }
          });

          innerLayout.addView(editText);

          // Zero width with weight 1 makes the edit text fill the row beside the buttons.
          editText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

          editTexts.add(editText);

          ImageButton button = new ImageButton(new ContextThemeWrapper(getActivity(), R.style.SmartScanInputScanButton), null, 0);
          button.setTag(fieldLine.getId());
          button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
              log("SmartScanDialogFragment", String.format("Scan button %d clicked", view.getTag()));
              // Scans only this button's field, even if it already has a value.
              startMultiScan((int) view.getTag(), false);
            }
          });
          innerLayout.addView(button);

          scanButtons.add(button);

          // Test mode adds a button that reports the field as unable to capture without scanning.
          if (testMode) {
            ImageButton testButton = new ImageButton(new ContextThemeWrapper(getActivity(), R.style.SmartScanInputUnableToCaptureTestButton), null, 0);
            testButton.setTag(fieldLine.getId());
            testButton.setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
                log("SmartScanDialogFragment", String.format("Unable to capture field button %d clicked", view.getTag()));
                listener.onFieldUnableToCapture((int) view.getTag());
              }
            });
            innerLayout.addView(testButton);
          }
        }
      }
    }

    // Copies the current values and read-only states into the new views.
    refreshFields();
  }

  /**
   * Run by the Proceed button and after some scan results. It first checks the ISO 13950 field; if
   * that needs a retry prompt nothing else is done. Otherwise it works out which fields are
   * missing and either asks whether to scan them or validates and reports uncapturable fields.
   */
  private void validateAndProceed(AlertDialog alertDialog) {
    if (alertDialog == null) {
      return;
    }

    FieldLine iso13950Field = getIso13950Field();
    FieldLine iso12176Field = getIso12176Field();
    FieldLine itfField = getQrField();
    FieldLine astm2897Field = getAstmField();

    boolean scanDecision = true;
    boolean fieldsMissing = false;

    // The prompt appears when the ISO 13950 field is absent, empty or invalid and attempts remain.
    // With maxAttempts 1: attemptCount 0 gives 1 <= 1, so the prompt shows; after one launch, 2 <=
    // 1 fails and the checks below run.
    if (!(iso13950Field != null && iso13950Field.getValue().length() != 0 && isFieldValid(iso13950Field.getId())) && attemptCount + 1 <= maxAttempts) {
        scanDecision = false;
        AlertDialog alert = new AlertDialog.Builder(getContext())
        .setTitle(R.string.SmartScan)
        .setMessage(String.format(getResources().getString(R.string.smartscan_multiscan_ISO13940_missing_try_again_message), attemptCount + 1, maxAttempts))
        .setCancelable(false)
        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            startMultiScanAnyField(true);
          }
        }).create();

        alert.show();
    }

    if (scanDecision) {
      // Counts as missing when the field is absent, empty or invalid, unlike the fields below,
      // which count only when present.
      boolean iso13950Missing = iso13950Field != null && iso13950Field.getValue().length() != 0 && isFieldValid(iso13950Field.getId()) ? false : true;
      // The 26-character ISO 12176-4 field is missing only when present and either empty or
      // invalid.
      boolean itfFieldMissing = iso12176Field != null && (iso12176Field.getValue().length() == 0 || !isFieldValid(iso12176Field.getId())) ? true : false;
      boolean itfMissing = false;
      boolean astm2897FieldMissing = astm2897Field != null && (astm2897Field.getValue().length() == 0 || !isFieldValid(astm2897Field.getId())) ? true : false;

      boolean itfCheck = false;
      // The QR field is required only when the ISO 12176-4 value parses to a barcode that has a QR
      // code; without an ISO 12176-4 field it is never required.
      if (iso12176Field != null) {
        ISO12176pt4 iso12176pt4 = new ISO12176pt4(iso12176Field.getValue());
        if(iso12176pt4.getBarcode() != null && iso12176pt4.hasQrCode() == true) {
          itfCheck = true;
        } else {
          itfCheck = false;
        }
      }
      if (itfField != null && itfCheck && (itfField.getValue().length() == 0 || !isFieldValid(itfField.getId()))) {
        itfMissing = true;
      }

      fieldsMissing = itfFieldMissing || iso13950Missing || itfMissing || astm2897FieldMissing;

      if (fieldsMissing) {
        // Final copies so the dialog's click listener can read the flags.
        final boolean itfMissingInSwitch = itfFieldMissing;
        final boolean itfMissingQR = itfMissing;
        final boolean iso13950MissingInSwitch = iso13950Missing;
        final boolean astm2897MissingInSwitch = astm2897FieldMissing;

        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogBaseTheme))
        .setTitle(R.string.smartscan_multiscan_proceed_OK_but_fields_missing_title)
        .setMessage(R.string.smartscan_multiscan_proceed_OK_but_fields_missing_message)
        .setCancelable(false)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Scan for missing field.
            startMultiScanAnyField(true);
          }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            log("SmartScanDialogFragment", "Negative button pressed");
            // applyErrorsAndValidate returns the validator's isValid result, so for protocol
            // versions above 1 an invalid data set stops here with nothing reported.
            boolean hasErrors = applyErrorsAndValidate();

            if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1 && !hasErrors) {
              return;
            }

            notifyUnableToCaptureFields(itfMissingInSwitch, iso12176Field == null ? -1 : iso12176Field.getId(), itfMissingQR, itfField == null ? -1 : itfField.getId(), iso13950MissingInSwitch, iso13950Field == null ? -1 : iso13950Field.getId(), astm2897MissingInSwitch, astm2897Field == null ? -1 : astm2897Field.getId());
            // Only protocol version 1 closes the main dialog after reporting.
            if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() == 1) {
              alertDialog.cancel();
            }
          }
        })
        .show();
      } else {
        boolean hasErrors = applyErrorsAndValidate();

        if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1 && !hasErrors) {
          return;
        }

        log("proceedMultiScan", "Not missing fields but can continue so sending unable to capture fields");
        // Here the QR flag is also set when itfCheck is false, that is when there is no ISO
        // 12176-4 field or its value has no QR code; the flags only matter for protocol version 1.
        notifyUnableToCaptureFields(itfFieldMissing, iso12176Field == null ? -1 : iso12176Field.getId(), itfMissing || !itfCheck, itfField == null ? -1 : itfField.getId(), iso13950Missing, iso13950Field.getId(), astm2897FieldMissing, astm2897Field == null ? -1 : astm2897Field.getId());
        if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() == 1) {
          alertDialog.cancel();
        }
      }
    }
  }

  /**
   * A positive fieldId limits the scan to that field, anything else offers all scannable fields,
   * and onlyEmpty leaves out fields that already have values. The result comes back to
   * onActivityResult through the request code.
   */
  private void startMultiScan(int fieldId, boolean onlyEmpty) {
    if (fieldId > 0) {
      lastScannedFieldId = fieldId;
    }

    MultiScanActivityFieldData fieldData = buildFieldData(fieldId, onlyEmpty);

    Intent intent = new Intent(getActivity(), MultiScanActivity.class);
    intent.putExtra("EXTRA_FULLSCREEN", true);
    intent.putExtra("EXTRA_ACCEPTED_FIELDS", fieldData);
    startActivityForResult(intent, multiScanRequestCode);

    // This is set only after the activity is started. dismiss checks it to decide between broadcasting
    // the finish intent and calling super.
    multiScanLaunched = true;
    // Counts every launch, whether of one field or all, toward the retry limit in
    // validateAndProceed.
    attemptCount++;

    listener.onScanLaunched();
  }

  private void startMultiScanAnyField(boolean onlyEmpty) {
    startMultiScan(defaultFieldId, onlyEmpty);
  }

  /**
   * Pushes only when some field has had focus and a listener exists.
   */
  private void updateFocusedField() {
    if (focusedEditText != null && listener != null) {
      pushFieldValue(focusedEditText);
    }
  }

  /**
   * Clears all error texts, asks the validator for errors by field id and appends each pending
   * error, so a pending error is shown only when the validator gives that field no error. For
   * example, validator {3: []} with pending {3: "X"} shows "X" on field 3. Each field shows only
   * its first error. Relies on the validator returning a map and lists that can be changed.
   */
  private boolean applyErrorsAndValidate() {
    for (EditText editText : editTexts) {
      editText.setError(null);
    }

    Map<Integer, List<String>> errors = validator.getErrors(getActivity(), smartScanData);

    for (int fieldId : pendingErrors.keySet()) {
      String pendingError = pendingErrors.get(fieldId);

      if (!errors.containsKey(fieldId)) {
        errors.put(fieldId, new ArrayList<String>());
      }

      List<String> fieldErrors = errors.get(fieldId);
      fieldErrors.add(pendingError);
    }

    for (int fieldId : errors.keySet()) {
      List<String> fieldErrors = errors.get(fieldId);
      if (fieldErrors.size() == 0) {
        continue;
      }

      String firstErrorText = fieldErrors.get(0);

      EditText editText = findEditText(fieldId);
      if (editText != null) {
        editText.setError(firstErrorText);

        if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() == 1) {
          // With protocol version 1 an invalid field is cleared
          smartScanData.getFieldLine(fieldId).setValue("", FieldValueUpdateSource.App, true);
        }
      }
    }

    // Evaluated after any version 1 clearing above, so it sees the cleared values.
    return validator.isValid(getActivity(), smartScanData);
  }

  /**
   * The validity sent to the listener comes from the error currently shown, i.e. the previous
   * validation, not this value. Validation then runs on smartScanData after the listener call, so
   * it sees any change the listener made to the data.
   */
  private void pushFieldValue(EditText editText) {
    boolean valid = true;

    // Field validity is only checked for protocol versions above 1
    if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1) {
      valid = isFieldValid((int) editText.getTag());
    }

    listener.onFieldValueChanged((int) editText.getTag(), editText.getText().toString(), valid);

    applyErrorsAndValidate();
  }

  /**
   * Compares counts only: true when no field line is dropped by the all-fields filters in
   * buildFieldData, whatever the field values. For example, three field lines all in QR or ISO
   * 13950 format give 3 == 3, so true.
   */
  private boolean isAllFieldsCaptured() {
    if (smartScanData == null) {
      return false;
    }

    MultiScanActivityFieldData fieldData = buildFieldData(defaultFieldId, false);

    return fieldData.getFields().size() == smartScanData.getFieldLines().size();
  }

  private FieldLine getAstmField() {
    return findField(BarcodeFormat.ASTMF2897, -1);
  }

  /**
   * Returns the first match in field line order; a fieldSize of -1 matches any size.
   */
  private FieldLine findField(BarcodeFormat formatType, int fieldSize) {
    for (FieldLine field : smartScanData.getFieldLines()) {
      if (field.getBarcodeFormat() != formatType) {
        continue;
      }

      if (fieldSize != -1 && field.getFieldSize() != fieldSize) {
        continue;
      }

      return field;
    }

    return null;
  }

  /**
   * Returns null before buildFields has run or when no edit text has the id.
   */
  private MaterialEditText findEditText(int id) {
    if (editTexts == null) {
      return null;
    }

    for (MaterialEditText editText : editTexts) {
      if (editText.getTag().equals(id)) {
        return editText;
      }
    }

    log("SmartScanDialogFragment", String.format("EditText %d not found", id));

    return null;
  }

  private FieldLine getIso12176Field() {
    // Matches only the 26-character ISO 12176-4 field; the 40-character form is not found here.
    return findField(BarcodeFormat.ISO12176_PT4, 26);
  }

  private FieldLine getIso13950Field() {
    return findField(BarcodeFormat.ISO13950, -1);
  }

  /**
   * Always returns an object, empty when there is no data. Fields keep the field line order.
   */
  private MultiScanActivityFieldData buildFieldData(int fieldId, boolean onlyEmpty) {
    MultiScanActivityFieldData fieldData = new MultiScanActivityFieldData();

    if (smartScanData == null) {
      return fieldData;
    }

    // Build a list of the scannable fields from the field lines
    for (FieldLine field : smartScanData.getFieldLines()) {
      // Skip this field if we are limiting the return information and this field is not the one we want
      if (fieldId > 0 && field.getId() != fieldId) {
        continue;
      }

      BarcodeFormat barcodeFormat = field.getBarcodeFormat();

      // In all-fields mode only these barcode formats are offered; a field asked for by id is
      // included whatever its format.
      if (fieldId <= 0
          && barcodeFormat != BarcodeFormat.QR
          && barcodeFormat != BarcodeFormat.ITF2OF5
          && barcodeFormat != BarcodeFormat.ISO13950
          && barcodeFormat != BarcodeFormat.ISO12176_PT3
          && barcodeFormat != BarcodeFormat.ANY_TRACEABILITY
          && barcodeFormat != BarcodeFormat.ISO12176_PT4
          && barcodeFormat != BarcodeFormat.ASTMF2897) {
        continue;
      }

      // Applies only when fieldId equals defaultFieldId, so asking for a 40-character field by its
      // id still includes it.
      if (fieldId == defaultFieldId && barcodeFormat == BarcodeFormat.ISO12176_PT4 && field.getFieldSize() == 40) {
        // 40-character ISO 12176-4 fields are left out when scanning all fields
        continue;
      }

      if (onlyEmpty && field.getValue().length() > 0) {
        // Field already has data so don't scan it again
        continue;
      }

      // Field is an inner class, so it is created through the fieldData instance.
      fieldData.getFields().add(fieldData.new Field(field.getId(), field.getBarcodeFormat(), field.getTitle(), field.getFieldSize()));
    }

   return fieldData;
  }

  /**
   * A field that is not editable takes no typing; it is filled by scans and cleared by Clear.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * Resets each field's error, text from the data, enabled state from the read-only flag, and its
   * scan button's enabled state. Does nothing until the views are built.
   */
  public void refreshFields() {
    if (editTexts == null || smartScanData == null) {
      return;
    }

    for (FieldLine field : smartScanData.getFieldLines()) {
      EditText editText = findEditText(field.getId());
      if (editText != null) {
        editText.setError(null);
        editText.setText(field.getValue());
        editText.setEnabled(!field.getReadOnly());
        moveCursorToEnd(editText);
      }

      ImageButton button = findScanButton(field.getId());
      if (button != null) {
        button.setEnabled(!field.getReadOnly());
      }
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  /**
   * The buttons were given null listeners in onCreateDialog; setting click listeners on the
   * buttons here replaces the AlertDialog's handler, so these clicks do not close the dialog.
   */
  @Override
  public void onStart()
  {
    super.onStart();

    final AlertDialog alertDialog = (AlertDialog) getDialog();
    if (alertDialog != null) {
      Button clearButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
      clearButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clear changes neither the edit texts nor the data itself; it reports an empty, valid
          // value to the listener for each enabled field.
          for (EditText editText : editTexts) {
            editText.setError(null);
            if (editText.isEnabled()) {
              listener.onFieldValueChanged((Integer) editText.getTag(), "", true);
            }
          }
        }
      });

      Button multiScanButton = alertDialog.getButton(Dialog.BUTTON_NEUTRAL);
      multiScanButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startMultiScanAnyField(false);
        }
      });

      Button saveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          validateAndProceed(alertDialog);
        }
      });
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Pans the window when the keyboard opens so the focused field stays visible.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState)
  {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void dismiss() {
    // While the scan activity is open, a finish broadcast is sent and super.dismiss is not called.
    if (multiScanLaunched == true) {
      Intent finishIntent = new Intent("MultiScanActivity.Finish");
      getActivity().sendBroadcast(finishIntent);
    } else {
      super.dismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflates the field container and builds the fields before the dialog exists; focus tracking
    // restarts for the new views.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_smartscan_input, null);

    fieldContainer = (LinearLayout)view.findViewById(R.id.smartscan_lines);
    focusedEditText = null;

    buildFields();

    AlertDialog.Builder builder;
    // From Honeycomb on the dialog uses the app's dialog theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogBaseTheme));
    } else {
      builder = new AlertDialog.Builder(getActivity());
    }

    TitleLine titleline = smartScanData != null ? smartScanData.getTitleLine() : null;
    // The title line's text is used as the title, falling back to the SmartScan string.
    String smartScanTitle = titleline == null ? getResources().getString(R.string.SmartScan) : titleline.getTitle();

    builder
        .setTitle(smartScanTitle)
        .setView(view)
        .setCancelable(true)
        .setNegativeButton(getActivity().getResources().getString(R.string.action_clear), null);

    // The neutral and positive buttons exist only for protocol versions above 1, or when more than
    // one field is scannable. The button lookups in onStart depend on which buttons were added here.
    if (smartScanData != null && (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1 || buildFieldData(defaultFieldId, false).getFields().size() > 1)) {
      builder.setNeutralButton(getActivity().getResources().getString(R.string.action_multiscan), null);
      builder.setPositiveButton(getActivity().getResources().getString(R.string.action_proceed), null);
    }

    // When every field line is scannable, a scan of all fields is launched while the dialog is
    // still being created.
    if (isAllFieldsCaptured()) {
      startMultiScanAnyField(false);
    }

    return builder.create();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }

    if (getActivity() != null) {
      updateFocusedField();
    } else {
      log("SmartScanDialogFragment", "getActivity() null. Bluetooth may have been disconnected.");
    }

    super.onDismiss(dialog);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == multiScanRequestCode) {

      if (listener != null) {
        listener.onScanReturned();
      }

      // Cleared before the dismiss calls below so that dismiss really dismisses instead of sending
      // the finish broadcast.
      multiScanLaunched = false;

      // Result code 1000 calls dismiss and returns before any result data is read. Listeners have
      // already been told the scan returned.
      if (resultCode == 1000) {
        dismiss();
        return;
      } else if (resultCode == Activity.RESULT_OK) {
        if (smartScanData == null) {
          dismiss();
          return;
        }
        // Read only for RESULT_OK; other result codes are ignored apart from the listener call
        // above.
        MultiScanActivityResult fieldResult = (MultiScanActivityResult) data.getSerializableExtra("EXTRA_RESULT");
        reportResult(fieldResult);

        List<Pair<MultiScanActivityResult.Result, EditText>> pairs = new ArrayList<Pair<MultiScanActivityResult.Result, EditText>>();

        for (MultiScanActivityResult.Result result : fieldResult.getResults()) {
          EditText editText = findEditText(result.getId());
          pairs.add(new Pair<MultiScanActivityResult.Result, EditText>(result, editText));

        }

        // Orders results by the data's field order so values are pushed and revalidated in that
        // order. Results whose field id has no field line sort last; two such results compare
        // equal.
        Collections.sort(pairs, new Comparator<Pair<MultiScanActivityResult.Result, EditText>>() {
          @Override
          public int compare(Pair<MultiScanActivityResult.Result, EditText> pair1, Pair<MultiScanActivityResult.Result, EditText> pair2) {
            FieldLine fieldLine1 = smartScanData.getFieldLine(pair1.first.getId());
            FieldLine fieldLine2 = smartScanData.getFieldLine(pair2.first.getId());

            if (fieldLine1 == null && fieldLine2 == null) {
              return 0;
            }

            if (fieldLine1 == null) {
              return 1;
            }

            if (fieldLine2 == null) {
              return -1;
            }

            return new SmartScanData.FieldLineComparator(smartScanData).compare(fieldLine1, fieldLine2);
          }
        });

        for (Pair<MultiScanActivityResult.Result, EditText> pair : pairs) {
          MultiScanActivityResult.Result result = pair.first;
          EditText editText = pair.second;

          // A missing result empties the edit text without pushing a value; a found value is set
          // and pushed, which reports it and revalidates.
          if (result.isMissing()) {
            editText.setText(null);
          } else {
            editText.setText(result.getValue());

            pushFieldValue(editText);
          }

          // Each returned field loses its pending error, whether or not a value was found.
          pendingErrors.remove(result.getId());
        }

        // When the ISO 12176-4 value parses to a barcode without a QR code and an ISO 13950 or
        // ASTM F2897 value is present, validateAndProceed runs without the Proceed button being
        // pressed.
        FieldLine itfField = getIso12176Field();
        if (itfField != null) {
          ISO12176pt4 iso12176pt4 = new ISO12176pt4(itfField.getValue());
          if(iso12176pt4.getBarcode() != null && iso12176pt4.hasQrCode() == false) {
            FieldLine iso13950Field = getIso13950Field();
            FieldLine astm2897Field = getAstmField();
            if((iso13950Field != null && !TextUtils.isEmpty(iso13950Field.getValue()))
                || (astm2897Field != null && !TextUtils.isEmpty(astm2897Field.getValue()))) {
              validateAndProceed((AlertDialog) getDialog());
            }
          }
        }

      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Records the error against the field and revalidates so it appears on the field, then shows an
   * alert with the code and message unless the error is ignorable.
   */
  public void showError(FieldLine field, int errorCode, String errorMsg) {
    log("SMARTSCAN", "Error code: " + errorCode);
    log("SMARTSCAN", "Error message: " + errorMsg);

    AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogBaseTheme)) : new AlertDialog.Builder(getActivity());

    // With no field, no field error is recorded and only the alert is shown.
    if (field != null) {
      pendingErrors.put(field.getId(), errorMsg);

      applyErrorsAndValidate();
    }

    boolean isIgnorable = isIgnorableError(errorCode, errorMsg);

    if (!isIgnorable) {
      // Set up and show the error dialog
      builder
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setTitle(getResources().getString(R.string.smartscan_dialog_error_control_box_validation_title))
          .setMessage(String.format(getResources().getString(R.string.smartscan_dialog_error_control_box_validation_message), errorCode, errorMsg))
          .setPositiveButton(getActivity().getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // do nothing
            }
          })
          .create()
          .show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
