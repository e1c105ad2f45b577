/*
 * Runs a form session: startForm shows the form dialog through SmartFormDialogController, and view
 * and button events come back through the FormListener methods. Each event is posted to a private
 * background Handler thread, which updates the shared FormAnswers store. Dialog work and result
 * delivery go back to the UI thread through dialogController.runOnUiThread. startForm sets
 * currentForm and currentAnswers, and later answer and save tasks read them, so startForm must run
 * before any view event arrives. Saving passes the answers through the ResultFilter to build the
 * AnswerCache that formRepository stores, and finishing dismisses the dialog and hands a
 * SmartFormResult to the ResultCallback.
 */
package uk.co.elririx.smartforms;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import ui.card.ItemIdentifier;
import uk.co.elririx.dynamicviewbuilder.interfaces.DateTimePickerValueSelectedListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnSpinnerItemSelectedListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.TextChangedWatcher;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView.CapturedPhoto;
import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.containers.PhotoMetaDataCollection;
import uk.co.elririx.smartforms.events.FormCallback;
import uk.co.elririx.smartforms.events.FormController;
import uk.co.elririx.smartforms.events.FormListener;
import uk.co.elririx.smartforms.events.LocationProvider;
import uk.co.elririx.smartforms.events.Logger;
import uk.co.elririx.smartforms.util.LogAdapter;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.PhotoMetaData;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import uk.co.elririx.smartforms.model.SmartFormResult;

public class SmartFormController implements FormListener {

    /**
     * Receives the outcome of a session: a result with answers after a confirmed save, a result
     * flagged Cancelled on cancel, or null when startForm was given no form.
     */
    @FunctionalInterface
    public interface ResultCallback {
        void onResult(SmartFormResult result);
    }

    /**
     * Builds the cache to persist from the current answers; returning null makes persistResult
     * skip the save entirely.
     */
    @FunctionalInterface
    public interface ResultFilter {
        AnswerCache filter(SmartForm form, FormAnswers answers, AnswerCache cache);
    }

    private final TextChangedWatcher textWatcher = new TextChangedWatcher() {
        @Override
        public void afterTextChanged(int viewId, Editable editable) {
            // The Editable is turned into a String here, before posting, so the background task
            // stores the text as it was at this event rather than reading a buffer the view may
            // have changed since.
            final String text = editable.toString();
            handler.post(() -> setAnswer(viewId, text));
        }

        private void setAnswerText(int viewId, Editable editable) {
            setAnswer(viewId, editable.toString());
        }
    };

    private final SmartFormDialogController dialogController;
    private FormController formRepository;
    private final FormAnswers answerStore;
    private final LocationProvider photoSource;
    /**
     * Bound to the Looper of a dedicated HandlerThread; tasks posted to it run one at a time in
     * order, so answer updates, validation and photo changes never overlap each other.
     */
    private final Handler handler;
    private Logger logger;
    private int dialogKey;
    private ResultCallback resultCallback;
    private FormCallback eventListener;
    private ResultFilter resultFilter;
    /**
     * Cached answers for currentForm, fetched from formRepository in startForm with expired
     * entries removed; used to prefill the dialog and as the cache the ResultFilter fills.
     */
    private AnswerCache currentAnswers;
    private SmartForm currentForm;

    private final OnSpinnerItemSelectedListener spinnerListener = new OnSpinnerItemSelectedListener() {
        @Override
        public void onItemSelected(int viewId, AdapterView<?> adapterView, View view, int position, long rowId) {
            // rowId is the spinner row id from DropdownAdapter.getItemId. That is the option's Id
            // (or NO_SELECTION for the placeholder), not the row position.
            handler.post(() -> setAnswerId(viewId, rowId));
        }

        private void setAnswerId(int viewId, long optionId) {
            // The option Id itself, not the row position, is stored as the answer for the question
            // at viewId.
            setAnswer(viewId, optionId);
        }
    };

    private final DateTimePickerValueSelectedListener dateListener = new DateTimePickerValueSelectedListener() {
        @Override
        public void onValueSelected(int questionIndex, Date date) {
            // The first argument is the question index that the picker was built with.
            handler.post(() -> setAnswerDate(questionIndex, date));
        }

        private void setAnswerDate(int questionIndex, Date date) {
            // Dates are stored as text in DATE_FORMAT (year-month-day), the same pattern
            // createDatePicker parses when it prefills the picker.
            setAnswer(questionIndex, new DateTime(date).toString(SmartFormDialogController.DATE_FORMAT));
        }
    };

    @Override
    public void onSpinnerItemSelected(int viewId, AdapterView<?> adapterView, View view, int position, long rowId) {
        spinnerListener.onItemSelected(viewId, adapterView, view, position, rowId);
    }

    @Override
    public void onValueSelected(int resId, Date date) {
        dateListener.onValueSelected(resId, date);
    }

