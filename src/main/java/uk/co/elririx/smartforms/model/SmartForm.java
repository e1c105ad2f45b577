/*
 * Holds a form's definition: reference, name, description, stage, flags and its questions. It
 * supports value equality and looks up a question by either of its two UUID references.
 */
package uk.co.elririx.smartforms.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

import uk.co.elririx.smartforms.util.ObjectUtils;

/**
 * Meta data for a form.
 */
public class SmartForm implements Serializable {
    public String Reference;

    public String Name;

    public String Description;

    public int Stage;

    public SmartFormQuestion[] Questions;

    public boolean Cancellable = false;

    public boolean EnableValidation = true;

    @Override
    public boolean equals(Object o) {
        // Reference is left out of this comparison, so two forms that differ only in Reference
        // compare equal.
        if (super.equals(o))
            return true;

        if (!(o instanceof SmartForm))
            return false;

        SmartForm f = (SmartForm)o;
        return Stage == f.Stage
                && ObjectUtils.areEqual(Name, f.Name)
                && ObjectUtils.areEqual(Description, f.Description)
                && Arrays.equals(Questions, f.Questions)
                && Cancellable == f.Cancellable
                && EnableValidation == f.EnableValidation;
    }

    /**
     * @return the Smart Form Question matching the unique reference indicated, or null
     */
    public SmartFormQuestion getSmartFormQuestion(UUID uuid) {
        // A linear search that parses each question's Reference as a UUID, so a null or malformed
        // Reference, or a null Questions array, makes it throw rather than return null.
        for (SmartFormQuestion smartFormQuestion : Questions) {
            if (smartFormQuestion.getUUID().equals(uuid))
                return smartFormQuestion;
        }

        return null;
    }

    /**
     * Gets the Smart Form Question matching the question reference indicated, or null.
     */
    public SmartFormQuestion getSmartFormQuestionByQuestionReference(UUID uuid) {
        // Same search by QuestionReference; the same rule applies to null or malformed references.
        for (SmartFormQuestion smartFormQuestion : Questions) {
            if (smartFormQuestion.getQuestionUUID().equals(uuid))
                return smartFormQuestion;
        }
        return null;
    }
}
