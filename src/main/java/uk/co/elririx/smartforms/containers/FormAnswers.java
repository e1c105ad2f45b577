/*
 * Holds a form's answers in a map keyed by question Reference and checks them against each
 * question's Validation rule. setAnswer is the single write path, and the photo helpers also use
 * it after rebuilding a PhotoMetaDataCollection. validate walks the form's questions in order,
 * gathers failure messages and marks input errors on the dialog by question index. Resource text
 * comes through textLookup, which falls back to "**".
 */
package uk.co.elririx.smartforms.containers;

import android.content.res.Resources;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import uk.co.elririx.smartforms.R;
import uk.co.elririx.smartforms.SmartFormDialogController;
import uk.co.elririx.smartforms.events.Logger;
import uk.co.elririx.smartforms.model.PhotoLimits;
import uk.co.elririx.smartforms.model.PhotoMetaData;
import uk.co.elririx.smartforms.model.QuestionTypes;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

/**
 * Answer to a form question providing helper methods for accessing and updating strongly typed answers
 */
@SuppressWarnings("UnusedDeclaration")// API

public class FormAnswers {

    /**
     * Dropdown answer meaning no item is chosen; a required dropdown whose answer parses to this
     * value fails validation.
     */
    public static int NO_SELECTION = Integer.MAX_VALUE;

    @FunctionalInterface
    public interface TextLookup {
        CharSequence lookup(int resId);
    }

    private final TextLookup textLookup;
    private final Logger log;

    public FormAnswers(Resources resources, Logger logger) {
        this.log = logger;
        // Captures resources in the lambda so every later string lookup goes through loadText and
        // its fallbacks.
        this.textLookup = res -> loadText(resources, res);
    }

    private CharSequence getString(int res) {
        return textLookup.lookup(res);
    }

    private CharSequence loadText(Resources resources, int res) {
        // Null resources and resource ids that are not found both give "**" instead of failing, so
        // validation messages still build.
        if (resources==null) return "**";
        try {
            return resources.getText(res);
        } catch (Resources.NotFoundException e) {
            logError(e, "Error getting string resource: " + res);
            return "**";
        }
    }

    private void logError(Throwable exception, String message) {
        this.log.error(FormAnswers.class.getSimpleName(), exception, message);
    }

    /**
     * Values may be null; a stored null still counts for hasAnswer, and toJson keeps it as a JSON
     * null.
     */
    private Map<String, Object> answers = new HashMap<>();

    public void setAnswer(SmartFormQuestion question, Object value)
    {
        // A null question is ignored silently; an existing answer for the same Reference is
        // overwritten.
        if (question==null) return;
        answers.put(question.Reference, value);
        this.log.debug(FormAnswers.class.getSimpleName(), String.format("%s = %s", question.Name, value));
    }

    public void setPhotos(SmartFormQuestion question, PhotoMetaDataCollection photos) {
        setAnswer(question, photos);
    }

    public void addPhoto(SmartFormQuestion question, PhotoMetaData pmd) {
        // CreateFrom returns a stored collection as is, so adding changes it in place before it is
        // stored again under the same Reference.
        final PhotoMetaDataCollection photos = PhotoMetaDataCollection.CreateFrom(answers.get(question.Reference));
        photos.add(pmd);
        setAnswer(question, photos);
    }

    public void clear() {
        answers.clear();
    }

    public Object getAnswer(String reference)
    {
        return answers.get(reference);
    }

    public Object getAnswer(SmartFormQuestion question)
    {
        return getAnswer(question.Reference);
    }

    public boolean hasAnswer(String reference) {
        return answers.containsKey(reference);
    }

    public boolean hasAnswer(SmartFormQuestion question) {
        return hasAnswer(question.Reference);
    }

    public boolean hasAnswers() {
        return ! answers.isEmpty();
    }

    public String toJson() {
        return new GsonBuilder().serializeNulls().create().toJson(answers);
    }

