package com.dalrelor.bluebox.smartform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.interactors.WeldInteractorState;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.SmartFormStage;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.io.File;
import java.util.function.BooleanSupplier;

import java9.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.elririx.smartforms.model.QuestionTypes;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

/** The pre-assembly form from the box list: a required answer is refused while empty, then stored and reported. */
@RunWith(RobolectricTestRunner.class)
public class PreAssemblyPickerTest {

    @After
    public void logout() {
        WelderManager.getInstance().logout();
    }

    /** Runs the main looper until the form's worker thread has done its part. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preAssemblyFormAnswersAreStored() throws Exception {
        SmartFormQuestion serial = new SmartFormQuestion();
        serial.Reference = "pipe-serial";
        serial.Name = "Pipe serial";
        serial.Type = QuestionTypes.TYPE_INPUT.value;
        serial.Validation = ".+";
        SmartForm form = new SmartForm();
        form.Reference = "pre-checks";
        form.Name = "Pre-assembly checks";
        form.Stage = SmartFormStage.PRE_ASSEMBLY.ordinal();
        form.Questions = new SmartFormQuestion[]{serial};
        WelderProfile profile = new WelderProfile();
        profile.Reference = "profile-1";
        profile.SmartForms = new SmartForm[]{form};
        Welder welder = new Welder();
        welder.Reference = "welder-1";
        welder.Profiles = new WelderProfile[]{profile};
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeldInteractorState formState = PreAssemblyPicker.create(activity, WelderManager.getInstance());
        assertTrue(formState.isUploadable());

        CompletableFuture<Void> completion = formState.getCompletion();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog formDialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // Empty: refused with an error list, the form stays open.
        formDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != formDialog);
        AlertDialog errors = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(errors != formDialog);
        errors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(completion.isDone());

        ((EditText) formDialog.findViewById(R.id.editText)).setText("PE100-0042");
        Thread.sleep(100);
        formDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != errors);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(completion::isDone);

        assertTrue(completion.isDone());
        assertTrue(formState.isSaveEnabled());
        assertTrue(formState.getSmartFormResults().get().AnswerPayload.contains("PE100-0042"));

        File formDir = new File(Common.getWeldersFolder(activity), "smartforms/profile-1/pre-checks");
        assertTrue(FileHelper.readText(new File(formDir, "smartform-retention.json")).contains("PE100-0042"));
        assertTrue(FileHelper.readText(new File(formDir, "state.json")).contains("\"STARTED\""));

        formState.reset();
        assertTrue(FileHelper.readText(new File(formDir, "state.json")).contains("NOT_STARTED"));
    }
}
