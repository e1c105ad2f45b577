/*
 * Acts as the smart-form controller and callback, passing photo, dialog, cache and save calls on
 * to a SmartFormSource while tidying its files. When a form opens, it clears the cache folder and
 * deletes temp entries and question files whose names match no current form or question. Closing a
 * form clears the cache folder again. For pre-assembly forms it records a NOT_STARTED or STARTED
 * stage in state.json, and a STARTED form's cached answers are wrapped so they never expire.
 * getCache also converts photo metadata entries to their typed form and deletes the photo files
 * they report back.
 */
package com.dalrelor.bluebox.repositories;

import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.SmartFormStage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import java9.util.stream.Stream;

import org.joda.time.DateTime;

import ui.card.ItemIdentifier;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.containers.PhotoMetaDataCollection;
import uk.co.elririx.smartforms.events.FormCallback;
import uk.co.elririx.smartforms.events.FormController;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.QuestionTypes;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

public class SmartFormRepositoryInteractor implements FormController, FormCallback
{
    private final DebugLog log;
    private final SmartFormSource repository;
    private final Gson gson;

    public SmartFormRepositoryInteractor(SmartFormSource repository,
                                         Gson gson,
                                         DebugLog log)
    {
        this.repository = repository;
        this.gson = gson;
        this.log = log;
    }

    /**
     * Gathers the photo ids parsed from file names, ignoring files without one, and lets the
     * collection reconcile against them. It then deletes every file whose name contains an id the
     * collection returned, ignoring case.
     */
    private void removeSyncedPhotos(File[] files, PhotoMetaDataCollection collection)
    {
        ArrayList<String> filePhotoIds = new ArrayList<>();

        for (File file: files)
        {
            UUID uuid = repository.parseFileId(file);

            if (uuid != null)
                filePhotoIds.add(uuid.toString());
        }

        List<String> syncedPhotos = collection.syncWithRepositoryPhotoIds(filePhotoIds);

        for (String syncedId: syncedPhotos)
        {
            for (File file: files)
            {
                if (!file.getName().toLowerCase().contains(syncedId.toLowerCase()))
                    continue;

                file.delete();
            }
        }
    }

    /**
     * Round-trips the untyped value through JSON to get a PhotoMetaDataCollection. Only a
     * JsonSyntaxException gives null, which getCache treats as a non-photo entry.
     */
    private PhotoMetaDataCollection parseCollection (ExpiringValue container)
    {
        try {
            return gson.fromJson(gson.toJson(container.value),
                        PhotoMetaDataCollection.class);
        }
        catch (JsonSyntaxException ignored)
        {
            return null;
        }
    }

    private void deleteTempDirectory()
    {
        if (repository.getCacheDir().exists())
            FileHelper.deleteRecursive(repository.getCacheDir());
    }

    /**
     * A file is kept when its name contains any question reference, ignoring case, so reference
     * "Q1" also keeps "q10_photos". Other files are deleted recursively, and the outcome is
     * logged.
     */
    private void deleteObsoleteQuestionFiles(SmartForm smartForm)
    {
        File root = repository.getFormFile(smartForm);

        File[] files = root.listFiles();

        if (files == null || files.length == 0)
            return;

        for (File file: files)
        {
            boolean shouldDelete = true;

            for (SmartFormQuestion question: smartForm.Questions)
            {
                if (!file.getName().toLowerCase().contains(question.Reference.toLowerCase()))
                    continue;

                shouldDelete = false;
            }

            if (!shouldDelete)
                continue;

            FileHelper.deleteRecursive(file);

            if (file.exists())
                DebugLog.logError(this,"Failed to delete smartform question that no longer exists",null);
            else
                DebugLog.logDebug(this,"Deleted smartform question that no longer exists");
        }
    }

