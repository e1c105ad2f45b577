/*
 * Describes one form question: its type code, options, input type, a validation string and an
 * optional retention period. getDisplayName builds its label from these. getSecondsRetention
 * resolves the retention time, preferring SecondsRetention over DaysRetention converted to
 * seconds.
 */
package uk.co.elririx.smartforms.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

import uk.co.elririx.smartforms.util.ObjectUtils;

public class SmartFormQuestion implements Serializable {
    public String Reference;

    public String QuestionReference;

    public String Name;

    public String Description;

    public int Type;

    /**
     * Both retention fields are nullable; null means not set.
     */
    private Integer DaysRetention;

    private Integer SecondsRetention;

    public boolean Scannable = true;

    public SmartFormQuestionOption[] Options;

    public int InputType = 1;

    public String Validation;

    /**
     * A regex that needs at least one character that is not a newline.
     */
    public static String VALIDATION_REQUIRED = "[^\n]+";

    /**
     * Digits only; it also matches an empty string, so it alone does not make an answer required.
     */
    public static String VALIDATION_NUMERIC = "^[0-9]*$";

    @Override
    public boolean equals(Object o) {
        if (super.equals(o))
            return true;

        if (!(o instanceof SmartFormQuestion))
            return false;

        SmartFormQuestion question = (SmartFormQuestion)o;
        // Compares every field by value; two null QuestionReferences count as equal.
        return ObjectUtils.areEqual(DaysRetention, question.DaysRetention)
                && ObjectUtils.areEqual(SecondsRetention, question.SecondsRetention)
                && ObjectUtils.areEqual(Description, question.Description)
                && ObjectUtils.areEqual(Name, question.Name)
                && ObjectUtils.areEqual(Reference, question.Reference)
                && (QuestionReference == null && question.QuestionReference == null
                   || ObjectUtils.areEqual(QuestionReference, question.QuestionReference))
                && Scannable == question.Scannable
                && ObjectUtils.areEqual(Validation, question.Validation)
                && Type == question.Type
                && InputType == question.InputType
                && Arrays.equals(Options, question.Options);
    }

    public String getDisplayName() {
        String name = Name;
        if (Validation != null && !Validation.isEmpty()) {
            // For photo questions Validation holds PhotoLimits config: "2" appends " (2 min, 6
            // max)" and "1" appends " (5 max)", since a minimum of 1 or less is left out.
            if (Type == QuestionTypes.TYPE_PHOTO.value) {
                try {
                    PhotoLimits p = PhotoLimits.parse(Validation);
                    name += String.format(
                            " (%s%d max)",
                            p.getMin() > 1
                                    ? String.format("%d min, ", p.getMin())
                                    : "",
                            p.getMax());
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // An asterisk marks a question with a day-based retention, and it is added only when
            // Validation is non-empty.
            name += getDaysRetentionSeconds() > 0
                    ? "*"
                    : "";
        }
        return name;
    }

    private int getDaysRetentionSeconds() {
        // For example, 2 days gives 2*86400 = 172800 seconds; int arithmetic overflows beyond
        // about 24855 days.
        return DaysRetention == null
                ? 0
                : DaysRetention * 24 * 60 * 60;
    }

    public int getSecondsRetention() {
        // SecondsRetention wins when it is set; otherwise the day value in seconds is used, or 0
        // when neither is set.
        return SecondsRetention == null
                ? getDaysRetentionSeconds()
                : SecondsRetention;
    }

    public UUID getQuestionUUID() {
        // Throws if QuestionReference is null or is not a UUID string.
        return UUID.fromString(QuestionReference);
    }

    public UUID getUUID() {
        return UUID.fromString(Reference);
    }

    public Boolean hasValidation() {
        return Validation != null && !Validation.isEmpty();
    }
}
