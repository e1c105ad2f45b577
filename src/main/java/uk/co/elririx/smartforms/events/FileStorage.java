/*
 * Declares file locations for forms: a directory and file per form, files per question, cache and
 * temp directories, and a UUID taken from a file. It extends FormController, so implementers also
 * handle form data and photos.
 */
package uk.co.elririx.smartforms.events;

import java.io.File;
import java.util.UUID;

import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

/**
 * Helper methods for accessing data files on local storage
 */
public interface FileStorage extends FormController {

    File getFormDir(SmartForm form);

    File getFormFile(SmartForm form);

    UUID parseFileId(File file);

    File[] getQuestionFiles(SmartForm form, SmartFormQuestion question);

    File getCacheDir();

    File getTempDir();

}