    /**
     * Applies the same rule to temp-folder entries, checked against form references. With no forms
     * at all it returns early, so an empty form list never clears the temp folder.
     */
    private void deleteObsoleteForms()
    {
        SmartForm [] forms = repository.getForms();

        if (forms.length == 0)
            return;

        File [] files = repository.getTempDir().listFiles();

        if (files == null || files.length == 0)
            return;

        for (File file: files)
        {
            boolean shouldDelete = true;

            for (SmartForm form: forms)
            {
                if (!file.getName().toLowerCase().contains(form.Reference.toLowerCase()))
                    continue;

                shouldDelete = false;
            }

            if (!shouldDelete)
                continue;

            FileHelper.deleteRecursive(file);
        }
    }

    /**
     * Only pre-assembly forms are tracked. Every other form counts as NOT_STARTED, as do a missing
     * or empty state.json and any read or parse error.
     */
    private SmartFormCompletionStage getCompletionStage(SmartForm smartForm)
    {
        if (smartForm.Stage != SmartFormStage.PRE_ASSEMBLY.ordinal())
            return SmartFormCompletionStage.NOT_STARTED;

        try
        {
            File file = new File(getFormDirectory(smartForm),"state.json");

            if (!file.exists())
                return SmartFormCompletionStage.NOT_STARTED;

            String text = FileHelper.readText(file);

            Gson gson = GsonHelper.createDateGson();

            StageHolder holder = gson.fromJson(text,StageHolder.class);

            if (holder == null)
                return SmartFormCompletionStage.NOT_STARTED;

            return holder.stage;
        }
        catch (IOException | JsonSyntaxException e)
        {
            DebugLog.logError("SmartFormBlueBox","SmartFormBlueBoxRepository.saveRetentionContainer",e);

            return SmartFormCompletionStage.NOT_STARTED;
        }
    }

    /**
     * The copy keeps key, expiry and value but never reports itself as expired.
     */
    private ExpiringValue wrapContainer(ExpiringValue container)
    {
        return new UnretainedContainer(container);
    }

    /**
     * Replaces state.json in the form folder with {"stage":"<name>"}, since Gson writes an enum by
     * its constant name. Non-pre-assembly forms are ignored, and a write error is only logged.
     */
    private void saveCompletionStage(SmartForm smartForm, SmartFormCompletionStage stage)
    {
        if (smartForm.Stage != SmartFormStage.PRE_ASSEMBLY.ordinal())
            return;

        try
        {
            File file = new File(getFormDirectory(smartForm),"state.json");

            file.getParentFile().mkdirs();
            file.delete();

            Gson gson = GsonHelper.createDateGson();

            FileHelper.writeText(gson.toJson(new StageHolder(stage)),file);
        }
        catch (IOException e)
        {
            DebugLog.logError("SmartFormBlueBox","SmartFormBlueBoxRepository.saveRetentionContainer",e);
        }
    }

    /**
     * Acts only on the first photo question whose reference matches questionRef, ignoring case;
     * questions of other types never match.
     */
    private void syncPhotos(SmartForm smartForm, String questionRef, PhotoMetaDataCollection collection)
    {
        for (SmartFormQuestion question: smartForm.Questions)
        {
            if (question.Type != QuestionTypes.TYPE_PHOTO.value || !question.Reference.equalsIgnoreCase(questionRef))
                continue;

            File [] photoFiles = repository.getQuestionFiles(smartForm,question);

            removeSyncedPhotos(photoFiles,collection);

            return;
        }
    }

    /**
     * Runs on each form open: clears the cache folder, then prunes temp entries of vanished forms,
     * then prunes files of vanished questions in this form's folder.
     */
    @Override
    public void onFormReady(SmartForm smartForm)
    {
        deleteTempDirectory();
        deleteObsoleteForms();
        deleteObsoleteQuestionFiles(smartForm);
    }

    @Override
    public void onPhotoRemoved(SmartForm smartForm, SmartFormQuestion question, UUID photoId)
    {
        repository.onPhotoRemoved(smartForm,question,photoId);
    }

    @Override
    public PhotoGalleryView.CapturedPhoto createPhoto()
    {
        return repository.createPhoto();
    }

