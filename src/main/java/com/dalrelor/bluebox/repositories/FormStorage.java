/*
 * Pairs a base directory with a welder profile and derives that welder's form list and form folder
 * from them.
 */
package com.dalrelor.bluebox.repositories;

import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.io.File;

import uk.co.elririx.smartforms.model.SmartForm;

public class FormStorage {
    private final File baseDir;
    private final WelderProfile profile;

    public FormStorage(File file, WelderProfile welderProfile) {
        this.baseDir = file;
        this.profile = welderProfile;
    }

    SmartForm[] getForms() {
        SmartForm[] forms = this.profile.SmartForms;
        // A null SmartForms array becomes an empty array, so callers can always iterate.
        return forms == null ? new SmartForm[0] : forms;
    }

    File getFormDir() {
        // The folder is baseDir/smartforms/<profile Reference>.
        return new File(new File(this.baseDir, "smartforms"), this.profile.Reference);
    }
}
