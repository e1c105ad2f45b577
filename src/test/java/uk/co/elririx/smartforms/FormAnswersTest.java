/*
 * setUp builds a three-question SmartForm: an input with a digits-only pattern, a required
 * dropdown, and a photo question with count 2. Answers are fed in through FormAnswers. validate
 * returns one message per broken rule, in question order. toJson maps each question's Reference to
 * its answer. A fresh activity, controller and FormAnswers are created for each test.
 */
package uk.co.elririx.smartforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.model.Location;
import uk.co.elririx.smartforms.model.PhotoMetaData;
import uk.co.elririx.smartforms.model.QuestionTypes;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import uk.co.elririx.smartforms.util.LogAdapter;

/** The checks run when a form is saved, and the answer payload sent with its result. */
@RunWith(RobolectricTestRunner.class)
public class FormAnswersTest {

    private Activity activity;
    private SmartFormDialogController dialog;
    private FormAnswers answers;
    private SmartFormQuestion input;
    private SmartFormQuestion dropdown;
    private SmartFormQuestion photos;
    private SmartForm form;

    private static SmartFormQuestion question(String reference, String name, QuestionTypes type, String validation) {
        SmartFormQuestion question = new SmartFormQuestion();
        question.Reference = reference;
        question.Name = name;
        question.Type = type.value;
        question.Validation = validation;
        return question;
    }

    private static PhotoMetaData photo(UUID id) {
        PhotoMetaData photo = new PhotoMetaData();
        photo.reference = id;
        photo.created = new Date();
        return photo;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller uses its own DATE_FORMAT and is passed to validate as an argument.
        dialog = new SmartFormDialogController(activity, SmartFormDialogController.DATE_FORMAT, null, null, new LogAdapter());
        answers = new FormAnswers(activity.getResources(), new LogAdapter());
        // The Validation string depends on the type: a regex for the input, required for the
        // dropdown, and a photo count for the photo question.
        input = question("q-input", "Pipe number", QuestionTypes.TYPE_INPUT, "^[0-9]+$");
        dropdown = question("q-dropdown", "Pipe size", QuestionTypes.TYPE_DROPDOWN, "required");
        photos = question("q-photo", "Joint photos", QuestionTypes.TYPE_PHOTO, "2");
        form = new SmartForm();
        form.Questions = new SmartFormQuestion[]{input, dropdown, photos};
    }

    @Test
    public void reportsEachBrokenRule() {
        // 12a fails the digits-only pattern, NO_SELECTION leaves the dropdown unanswered, and one
        // photo is short of two.
        answers.setAnswer(input, "12a");
        // Cast to long to match how dropdown answers are set elsewhere, as with 3L below.
        answers.setAnswer(dropdown, (long) FormAnswers.NO_SELECTION);
        answers.addPhoto(photos, photo(UUID.randomUUID()));

        List<String> failures = answers.validate(form, dialog);

        // Messages come back in the order of form.Questions.
        assertEquals(3, failures.size());
        assertEquals("Invalid: Pipe number", failures.get(0));
        assertEquals("Select an item from Pipe size", failures.get(1));
        assertEquals("At least 2 photo(s) needed for Joint photos", failures.get(2));
    }

    @Test
    public void passesAValidFormAndLimitsPhotos() {
        answers.setAnswer(input, "1234");
        answers.setAnswer(dropdown, 3L);
        // Six photos, the upper end for a count of 2, still pass.
        for (int i = 0; i < 6; i++)
            answers.addPhoto(photos, photo(UUID.randomUUID()));
        assertTrue(answers.validate(form, dialog).isEmpty());

        // A plain number n allows n to n + 4 photos.
        answers.addPhoto(photos, photo(UUID.randomUUID()));
        // The seventh photo exceeds the limit, since 7 is more than 2 + 4 = 6, and only the
        // maximum rule is reported.
        assertEquals("[Maximum photos is 6]", answers.validate(form, dialog).toString());

        // With EnableValidation false, the same over-full answers pass.
        form.EnableValidation = false;
        assertTrue(answers.validate(form, dialog).isEmpty());
    }

    @Test
    public void payloadMapsReferencesToValues() {
        UUID id = UUID.randomUUID();
        PhotoMetaData taken = photo(id);
        // The photo's location, including its accuracy, goes into the payload with it.
        taken.location = new Location();
        taken.location.Latitude = "53.4808";
        taken.location.Longitude = "-2.2426";
        taken.location.Accuracy = 12;
        answers.setAnswer(input, "1234");
        answers.setAnswer(dropdown, 3L);
        answers.addPhoto(photos, taken);
        // Removing an id that was never added leaves the stored photo in place.
        answers.removePhoto(photos, UUID.randomUUID());

        // The payload is keyed by each question's Reference, not by its Name.
        JsonObject payload = JsonParser.parseString(answers.toJson()).getAsJsonObject();

        assertEquals("1234", payload.get("q-input").getAsString());
        assertEquals(3L, payload.get("q-dropdown").getAsLong());
        // A photo answer is an object whose collection array holds the photo metadata.
        JsonObject stored = payload.getAsJsonObject("q-photo").getAsJsonArray("collection").get(0).getAsJsonObject();
        assertEquals(id.toString(), stored.get("reference").getAsString());
        assertEquals("53.4808", stored.getAsJsonObject("location").get("Latitude").getAsString());
        assertEquals(12, stored.getAsJsonObject("location").get("Accuracy").getAsInt());

        // Removing by the stored id empties the collection but keeps the q-photo key.
        answers.removePhoto(photos, id);
        assertEquals(0, JsonParser.parseString(answers.toJson()).getAsJsonObject()
                .getAsJsonObject("q-photo").getAsJsonArray("collection").size());
    }
}
