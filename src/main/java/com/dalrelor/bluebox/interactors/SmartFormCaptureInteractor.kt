/*
 * Runs a smart form capture as a weld interactor step and exposes its outcome as a future.
 * getResultFuture creates the future and passes it to captureForm, which asks the SmartFormHandler
 * to run the form. The handler's callback completes the future: empty on cancel, or holding the
 * form result and joint. It also holds the welder and profile read at completion time. Activity
 * results are passed straight through to the handler.
 */
package com.dalrelor.bluebox.interactors

import android.content.Intent
import com.dalrelor.bluebox.helpers.ActivityCallbacks
import com.dalrelor.bluebox.helpers.FutureHelper
import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks.WeldInteractorResult
import com.dalrelor.bluebox.managers.PostmanPat.PostmanPatJoint
import com.dalrelor.bluebox.managers.SmartFormHandler
import com.dalrelor.bluebox.managers.WelderManager
import java9.util.Optional
import java9.util.concurrent.CompletableFuture
import uk.co.elririx.smartforms.SmartFormController
import uk.co.elririx.smartforms.model.SmartForm
import uk.co.elririx.smartforms.model.SmartFormResult

class SmartFormCaptureInteractor(
    private val smartForm: SmartForm,
    private val joint: PostmanPatJoint,
    private val welderManager: WelderManager,
    private val smartFormManager: SmartFormHandler,
) : WeldInteractorCallbacks {

    /**
     * Convenience constructor that uses the WelderManager singleton and wraps a
     * SmartFormController through ActivityCallbacks to serve as the SmartFormHandler.
     */
    constructor(
        smartForm: SmartForm,
        joint: PostmanPatJoint,
        realSmartFormManager: SmartFormController
    ) : this(
        smartForm,
        joint,
        WelderManager.getInstance(),
        ActivityCallbacks.toActivityResultListener(realSmartFormManager)
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartFormManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun getResultFuture() = FutureHelper.create { future: CompletableFuture<Optional<WeldInteractorResult>> ->
        captureForm(future)
    }

    fun captureForm(future: CompletableFuture<Optional<WeldInteractorResult>>) {
        smartFormManager.onFormAction(smartForm) { formResult ->
            handleCaptureResult(future, formResult)
        }
    }

    private fun handleCaptureResult(
        future: CompletableFuture<Optional<WeldInteractorResult>>,
        result: SmartFormResult
    ) {
        // A cancelled form completes normally with an empty Optional, not exceptionally, so
        // callers see no result rather than an error.
        if (result.Cancelled)
            future.complete(Optional.empty())
        else
            future.complete(
                Optional.of(
                    WeldInteractorResult(
                        result,
                        joint,
                        welderManager.getWelder(),
                        welderManager.getProfile()
                    )
                )
            )
    }
}
