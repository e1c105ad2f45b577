/*
 * Runs one SmartForm as a weld step and keeps its result. load passes the form to a
 * SmartFormHandler, whose callback stores the result and completes the future given to load.
 * getCompletion clears any earlier result and builds a new future around a FutureResultConsumer.
 * isSaveEnabled and getSmartFormResults read the stored result, and activity results are forwarded
 * to the handler. The controller-based constructor adapts the controller into a handler and
 * installs a filter that rebuilds the answers.
 */
package com.dalrelor.bluebox.interactors;

import android.content.Intent;

import com.dalrelor.bluebox.helpers.ActivityCallbacks;
import com.dalrelor.bluebox.helpers.FutureHelper;
import com.dalrelor.bluebox.managers.SmartFormHandler;

import java9.util.concurrent.CompletableFuture;
import java9.util.Optional;

import uk.co.elririx.smartforms.SmartFormController;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import uk.co.elririx.smartforms.model.SmartFormResult;

public class SmartFormInteractor implements WeldInteractorState {

    private SmartForm form;
    private Optional<SmartFormResult> result;
    private SmartFormHandler formManager;

    private Runnable onClose;

    public SmartFormInteractor(SmartForm form, SmartFormController formController, Runnable onClose) {
        this(form, ActivityCallbacks.toActivityResultListener(formController), onClose);

        // The filter returns null when the controller or form is missing or the result has no
        // answers; otherwise it clears c and refills it from each question of the form, in order.
        formController.setResultFilter((f, r, c) -> {
            if (c == null || f == null || !r.hasAnswers())
                return null;

            c.clear();

            for (SmartFormQuestion q: f.Questions)
                c.updateFromAnswers(q, r);

            return c;
        });
    }

    /**
     * scanResult must be non-null, since its Cancelled flag is read. A cancelled result is stored
     * as an empty Optional, the same value set on construction and in getCompletion.
     */
    private void completeWith(CompletableFuture cf, SmartFormResult scanResult) {
        result = Optional.ofNullable(scanResult);

        if (scanResult.Cancelled)
            result = Optional.empty();

        // The future carries no value; callers read the outcome through getSmartFormResults.
        cf.complete(null);
    }

    private void loadForm(CompletableFuture cf){
        formManager.onFormAction(form, scanResult -> completeWith(cf, scanResult));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        formManager.onActivityResult(requestCode, resultCode, data);
    }

    public void load(CompletableFuture cf) {
        loadForm(cf);
    }

    @Override
    public CompletableFuture<Void> getCompletion() {
        // Clears the previous run's result, so isSaveEnabled is false until the new form
        // completes.
        result = Optional.empty();
        return FutureHelper.create(new FutureResultConsumer(this));
    }

    @Override
    public boolean isInProgress() {
        // A form that cannot be cancelled is always reported as in progress.
        return !form.Cancellable;
    }

    @Override
    public boolean isUploadable() {
        return true;
    }

    @Override
    public void reset() {
        // Reset clears no state here; it only runs the onClose action given at construction.
        onClose.run();
    }

    @Override
    public Optional<SmartFormResult> getSmartFormResults() {
        return result;
    }

    /**
     * False while result is empty or the stored result is Cancelled.
     */
    @Override
    public boolean isSaveEnabled() {
        if (result.isEmpty())
            return false;
        return !result.get().Cancelled;
    }

    /**
     * The result starts empty, so nothing can be saved before the form has completed.
     */
    public SmartFormInteractor(SmartForm form, SmartFormHandler formHandler, Runnable onClose) {
        formManager = formHandler;
        this.form = form;
        result = Optional.empty();
        this.onClose = onClose;
    }
}
