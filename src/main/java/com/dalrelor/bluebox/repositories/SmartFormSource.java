/*
 * A FileStorage that can also list the SmartForms to show.
 */
package com.dalrelor.bluebox.repositories;

import uk.co.elririx.smartforms.events.FileStorage;
import uk.co.elririx.smartforms.model.SmartForm;

public interface SmartFormSource extends FileStorage {
    SmartForm[] getForms();
}