    @Override
    public void onFormClosed(SmartForm smartForm)
    {
        // The source is told first; the cache folder is removed after it returns.
        repository.onFormClosed(smartForm);

        deleteTempDirectory();
    }

    public File getFormDirectory(SmartForm smartForm)
    {
        return repository.getFormDir(smartForm);
    }

    @Override
    public AnswerCache getCache(SmartForm smartForm)
    {
        AnswerCache cache = repository.getCache(smartForm);

        SmartFormCompletionStage stage = getCompletionStage(smartForm);

        // A started pre-assembly form keeps its cached answers regardless of expiry.
        if (smartForm.Stage == SmartFormStage.PRE_ASSEMBLY.ordinal() &&
                stage == SmartFormCompletionStage.STARTED)
        {
            if (cache.entries != null && cache.entries.length > 0)
            {
                // The array is rebuilt from UnretainedContainer copies, each carrying the same
                // key, expiry and value.
                cache.entries = Stream.of(cache.entries)
                        .map(x->wrapContainer(x))
                        .toArray(ExpiringValue[]::new);
            }
        }

        if (cache.entries == null || cache.entries.length == 0)
            return cache;

        // Entries are changed in place on the cache object from the source: photo values become
        // their typed collection, and files the collection returns are deleted.
        for (ExpiringValue container: cache.entries)
        {
            PhotoMetaDataCollection photoMetaDataCollection = parseCollection(container);

            if (photoMetaDataCollection == null)
                continue;

            container.value = photoMetaDataCollection;

            syncPhotos(smartForm,container.key,photoMetaDataCollection);
        }

        return cache;
    }

    @Override
    public List<ItemIdentifier> getPhotos(ExpiringValue container, SmartForm smartForm, SmartFormQuestion question)
    {
        return repository.getPhotos(container,smartForm,question);
    }

    @Override
    public void showPhotoDialog(SmartForm clickedForm, SmartFormQuestion question, PhotoGalleryView.CapturedPhoto createPhoto)
    {
        repository.showPhotoDialog(clickedForm, question, createPhoto);
    }

    @Override
    public void saveForm(SmartForm smartForm, FormAnswers formAnswers, AnswerCache cache)
    {
        this.repository.saveForm(smartForm, formAnswers, cache);

        // Saving a pre-assembly form marks it STARTED, so later getCache calls keep its entries;
        // markNotStarted undoes that.
        saveCompletionStage(smartForm,SmartFormCompletionStage.STARTED);
    }

    public void markNotStarted(SmartForm smartForm)
    {
        saveCompletionStage(smartForm,SmartFormCompletionStage.NOT_STARTED);
    }

    /**
     * Copies the form folder into uploadDirectory under its own name. PendingUploadRepository's
     * photo scan then looks for photos in this copy, the first subfolder of the upload folder.
     */
    public void copyFormTo(SmartForm smartForm, File uploadDirectory) throws IOException
    {
        File formDirectory = this.getFormDirectory(smartForm);

        File toDirectory = new File(uploadDirectory, formDirectory.getName());

        FileHelper.copyIntoDirectory(formDirectory,toDirectory);
    }

    /**
     * Overrides both expiry checks to return false, whatever the copied expiry says.
     */
    private class UnretainedContainer extends ExpiringValue
    {
        UnretainedContainer(ExpiringValue value)
        {
            super();

            this.key = value.key;
            this.expiry = value.expiry;
            this.value = value.value;
        }

        @Override
        public boolean isExpired()
        {
            return false;
        }

        @Override
        public boolean isExpiredAt(DateTime dateTime)
        {
            return false;
        }
    }

    private enum SmartFormCompletionStage
    {
        NOT_STARTED,
        STARTED
    }

    /**
     * Gson shape of state.json: a single stage field.
     */
    private class StageHolder
    {
        SmartFormCompletionStage stage;

        StageHolder (SmartFormCompletionStage stage)
        {
            this.stage = stage;
        }
    }

}
