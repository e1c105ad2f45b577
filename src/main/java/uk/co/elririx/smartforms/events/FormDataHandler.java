package uk.co.elririx.smartforms.events;

import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.model.SmartForm;

/**
 * Event provider to store and cache form answers
 */
public interface FormDataHandler {

    /** Implement to ensure persistence of the values captured in FormAnswers. **/
    void saveForm(SmartForm form, FormAnswers answers, AnswerCache cache);
    void onFormClosed(SmartForm form);
    /**
     * Supplies the form's AnswerCache, whose entries may be null before any put or clear.
     */
    AnswerCache getCache(SmartForm form);

}
