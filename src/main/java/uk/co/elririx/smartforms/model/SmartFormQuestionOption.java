/*
 * Represents one selectable option of a question, with a name, a numeric id and a UUID reference,
 * compared by value.
 */
package uk.co.elririx.smartforms.model;

import java.io.Serializable;
import java.util.UUID;

import uk.co.elririx.smartforms.util.ObjectUtils;

public class SmartFormQuestionOption implements Serializable {
    public String Name;

    public int Id;

    public UUID Reference;

    @Override
    public boolean equals(Object o) {
        if (super.equals(o))
            return true;

        if (!(o instanceof SmartFormQuestionOption))
            return false;

        SmartFormQuestionOption option = (SmartFormQuestionOption)o;
        // All three fields must match, and two null References count as equal.
        return ObjectUtils.areEqual(Name, option.Name)
                && Id == option.Id
                && (Reference == null && option.Reference == null
                    || Reference != null && Reference.equals(option.Reference));
    }
}
