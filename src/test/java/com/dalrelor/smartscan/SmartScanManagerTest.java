/*
 * Replays a box's command sequence through SmartScanManager on a plain FragmentActivity and checks
 * what comes back through the ResponseListener. The commands before 0x61 set up the form, with its
 * title, a line and the Operator field. 0x61 shows the SmartScanDialogFragment. A value typed and
 * confirmed in the field is sent out under command 0x68, and a 0x68 from the box answers it. 0x63
 * ends data entry and removes the dialog. The listener stores every sent frame in sent and sets
 * exited, which the assertions read.
 */
package com.dalrelor.smartscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.ScanPayload;
import com.dalrelor.smartscan.dialog.SmartScanDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A box sets up a form, a typed value goes to the box, the box's refusal shows, and the box ends data entry. */
@RunWith(RobolectricTestRunner.class)
public class SmartScanManagerTest {

    /**
     * Every frame the manager hands to sendData, in order.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private boolean exited;

    /**
     * Builds a parameter block. Parts are joined by the byte 0x1E; a String adds its bytes in the
     * platform charset, and an Integer adds one byte. For example, params("3", 0x00) gives '3',
     * 0x1E, 0x00.
     */
    private static byte[] params(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                out.write(0x1E);
            }
            if (parts[i] instanceof String) {
                byte[] b = ((String) parts[i]).getBytes();
                out.write(b, 0, b.length);
            } else {
                // ByteArrayOutputStream.write(int) keeps only the low eight bits, which is how
                // 0xAA goes out as a single byte.
                out.write((Integer) parts[i]);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void boxDrivenFormSendsTypedValueAndShowsRefusal() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartScanManager manager = new SmartScanManager(true, activity.getSupportFragmentManager(),
                new SmartScanManager.ResponseListener() {
                    @Override public void sendData(byte[] data) { sent.add(data); }
                    @Override public void onExitDataEntryMode() { exited = true; }
                    @Override public void onMultiScanOpened() { }
                    @Override public void onMultiScanClosed() { }
                });

        manager.processCommand(activity, (byte) 0x62, params("1.1", "1"));
        manager.processCommand(activity, (byte) 0x64, params("AW", "123", "App", "2.0", "1", "2"));
        ScanPayload title = manager.processCommand(activity, (byte) 0x65, params("1", "Weld data"));
        // Each setup command's reply is compared byte for byte. It contains the command byte and
        // the id that was sent.
        assertArrayEquals(new byte[]{0x01, 0x04, 0x65, '1', 0x1E, 0x00, 0x04}, title.getData());
        manager.processCommand(activity, (byte) 0x66, params("2", "Fitting"));
        // id 3, format ANY, "Operator", size 10, flags 0 0, empty value, field type String
        ScanPayload field = manager.processCommand(activity, (byte) 0x67, params("3", "0", "Operator", "10", "0", "0", 0x00, "1"));
        assertArrayEquals(new byte[]{0x01, 0x04, 0x67, '3', 0x1E, 0x00, 0x04}, field.getData());
        // The field is stored under id 3, with its title and the empty value from the command.
        FieldLine operator = manager.getSmartScanData().getFieldLine(3);
        assertEquals("Operator", operator.getTitle());
        assertEquals("", operator.getValue());

        // Command 0x61 with a zero byte brings up the dialog. The main looper must be idled for
        // the fragment transaction to run.
        manager.processCommand(activity, (byte) 0x61, new byte[]{0x00});
        shadowOf(Looper.getMainLooper()).idle();
        SmartScanDialogFragment dialog = (SmartScanDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SmartScanDialogFragment");
        assertNotNull(dialog);
        LinearLayout lines = dialog.getDialog().findViewById(R.id.smartscan_lines);
        EditText editText = null;
        // The field's EditText is the first child of the first LinearLayout row inside
        // smartscan_lines.
        for (int i = 0; i < lines.getChildCount() && editText == null; i++) {
            if (lines.getChildAt(i) instanceof LinearLayout) {
                editText = (EditText) ((LinearLayout) lines.getChildAt(i)).getChildAt(0);
            }
        }
        assertNotNull(editText);

        editText.setText("J. Smith");
        // Pressing Done stores the text in the FieldLine and sends it at once, so exactly one
        // frame is expected.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("J. Smith", operator.getValue());
        assertEquals(1, sent.size());
        // The frame holds command 0x68, the field id 3, the 0x1E separator and the typed text.
        assertArrayEquals(new byte[]{0x01, 0x0B, 0x68, '3', 0x1E, 'J', '.', ' ', 'S', 'm', 'i', 't', 'h', 0x04}, sent.get(0));

        // The box refuses it: id, text, then a signed error code (0xAA is -86)
        manager.processCommand(activity, (byte) 0x68, params("3", "Unknown operator", 0xAA));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The error dialog shows the signed code and the text, and the same text becomes the
        // field's error.
        assertEquals("Error -86: Unknown operator", shadowOf(error).getMessage().toString());
        assertEquals("Unknown operator", editText.getError().toString());

        // An accepted value leaves the field as it is
        manager.processCommand(activity, (byte) 0x68, params("3", 0x00));
        assertEquals("J. Smith", operator.getValue());

        // Command 0x63 triggers onExitDataEntryMode and removes the dialog. Both are visible only
        // after the looper is idled.
        manager.processCommand(activity, (byte) 0x63, new byte[]{0x00});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SmartScanDialogFragment"));
        assertFalse(dialog.isAdded());
    }
}
