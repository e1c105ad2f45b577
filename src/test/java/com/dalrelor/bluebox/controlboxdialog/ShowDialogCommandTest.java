/*
 * Checks both ends of the box's 'R' command. A request payload is built from records and sent
 * through CommandParser, which yields either a ShowDialogCommand or a ControlBoxDialogError. The
 * command is shown through AlertDialogCreator, whose tap callback hands the tapped button to
 * ResponseEncoder. Errors are encoded with encodeError instead. The tests pin the exact reply
 * bytes.
 */
package com.dalrelor.bluebox.controlboxdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dalrelor.bluebox.FakeBox.FrameCodec;
import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError;
import com.dalrelor.bluebox.controlboxdialog.models.DialogButton;
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand;
import com.github.michaelbull.result.Err;
import com.github.michaelbull.result.Ok;
import com.github.michaelbull.result.Result;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The box's show-dialog command ('R'): request parsed, dialog shown, the tapped button's reply. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogCommandTest {

    /**
     * A record is the id byte, the type byte, the UTF-8 title and a 0x1E separator. Ids and types
     * are cast to byte, so only the low 8 bits are kept.
     */
    private static void record(List<Byte> out, int id, int type, String title) {
        out.add((byte) id);
        out.add((byte) type);
        for (byte b : title.getBytes(StandardCharsets.UTF_8)) out.add(b);
        out.add((byte) 0x1E);
    }

    /** The data of the demo box's 'R' frame, as FakeBoxDevice sends it: between cmd and the closing 04. */
    private static List<Byte> fakeBoxRequest() {
        List<Byte> data = new ArrayList<>();
        // Leading byte of the request; changing it to 0x01 makes the parser fail.
        data.add((byte) 0x00);
        // In the assertions below, the type 0 record becomes the title, type 1 the message and
        // each type 2 record a button with its id.
        record(data, 0, 0, "Start Weld");
        record(data, 1, 1, "Press OK to confirm you are ready to start the weld");
        record(data, 2, 2, "Start Weld");
        record(data, 3, 2, "Cancel");
        byte[] dataBytes = new byte[data.size()];
        for (int i = 0; i < dataBytes.length; i++) dataBytes[i] = data.get(i);
        byte[] frame = FrameCodec.buildFrame((byte) 'R', dataBytes);
        List<Byte> payload = new ArrayList<>();
        // Keeps the frame from index 3 up to, but not including, its last byte, leaving just the
        // request data.
        for (int i = 3; i < frame.length - 1; i++) payload.add(frame[i]);
        return payload;
    }

    @Test
    public void buttonTapAnswersWithItsId() {
        Result<ShowDialogCommand, ControlBoxDialogError> parsed = new CommandParser().send(fakeBoxRequest());
        assertTrue(parsed instanceof Ok);
        ShowDialogCommand command = ((Ok<ShowDialogCommand>) parsed).getValue();
        assertEquals("Start Weld", command.getTitle());
        assertEquals("Press OK to confirm you are ready to start the weld", command.getMessage());
        assertEquals(Arrays.asList(new DialogButton((byte) 2, "Start Weld"), new DialogButton((byte) 3, "Cancel")),
                command.getButtons());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResponseEncoder encoder = new ResponseEncoder();
        List<List<Byte>> replies = new ArrayList<>();
        // The callback gets the tapped DialogButton and stores its encoded reply.
        AlertDialog dialog = (AlertDialog) new AlertDialogCreator().create(command, new AlertDialog.Builder(activity),
                button -> {
                    replies.add(encoder.encodeView(button));
                    return Unit.INSTANCE;
                });
        dialog.show();
        // The negative button is bound to Cancel, the second button, with id 3.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        // Exactly one reply is sent; it carries the command letter 'R' and the tapped id 3.
        assertEquals(Arrays.asList((byte) 1, (byte) 5, (byte) 'R', (byte) 3, (byte) 0, (byte) 0x1E, (byte) 0, (byte) 4),
                replies.get(0));
    }

    @Test
    public void badRequestAnswersWithTheErrorCode() {
        List<Byte> request = fakeBoxRequest();
        // Only the leading byte differs from the valid request.
        request.set(0, (byte) 0x01);
        Result<ShowDialogCommand, ControlBoxDialogError> parsed = new CommandParser().send(request);
        assertTrue(parsed instanceof Err);
        List<Byte> reply = new ResponseEncoder().encodeError(((Err<ControlBoxDialogError>) parsed).getError());
        // The reply carries the command letter 'R' and the error encoded by ResponseEncoder.
        assertEquals(Arrays.asList((byte) 1, (byte) 3, (byte) 'R', (byte) 0x1E, (byte) 5, (byte) 4), reply);

        // A title and a message but no button: such a dialog could never close.
        List<Byte> noButton = new ArrayList<>();
        noButton.add((byte) 0x00);
        record(noButton, 0, 0, "Start Weld");
        record(noButton, 1, 1, "Press OK");
        parsed = new CommandParser().send(noButton);
        assertTrue(parsed instanceof Err);
        // The parser rejects a request that has a title and a message but no type 2 record.
        assertEquals(ControlBoxDialogError.NO_VIEW, ((Err<ControlBoxDialogError>) parsed).getError());
    }
}
