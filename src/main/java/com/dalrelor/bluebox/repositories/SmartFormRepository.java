/*
 * Serves both form file storage and the welder's form list through one SmartFormSource. The
 * constructor builds a PhotoRepository rooted at the per-welder folder from FormStorage, with an
 * image compressor for saved photos. Each FileStorage method forwards its arguments unchanged to
 * that repository and returns its result. Only getForms goes to FormStorage, which reads the list
 * from the profile rather than from disk.
 */
package com.dalrelor.bluebox.repositories;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrelor.bluebox.helpers.ImageResizer;
import com.dalrelor.bluebox.objects.DebugLog;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.UUID;

import ui.card.ItemIdentifier;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.events.FileStorage;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.PhotoRepository;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

public class SmartFormRepository implements SmartFormSource {
    /**
     * This is the PhotoRepository that receives every FileStorage call, including form saving,
     * caching and photo handling.
     */
    private final FileStorage formStore;
    private final FormStorage paths;

    public SmartFormRepository(FormStorage formStorage, DebugLog debugLog, Gson gson, Context context) {
        // The compressor passes the source and target paths to ImageResizer with a 1920 by 1920
        // bound, JPEG format and quality 60.
        PhotoRepository.FileCompressor imageProcessor = (source, target) -> ImageResizer.resizeImage(source.getPath(), target.getPath(), 1920, 1920, Bitmap.CompressFormat.JPEG, 60);
        // The form directory is computed once here, so later changes to the profile's Reference do
        // not move where forms are stored.
        this.formStore = new PhotoRepository(context, formStorage.getFormDir(), DebugLog.createLogCallback(), imageProcessor, "com.dalrelor.bluebox");
        this.paths = formStorage;
    }

    /**
     * From here through showPhotoDialog, each override is a pure pass-through to formStore with
     * the same arguments.
     */
    @Override // uk.co.elririx.smartforms.events.FileStorage
    public File getCacheDir() {
        return this.formStore.getCacheDir();
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public AnswerCache getCache(SmartForm smartForm) {
        return this.formStore.getCache(smartForm);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public File getFormDir(SmartForm smartForm) {
        return this.formStore.getFormDir(smartForm);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public File getFormFile(SmartForm smartForm) {
        return this.formStore.getFormFile(smartForm);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public File[] getQuestionFiles(SmartForm smartForm, SmartFormQuestion smartFormQuestion) {
        return this.formStore.getQuestionFiles(smartForm, smartFormQuestion);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public File getTempDir() {
        return this.formStore.getTempDir();
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public List<ItemIdentifier> getPhotos(ExpiringValue expiringValue, SmartForm smartForm, SmartFormQuestion smartFormQuestion) {
        return this.formStore.getPhotos(expiringValue, smartForm, smartFormQuestion);
    }

    /**
     * Photo creation and removal also go straight to formStore, so compression uses the resizer
     * set in the constructor.
     */
    @Override // uk.co.elririx.smartforms.events.FileStorage
    public PhotoGalleryView.CapturedPhoto createPhoto() {
        return this.formStore.createPhoto();
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public void onFormClosed(SmartForm smartForm) {
        this.formStore.onFormClosed(smartForm);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public void onPhotoRemoved(SmartForm smartForm, SmartFormQuestion smartFormQuestion, UUID uuid) {
        this.formStore.onPhotoRemoved(smartForm, smartFormQuestion, uuid);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public UUID parseFileId(File file) {
        return this.formStore.parseFileId(file);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public void saveForm(SmartForm smartForm, FormAnswers formAnswers, AnswerCache answerCache) {
        this.formStore.saveForm(smartForm, formAnswers, answerCache);
    }

    @Override // uk.co.elririx.smartforms.events.FileStorage
    public void showPhotoDialog(SmartForm smartForm, SmartFormQuestion smartFormQuestion, PhotoGalleryView.CapturedPhoto capturedPhoto) {
        this.formStore.showPhotoDialog(smartForm, smartFormQuestion, capturedPhoto);
    }

    @Override // com.dalrelor.bluebox.repositories.SmartFormSource
    public SmartForm[] getForms() {
        return this.paths.getForms();
    }
}
