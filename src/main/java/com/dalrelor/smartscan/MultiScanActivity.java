/*
 * Scans a series of barcodes with a continuously decoding camera view, checks each scan against a
 * list of expected fields, and collects one value per field. Each decode goes through checkBarcode
 * to find the first remaining field it fits. The value is then recorded in the shared result, the
 * field is dropped, and startScanner re-arms the scanner for the symbologies the remaining fields
 * still need. When no fields are left, or the user cancels, finish returns the collected results
 * to the caller; a "MultiScanActivity.Finish" broadcast ends the activity with result code 1000
 * instead. A help tutorial runs through showcase overlays, during which decodes are ignored and
 * the grid shows sample entries.
 */
package com.dalrelor.smartscan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dalrelor.smartscan.Objects.AstmF2897Barcode;
import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.ISO12176pt4;
import com.dalrelor.smartscan.Objects.ISO13950;
import com.dalrelor.smartscan.Objects.MultiScanActivityFieldData;
import com.dalrelor.smartscan.Objects.MultiScanActivityResult;
import com.dalrelor.smartscan.Objects.CountryCodes;
import com.dalrelor.smartscan.Objects.FourteenDigitValidator;
import com.dalrelor.smartscan.adapters.ResultAdapter;
import com.dalrelor.smartscan.camera.ScanPreviewScalingStrategy;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiScanActivity extends Activity {

    private Button helpButton;
    private Button cancelButton;
    private DecoratedBarcodeView barcodeView;
    private GridView resultsGrid;
    private FloatingActionButton torchFab;
    private List<MultiScanActivityResult> pendingResults;
    private MultiScanActivityResult result;
    /**
     * Mirrors the torch state reported by the torch listener set in startScanner, so the torch
     * button knows which way to toggle.
     */
    private boolean torchOn;
    /**
     * Set for the whole help tutorial; while true, the decode callback returns at once so no scan
     * is recorded behind the overlays.
     */
    private boolean showcaseActive;
    /**
     * Read from EXTRA_VIBRATE in onCreate and defaults to true when the caller omits it.
     */
    private boolean vibrateOnScan;
    /**
     * Built lazily by showExampleResults and reused on later tutorial runs; it is never backed by
     * real results.
     */
    private ResultAdapter exampleAdapter;
    /**
     * Backed by result.getResults(), so adding to that list and calling notifyDataSetChanged is
     * all it takes to refresh the grid.
     */
    private ResultAdapter resultAdapter;
    /**
     * The fields still waiting for a value; the decode callback shrinks this list, and the
     * activity finishes when it is empty.
     */
    private MultiScanActivityFieldData fieldData;

    private static final String logTag = MultiScanActivity.class.getSimpleName();


    private BarcodeCallback decodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Decodes keep arriving while the tutorial overlays are shown, so they are dropped
            // here instead of being matched.
            if (showcaseActive) {
                return;
            }

            if (result.getText() == null) {
                return;
            }
            MultiScanActivityFieldData.Field fittedField = null;
            boolean valid = true;

            // Fields are tried in list order and the first match wins, so a barcode that fits two
            // fields always fills the earlier one.
            for (int i = 0; i < fieldData.getFields().size(); i++) {
                MultiScanActivityFieldData.Field field = fieldData.getFields().get(i);

                CheckResult checkResult = checkBarcode(result.getText(), result.getBarcodeFormat(), field.getBarcodeFormat(), field.getMaximumLength());
                if (checkResult.matched) {
                    fittedField = field;
                    valid = checkResult.valid;
                    break;
                }
            }

            // The status line shows the decoded text and a yes/no that tells whether any remaining
            // field accepted it, so unmatched scans are also reported.
            barcodeView.setStatusText(String.format(getResources().getString(R.string.smartscan_result_status_text), result.getText(), getResources().getString(fittedField == null ? R.string.no : R.string.yes)));

            // A valid flag of false comes from an ISO12176_PT4 symbol whose hasQrCode returned
            // false, or from any ASTMF2897 match. ASTMF2897 can also arrive through an
            // ANY_TRACEABILITY field. A non-QR field that fits such a barcode makes every
            // still-pending QR field resolve as RESULT_MISSING.
            if (!valid && fittedField != null && fittedField.getBarcodeFormat() != BarcodeFormat.QR) {
                // The scanned barcode indicates that no QR code is to be expected,
                // so record any remaining QR fields as missing and drop them.
                for (int i = 0; i < fieldData.getFields().size(); i++) {
                    MultiScanActivityFieldData.Field f = fieldData.getFields().get(i);
                    if (f.getBarcodeFormat() == BarcodeFormat.QR) {
                        MultiScanActivity.this.result.getResults().add(new MultiScanActivityResult.Result(f.getId(), f.getTitle(), String.valueOf(MultiScanActivityResult.RESULT_MISSING)));
                        fieldData.getFields().remove(i);
                        // Steps the index back after the removal so the element that shifted into
                        // position i is still checked.
                        i--;
                    }
                }
            }

            if (fittedField != null) {
                if (vibrateOnScan) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 100 milliseconds as tactile confirmation that a field was
                    // filled.
                    v.vibrate(100);
                }

                // Now remove the field from our fields
                fieldData.getFields().remove(fittedField);

                // And finally add the result into our overall results.
                MultiScanActivity.this.result.getResults().add(new MultiScanActivityResult.Result(fittedField.getId(), fittedField.getTitle(), result.getText()));
                // The list that backs the adapter may also have gained RESULT_MISSING entries
                // above, and this one refresh covers them as well.
                resultAdapter.notifyDataSetChanged();

                // For example, with fields [ISO12176_PT4, QR], a PT4 scan whose hasQrCode is false
                // removes the QR field as missing, then removes the PT4 field. The list is then
                // empty, so the activity finishes with two results.
                if (fieldData.getFields().size() == 0) {
                    // We've finished, so finish our activity and return to the caller
                    barcodeView.pause();
                    // Goes through the overridden finish, so the collected results are packed into
                    // the result intent.
                    finish();
                } else {
                    // Now start scanning again ready for the next value
                    startScanner();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            if (showcaseActive) {
                return;
            }
        }
    };

    /**
     * Decides whether a decoded text fits one field definition and returns two flags. The matched
     * flag says whether the barcode fits the field. The valid flag is false when the barcode
     * signals that no QR code is to be expected. Most branches compare the text length to the
     * field's exact maximumLength, and some also require a particular ZXing symbology.
     */
    private CheckResult checkBarcode(String barcode, com.google.zxing.BarcodeFormat barcodeFormat, BarcodeFormat fieldBarcodeFormat, int maximumLength) {
        boolean matched = false;
        boolean valid = true;
        // Exact length equality: for a field with maximumLength 26, a 26-character text has
        // typeFit true and a 24-character text has typeFit false.
        boolean typeFit = maximumLength == barcode.length();

        if (fieldBarcodeFormat == BarcodeFormat.ANY) {
            // ANY is the only branch that accepts a shorter text: any length up to maximumLength
            // matches, whatever the symbology.
            matched = barcode.length() <= maximumLength;
        } else if (fieldBarcodeFormat == BarcodeFormat.ANY_TRACEABILITY) {
            for (BarcodeFormat format : SmartScanManager.getDefaultBarcodeFormats()) {
                // Each default format is tried at every length it reports for this field's
                // maximum, recursing with that concrete format and length.
                int[] lengths = format.getPossibleLengths(maximumLength);

                for (int length : lengths) {
                    CheckResult result = checkBarcode(barcode, barcodeFormat, format, length);

                    // The inner break stops trying further lengths for this format only; the outer
                    // loop still runs over the remaining default formats, and each one that
                    // matches overwrites valid.
                    if (result.matched) {
                        valid = result.valid;
                        matched = true;
                        break;
                    }
                }
            }
        } else if (fieldBarcodeFormat == BarcodeFormat.QR) {
            if (typeFit && barcodeFormat == com.google.zxing.BarcodeFormat.QR_CODE) {
                matched = true;
                // See if this is a FourteenDigitCode
            } else if (barcodeFormat != com.google.zxing.BarcodeFormat.QR_CODE && new FourteenDigitValidator(barcode).isValid()) {
                matched = true;
            }
        } else if (fieldBarcodeFormat == BarcodeFormat.ITF2OF5) {
            if (typeFit && barcodeFormat == com.google.zxing.BarcodeFormat.ITF) {
                matched = true;
            }
        } else if (fieldBarcodeFormat == BarcodeFormat.ISO12176_PT3) {
            if (typeFit) {
                matched = new CountryCodes(barcode).isSet();
            }
        } else if (fieldBarcodeFormat == BarcodeFormat.ISO12176_PT4) {
            if (typeFit) {
                ISO12176pt4 iso = new ISO12176pt4(barcode);
                matched = iso.hasData();
                try {
                    // If hasQrCode throws, the error is logged and valid keeps its default of
                    // true, so pending QR fields stay open.
                    valid = iso.hasQrCode();
                } catch (Exception ex) {
                    Log.e(logTag, "Error determining if fitting has QR code", ex);
                }
            }
        } else if (fieldBarcodeFormat == BarcodeFormat.ISO13950) {
            // ISO13950 needs both the exact length and parsed data; the ZXing symbology is not
            // checked.
            if (typeFit && new ISO13950(barcode).hasData())
                matched = true;
        } else if (fieldBarcodeFormat == BarcodeFormat.ASTMF2897) {
            // ASTMF2897 ignores both length and symbology, and any match is flagged as not
            // expecting a QR code.
            if (new AstmF2897Barcode(barcode).hasData()) {
                matched = true;
                valid = false;
            }
        }

        return new CheckResult(matched, valid);
    }

    /**
     * Re-arms the barcode view for the fields still in fieldData. It builds a SCAN_FORMATS extra
     * from the ZXing formats those fields need, ordered by the priority numbers that
     * collectFormats attaches, and resets the torch listener and instruction text.
     */
    private void startScanner() {
        Intent intent = new Intent();

        List<Pair<Integer, com.google.zxing.BarcodeFormat>> formats = new ArrayList<>();
        List<String> formatNames = new ArrayList<>();
        boolean allFormats = false;

        for (MultiScanActivityFieldData.Field field : fieldData.getFields()) {
            boolean result = collectFormats(field.getBarcodeFormat(), formats);

            if (result == true) {
                // A single ANY field is enough to skip the SCAN_FORMATS extra entirely, so no
                // format restriction is set for the decoder.
                allFormats = true;
            }
        }

        if (!allFormats) {
            // Sorting by priority means, for example, that ISO13950 and QR fields give ITF(1),
            // QR_CODE(3), CODE_39(4), joined as "ITF,QR_CODE,CODE_39".
            Collections.sort(formats, new Comparator<Pair<Integer, com.google.zxing.BarcodeFormat>>() {
                public int compare(Pair<Integer, com.google.zxing.BarcodeFormat> a, Pair<Integer, com.google.zxing.BarcodeFormat> b) {
                    return a.first.compareTo(b.first);
                }
            });

            for (Pair<Integer, com.google.zxing.BarcodeFormat> format : formats) {
                formatNames.add(format.second.toString());
            }

            intent.putExtra("SCAN_FORMATS", TextUtils.join(",", formatNames));
        }
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOff() {
                torchOn = false;
                torchFab.setImageDrawable(ContextCompat.getDrawable(MultiScanActivity.this, R.drawable.ic_flash_on_white_24dp));
            }

            @Override
            public void onTorchOn() {
                torchOn = true;
                torchFab.setImageDrawable(ContextCompat.getDrawable(MultiScanActivity.this, R.drawable.ic_flash_off_white_24dp));
            }
        });

        barcodeView.setStatusText(getResources().getString(R.string.smartscan_multiscan_scan_instructions));
        // Applies the format list from the locally built intent; the activity's own launch intent
        // is not passed here.
        barcodeView.initializeFromIntent(intent);
    }

    /**
     * Swaps the results grid over to sample entries with negative ids for the tutorial; the real
     * adapter is reattached by setupResultsGrid when the tutorial ends.
     */
    private void showExampleResults() {
        if (exampleAdapter == null) {
            exampleAdapter = new ResultAdapter(getBaseContext(), R.layout.grid_multiscan_results, new ArrayList<>());
            exampleAdapter.add(new MultiScanActivityResult.Result(-1, getResources().getString(R.string.smartscan_help_scan_example_fusion_barcode), "950621010633991045035118"));
            exampleAdapter.add(new MultiScanActivityResult.Result(-2, getResources().getString(R.string.smartscan_help_scan_example_traceability_barcode), "36510306318320003714210304"));
            exampleAdapter.add(new MultiScanActivityResult.Result(-3, getResources().getString(R.string.smartscan_help_scan_example_QR_barcode), "0315200006000"));

            exampleAdapter.notifyDataSetChanged();
        }

        resultsGrid.setAdapter(exampleAdapter);
    }

    /**
     * Creates a new adapter over the shared result list and attaches it. The tutorial's last step
     * calls this to replace the example adapter, and results gathered before the tutorial stay
     * visible.
     */
    private void setupResultsGrid() {
        pendingResults = new ArrayList<>();
        resultAdapter = new ResultAdapter(getBaseContext(), R.layout.grid_multiscan_results, result.getResults());
        resultsGrid = (GridView) findViewById(R.id.grid_scan_results);
        resultsGrid.setAdapter(resultAdapter);
    }

    /**
     * Appends the priority and ZXing format pairs that one field format needs to the shared list,
     * and returns true only for ANY. ANY_TRACEABILITY recurses into each default format, and the
     * recursive calls' return values are not used.
     */
    private boolean collectFormats(BarcodeFormat barcodeFormat, List<Pair<Integer, com.google.zxing.BarcodeFormat>> formats) {
        boolean allFormats = false;

        switch (barcodeFormat) {
            case ANY:
                allFormats = true;
                break;
            case ANY_TRACEABILITY:
                for (BarcodeFormat format : SmartScanManager.getDefaultBarcodeFormats()) {
                    collectFormats(format, formats);
                }
                break;
            case QR:
                com.google.zxing.BarcodeFormat qr = com.google.zxing.BarcodeFormat.QR_CODE;
                if (!formats.contains(qr)) {
                    formats.add(new Pair(3, qr));
                }
                break;
            case ITF2OF5:
                com.google.zxing.BarcodeFormat itf = com.google.zxing.BarcodeFormat.ITF;
                if (!formats.contains(itf)) {
                    formats.add(new Pair(1, itf));
                }
                break;
            case ISO12176_PT3:
                com.google.zxing.BarcodeFormat itf_pt3 = com.google.zxing.BarcodeFormat.ITF;
                if (!formats.contains(itf_pt3)) {
                    formats.add(new Pair(1, itf_pt3));
                }
                break;
            case ISO12176_PT4:
                com.google.zxing.BarcodeFormat itf_pt4 = com.google.zxing.BarcodeFormat.ITF;
                if (!formats.contains(itf_pt4)) {
                    formats.add(new Pair(1, itf_pt4));
                }
                com.google.zxing.BarcodeFormat code128 = com.google.zxing.BarcodeFormat.CODE_128;
                if (!formats.contains(code128)) {
                    formats.add(new Pair(2, code128));
                }
                break;
            case ISO13950:
                com.google.zxing.BarcodeFormat itf13950 = com.google.zxing.BarcodeFormat.ITF;
                if (!formats.contains(itf13950)) {
                    formats.add(new Pair(1, itf13950));
                }
                com.google.zxing.BarcodeFormat code39 = com.google.zxing.BarcodeFormat.CODE_39;
                if (!formats.contains(code39)) {
                    formats.add(new Pair(4, code39));
                }

                break;
            case ASTMF2897:
                com.google.zxing.BarcodeFormat c128 = com.google.zxing.BarcodeFormat.CODE_128;
                if (!formats.contains(c128)) {
                    formats.add(new Pair(4, c128));
                }
                com.google.zxing.BarcodeFormat aztec = com.google.zxing.BarcodeFormat.AZTEC;
                if (!formats.contains(aztec)) {
                    formats.add(new Pair(3, aztec));
                }
                com.google.zxing.BarcodeFormat qr_code = com.google.zxing.BarcodeFormat.QR_CODE;
                if (!formats.contains(qr_code)) {
                    formats.add(new Pair(3, qr_code));
                }
                break;
        }

        // Drop entries whose format already appears elsewhere in the list
        for (int i = 0; i < formats.size(); i++) {
            Pair<Integer, com.google.zxing.BarcodeFormat> item = formats.get(i);

            for (int b = 0; b < formats.size(); b++) {
                if (i == b) continue;
                Pair<Integer, com.google.zxing.BarcodeFormat> e = formats.get(b);

                if (item.second == e.second) {
                    formats.remove(item);
                    // Compensates for the removal so the entry that moved into slot i is examined
                    // next.
                    i--;
                    break;
                }
            }
        }

        return allFormats;
    }

    /**
     * Runs four chained showcase steps: the scan window twice, the results grid with sample data,
     * and the cancel button. Each step is started from the previous step's hide callback, so they
     * always appear in this order.
     */
    private void showHelpTutorial() {
        showcaseActive = true;

        View _promotedView = findViewById(R.id.zxing_viewfinder_view);
        // Falls back to the whole scanner view when the layout has no view with the viewfinder id.
        if (_promotedView == null) {
            _promotedView = barcodeView;
        }
        final View promotedView = _promotedView;

        ShowcaseView showA = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(promotedView))
                .build();

        showShowcaseStep(showA, new ViewTarget(promotedView), 1, getResources().getString(R.string.smartscan_help_scan_window_titleA), getResources().getString(R.string.smartscan_help_scan_window_descriptionA), new SimpleShowcaseEventListener() {
            public void onShowcaseViewDidHide(ShowcaseView showcaseViewA) {
                showShowcaseStep(showcaseViewA, new ViewTarget(promotedView), 1, getResources().getString(R.string.smartscan_help_scan_window_titleB), getResources().getString(R.string.smartscan_help_scan_window_descriptionB), new SimpleShowcaseEventListener() {
                    public void onShowcaseViewDidHide(ShowcaseView showcaseViewB) {
                        showExampleResults();

                        showShowcaseStep(showcaseViewB, new ViewTarget(resultsGrid), -1, getResources().getString(R.string.smartscan_help_scan_results_title), getResources().getString(R.string.smartscan_help_scan_results_description), new SimpleShowcaseEventListener() {
                            public void onShowcaseViewDidHide(ShowcaseView showcaseViewC) {
                                showShowcaseStep(showcaseViewC, new ViewTarget(cancelButton), -1, getResources().getString(R.string.smartscan_help_cancel_title), getResources().getString(R.string.smartscan_help_cancel_description), new SimpleShowcaseEventListener() {
                                    public void onShowcaseViewDidHide(ShowcaseView showcaseViewD) {
                                        // The final step restores the real results grid before
                                        // clearing the flag, so decodes resume against the actual
                                        // results.
                                        setupResultsGrid();
                                        showcaseActive = false;
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reuses one ShowcaseView for every step, retargeting it and replacing its text and listener
     * before showing it again; the position argument is passed straight to forceTextPosition.
     */
    private void showShowcaseStep(ShowcaseView showcase, Target target, int position, String title, String description, SimpleShowcaseEventListener listener) {
        showcase.setTarget(target);
        showcase.forceTextPosition(position);
        showcase.setContentTitle(title);
        showcase.setContentText(description);
        showcase.setOnShowcaseEventListener(listener);
        showcase.show();
    }

    /**
     * Every finish call, from the cancel button or from completed scanning, is routed through
     * finishScanning(false), so the caller always receives the collected results.
     */
    public void finish() {
        finishScanning(false);
    }


    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast ends scanning with the timed-out code and no result data.
            finishScanning(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and higher the receiver is registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app or the system reach it.
            registerReceiver(finishReceiver, new IntentFilter("MultiScanActivity.Finish"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("MultiScanActivity.Finish"));
        }

        // Initialize our "result"
        result = new MultiScanActivityResult();

        Intent intent = getIntent();
        vibrateOnScan = intent.getBooleanExtra("EXTRA_VIBRATE", true);
        Boolean fullScreen = intent.getBooleanExtra("EXTRA_FULLSCREEN", false);
        // The caller must supply EXTRA_ACCEPTED_FIELDS, because startScanner and the decode
        // callback iterate and change this object's field list.
        fieldData = (MultiScanActivityFieldData)intent.getSerializableExtra("EXTRA_ACCEPTED_FIELDS");

        if (fullScreen) {
            FullScreenHelper pr = new FullScreenHelper();
            pr.setFullScreen(this);
        }

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_multiscan);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        torchFab = (FloatingActionButton) findViewById(R.id.torch_fab);

        helpButton = (Button) findViewById(R.id.button_help);
        cancelButton = (Button) findViewById(R.id.button_cancel);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpTutorial();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        torchFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (torchOn) {
                    barcodeView.setTorchOff();
                } else {
                    barcodeView.setTorchOn();
                }
            }
        });

        // The adapter is attached before any scan can arrive, so the first result is already shown
        // in the grid.
        setupResultsGrid();

        startScanner();
        barcodeView.getBarcodeView().setPreviewScalingStrategy(new ScanPreviewScalingStrategy());
        // Starts continuous decoding with the callback that does the field matching; it keeps
        // delivering results until the view is paused.
        barcodeView.decodeContinuous(decodeCallback);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; only keys it does not consume reach the default
        // activity handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview is resumed here and paused in onPause, tying its use to the
        // foreground lifecycle.
        barcodeView.resume();
    }

    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * The timed-out path sets code 1000 without an intent. Otherwise the result object is attached
     * as EXTRA_RESULT, and the code is RESULT_OK when at least one entry exists, including
     * RESULT_MISSING entries, and RESULT_CANCELED when there are none.
     */
    public void finishScanning(boolean timedOut) {
        if (timedOut) {
            setResult(1000);
        } else {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT", result);
            setResult(result.getResults().size() > 0 ? RESULT_OK : RESULT_CANCELED, intent);
        }

        // Calls the superclass finish directly, because the overridden finish calls this method
        // and would recurse.
        super.finish();
    }

    /**
     * Holds the two outcomes of checkBarcode. The matched flag says whether the barcode fits the
     * field. A valid flag of false tells the decode callback to resolve the pending QR fields as
     * missing.
     */
    private class CheckResult {
        private boolean matched;
        private boolean valid;

        CheckResult(boolean matched, boolean valid) {
            this.matched = matched;
            this.valid = valid;
        }
    }
}