    @Override
    public void onTextChanged(int resId, Editable editable) {
        textWatcher.afterTextChanged(resId, editable);
    }

    public SmartFormController(Activity activity, LocationProvider photoSource, FormController formRepository, Logger logger, int dialogKey) {

        this.formRepository = formRepository;
        this.photoSource = photoSource;
        // A no-op callback so notifyResult can run before startForm supplies a real one.
        this.resultCallback = _x -> {};
        this.dialogKey = dialogKey;
        // A null logger is replaced by LogAdapter, so later logger calls need no null checks.
        this.logger = logger == null ? new LogAdapter() : logger;
        answerStore = new FormAnswers(activity.getResources(), this.logger);

        // The thread must be started before getLooper is called, since getLooper on a thread that
        // isn't alive returns null.
        final HandlerThread thread = new HandlerThread("smartform.datahandler.thread");
        thread.start();
        handler = new Handler(thread.getLooper());

        this.dialogController = new SmartFormDialogController(activity, SmartFormDialogController.DATE_FORMAT, this, formRepository, this.logger);

        // Default filter: returns null (no save) when there is no cache, no form or no answer at
        // all; otherwise it empties the cache and copies back only answered questions with a
        // positive retention. For example, questions with retentions of 0, 60 and 120 seconds,
        // with the last two answered, leave two entries in the cache.
        this.resultFilter = (form, answers, cache) -> {
            if(cache == null || form == null || !answers.hasAnswers()) {
                return null;
            }

            cache.clear();
            for (SmartFormQuestion question : form.Questions) {
                if (question.getSecondsRetention() > 0 && answers.hasAnswer(question)) {
                    cache.updateFromAnswers(question, answers);
                }
            }

            return cache;
        };
    }

    @Override
    public void onFormLoaded(SmartForm form) {
        // Sent by the OK button; validation reads the answer store, so it runs on the handler
        // thread after any answer updates already queued.
        handler.post(() -> validateForm(form));
    }

    @Override
    public void onPhotoDeleted(SmartForm form, SmartFormQuestion question, UUID photoId) {
        handler.post(() -> deletePhoto(form, question, photoId));
    }

    @Override
    public void onFormSaved(SmartForm form) {
        // Sent by the dialog's Cancel button: the result carries only the form, flagged Cancelled,
        // with no answers or payload.
        final SmartFormResult result = new SmartFormResult(form);
        result.Cancelled = true;
        dialogController.runOnUiThread(() -> finishWithResult(result));
    }

    @Override
    public void onFormCleared(SmartForm form) {
        // Sent after the user confirms Clear; the form is closed in the repository and then
        // started again.
        handler.post(() -> openForm(form));
    }

    @Override
    public void onPhotoSelected(SmartForm form, SmartFormQuestion question, CapturedPhoto photo) {
        handler.post(() -> addPhoto(form, question, photo));
    }

    @Override
    public void onPhotosChanged(SmartFormQuestion question, List<ItemIdentifier> images, ExpiringValue answerCache) {
        // Only the stored photo metadata in answerCache is used; the images list is not read here.
        handler.post(() -> addPhotoMetaData(answerCache, question));
    }

    /**
     * The host activity must call this from its own onActivityResult, or the dialog's question
     * views never receive results of activities they started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dialogController.onActivityResult(requestCode, resultCode, data);
    }

    /****************************************************************************/
    // PUBLIC METHODS

    public void startForm(SmartForm form, ResultCallback callback) {
        // Replaces the callback of any earlier session, which will no longer be told a result.
        this.resultCallback = callback;

        // Any dialog still showing is dismissed on the UI thread, and the previous session's
        // answers are dropped right after.
        dialogController.runOnUiThread(this::cancelPending);

        answerStore.clear();

        if (form == null) {
            // No form to show: report an empty result.
            dialogController.runOnUiThread(this::clearResult);
            return;
        }

        // The listener is told the form is ready before the dialog is posted, so its notification
        // runs first on the UI thread.
        if (eventListener != null) {
            dialogController.runOnUiThread(() -> notifyFormSaved(form));
        }

        // currentForm and currentAnswers are set before the dialog is posted, because view events
        // index into currentForm.Questions and saves fill currentAnswers; removeExpired keeps
        // stale values from prefilling the views.
        currentAnswers = formRepository.getCache(form);
        currentAnswers.removeExpired();
        currentForm = form;

        dialogController.runOnUiThread(() -> showDialog(form));
    }

    public void setRepositoryInteractor(FormController formRepository) {
        this.formRepository = formRepository;
    }

    public void setListener(FormCallback listener) {
        this.eventListener = listener;
    }

    public void setResultFilter(ResultFilter filter) {
        this.resultFilter = filter;
    }

    public void cancelPending() {
        dialogController.dismiss();
    }

    public boolean isDialogShowing() {
        return dialogController.isShowing();
    }