    /* remove a photo from the question's photo collection */
    public void removePhoto(SmartFormQuestion question, UUID fileUUID) {
        final PhotoMetaDataCollection photos = PhotoMetaDataCollection.CreateFrom(answers.get(question.Reference));
        photos.remove(fileUUID);
        setAnswer(question, photos);
    }

    /** validate against current answers and return a list of messages, also updates dialog with fail messages */
    public List<String> validate(SmartForm form, SmartFormDialogController dialog) {
        final List<String> failures = new ArrayList<>();
        if (form==null) return failures;
        if (!form.EnableValidation) return failures;

        // The loop index is the question's position in form.Questions and is the value
        // setFieldError receives.
        for(int i=0; i<form.Questions.length; i++) {
            final SmartFormQuestion question = form.Questions[i];

            if (question.Type== QuestionTypes.TYPE_INPUT.value && question.hasValidation()) {
                String answer = "";
                // Missing and null answers both become the empty string, so a pattern that rejects
                // empty text flags unanswered fields.
                if (answers.containsKey(question.Reference)) {
                    final Object answerValue = answers.get(question.Reference);
                    if (answerValue != null) answer = answerValue.toString();
                }
                // Pattern.matches needs the whole answer to match, e.g. Validation \d+ accepts 42
                // but rejects 42a.
                if (!Pattern.matches(question.Validation, answer)) {
                    String invalid = getString(R.string.invalid).toString();
                    String desc = (question.Description!=null && question.Description.length() !=0) ? question.Description:question.Name;
                    failures.add(String.format("%s %s", invalid, desc));
                    // Only input failures are marked on the dialog; photo and dropdown failures go
                    // only to the returned list.
                    dialog.setFieldError(String.format("%s\r\n%s", getString(R.string.error).toString(), desc), i);
                }
            } else if (question.Type==QuestionTypes.TYPE_PHOTO.value && question.hasValidation()) {
                try {
                    // A NumberFormatException while reading the limits is logged and the question
                    // is skipped, adding no failure.
                    final PhotoLimits pl = PhotoLimits.parse(question.Validation);
                    boolean valid=true;
                    boolean max=false;
                    final int count;
                    final PhotoMetaDataCollection photos = PhotoMetaDataCollection.CreateFrom(answers.get(question.Reference));
                    // With photos, the count is checked against both limits, e.g. min 2, max 4 and
                    // 5 photos is valid but over max. With no photos, only min 0 passes and max is
                    // not checked.
                    if (photos.count() > 0) {
                        count = photos.count();
                        valid = count >= pl.getMin();
                        max = count > pl.getMax();
                    } else
                        valid = pl.getMin() == 0;
                    if (!valid) {
                        int minAmount = pl.getMin();
                        failures.add(String.format(getString(R.string.requiredPhotos).toString(), minAmount, question.Name));
                    }
                    if (max) {
                        failures.add(String.format(Locale.getDefault(), "Maximum photos is %d", pl.getMax()));
                    }
                }
                catch(NumberFormatException e) {
                    logError(e, "Could not parse photo validation as a number specifying required amount to capture");
                }

            } else if (question.Type==QuestionTypes.TYPE_DROPDOWN.value && question.hasValidation()) {
                // Check a selection made and this isn't the blank entry
                String answer = "";
                if (answers.containsKey(question.Reference)) {
                    final Object answerValue = answers.get(question.Reference);
                    if (answerValue != null) answer = answerValue.toString();
                }
                // Validation is a comma-separated list of attributes; only the exact word required
                // has an effect.
                final String[] attributes = question.Validation.split(",");
                for(final String attribute : attributes) {

                    if (attribute.equals("required"))
                        try {
                            // An answer that is not an integer, including the empty string from an
                            // unanswered dropdown, is logged rather than reported as a failure.
                            if (Integer.parseInt(answer) == NO_SELECTION)
                                failures.add("Select an item from " + question.Name);
                        } catch (Exception err) {
                            logError(err, "Could not parse answer as an int "+answer);
                        }
                }
            }

        }
        // Returns an empty list when the form is null, validation is disabled or every check
        // passes.
        return failures;

    }
}
