/*
 * Pairs a form with its answers, the serialized answer payload and a flag saying whether the form
 * was cancelled.
 */
package uk.co.elririx.smartforms.model;

import java.io.Serializable;

import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.util.ObjectUtils;

/**
 * Represents the result of a Smart Form (both cancelled Smart Forms and completed ones).
 */
public class SmartFormResult implements Serializable {
    public SmartForm SmartForm;

    public FormAnswers Answers;

    public String AnswerPayload;

    public boolean Cancelled;

    public SmartFormResult(SmartForm smartForm) { SmartForm = smartForm; }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o))
            return true;

        if (!(o instanceof SmartFormResult))
            return false;

        SmartFormResult f = (SmartFormResult)o;
        // Answers is left out; results match on the cancelled flag, the payload and the form,
        // using SmartForm's value equality.
        return f.Cancelled == Cancelled
                && ObjectUtils.areEqual(AnswerPayload, f.AnswerPayload)
                && ObjectUtils.areEqual(SmartForm, f.SmartForm);
    }
}