    /****************************************************************************/
    // PRIVATE METHODS

    private void deletePhoto(SmartForm form, SmartFormQuestion question, UUID id) {
        // The repository removes the photo first, then the answer store drops its metadata, then
        // the filtered answers are saved.
        formRepository.onPhotoRemoved(form, question, id);
        answerStore.removePhoto(question, id);
        persistResult();
    }

    private void setAnswer(int questionIndex, Object answer) {
        // questionIndex is the position the view was built with in showForm. It must stay an index
        // into currentForm.Questions.
        final SmartFormQuestion question = currentForm.Questions[questionIndex];
        answerStore.setAnswer(question, answer);
    }

    private void addPhoto(SmartForm form, SmartFormQuestion question, CapturedPhoto photo) {
        // The repository is told of the capture before the photo's metadata (current time, photo
        // id and current location) is added to the answers and saved.
        formRepository.showPhotoDialog(form, question, photo);

        PhotoMetaData metaData = new PhotoMetaData();
        metaData.created = new Date();
        metaData.reference = photo.getId();
        metaData.location = photoSource.getLocation();

        updateAnswersFromPhoto(question, photo);

        persistResult();
    }

    private void addPhotoMetaData(ExpiringValue answers, SmartFormQuestion question) {
        // Metadata is copied into the answer store only when at least one entry exists, so an
        // empty cached value leaves the question's photos untouched.
        PhotoMetaDataCollection metaData = PhotoMetaDataCollection.CreateFrom(answers);

        if(metaData.count() > 0) {
            answerStore.setPhotos(question, metaData);
        }
    }

    private void finishSaved(SmartFormResult result) {
        // The dialog is dismissed before the callback runs, so the callback sees isDialogShowing
        // as false.
        cancelPending();

        // Send the callback
        notifyResult(result);
    }

    private void openForm(SmartForm form) { // reopens the form after it has been cleared
        // The repository hears of the close before startForm clears the answer store and shows the
        // dialog again with the current callback.
        formRepository.onFormClosed(form);
        startForm(form, resultCallback);
    }

    private void validateForm(SmartForm form) {
        // Validation may also mark fields through dialogController; with no errors the user is
        // asked to confirm, otherwise the error list is shown and the form stays open.
        List<String> errors = answerStore.validate(form, dialogController);

        if(errors.isEmpty()) {
            ConfirmCallback callback = result -> saveIfConfirmed(form, result);
            dialogController.runOnUiThread(() -> runConfirm(callback));
        }
        else {
            dialogController.runOnUiThread(() -> showErrors(errors));
        }
    }

    private void showErrors(List<String> errors) {
        dialogController.showErrorList(errors);
    }

    private void runConfirm(ConfirmCallback callback) {
        dialogController.confirmComplete(callback);
    }

    /**
     * Called with false when the user declines, in which case nothing is saved and the form stays
     * open. On confirm the result gets the JSON payload and the answer store itself, the filtered
     * answers are persisted, and the dialog is closed and the callback run on the UI thread.
     */
    private void saveIfConfirmed(SmartForm form, boolean result) {
        if(result) {
            SmartFormResult callback = new SmartFormResult(form);
            callback.AnswerPayload = answerStore.toJson();
            callback.Answers = answerStore;

            persistResult();

            dialogController.runOnUiThread(() -> finishSaved(callback));
        }
    }

    private void finishWithResult(SmartFormResult result) {
        cancelPending();
        notifyResult(result);
    }

    private void updateAnswersFromPhoto(SmartFormQuestion question, CapturedPhoto photo) {
        PhotoMetaData metaData = new PhotoMetaData();
        metaData.created = new Date();
        metaData.reference = photo.getId();
        metaData.location = photoSource.getLocation();
        answerStore.addPhoto(question, metaData);
    }

    /**
     * Saves only when the filter returns a cache; with the default filter that means a form and
     * cache exist and at least one question is answered.
     */
    private void persistResult() {
        AnswerCache cache = resultFilter.filter(currentForm, answerStore, currentAnswers);
        if(cache != null) {
            formRepository.saveForm(currentForm, answerStore, cache);
        }
    }

    private void notifyResult(SmartFormResult result) {
        resultCallback.onResult(result);
    }

    private void clearResult() {
        // A null result tells the callback that no form was shown.
        notifyResult(null);
    }

    private void notifyFormSaved(SmartForm form) {
        eventListener.onFormReady(form);
    }

    private void showDialog(SmartForm form) {
        // dialogKey is passed on to the dialog's view container.
        dialogController.showForm(form, currentAnswers, dialogKey);
    }

    @Override
    protected void finalize() {
        // Drops queued tasks and stops the looper, so the background thread ends once the
        // controller is collected.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * Receives true when the user picks Yes or OK, and false for No.
     */
    public interface ConfirmCallback {
        void onConfirm(boolean result);
    }
}
