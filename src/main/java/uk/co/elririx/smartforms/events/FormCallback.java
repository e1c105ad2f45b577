/*
 * Single-method callback that hands a SmartForm to onFormReady.
 */
package uk.co.elririx.smartforms.events;

import uk.co.elririx.smartforms.model.SmartForm;

/**
 * Form event callback
 */
@SuppressWarnings("UnusedDeclaration")

public interface FormCallback {

    void onFormReady(SmartForm form);
}
