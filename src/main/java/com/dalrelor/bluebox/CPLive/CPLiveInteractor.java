/*
 * Runs a remote live inspection through LiveInspectApi and reports its progress to a
 * StatusListener. performInspection drives the sequence: mark photos as taken, check the network
 * and inspector availability, upload the LiveInspect, then poll checkStatus until the result is
 * complete, the wait ends or stop() is called. Each step replaces the shared inspectionState with
 * the value returned by a transition method. Failures go through fail, which records lastError
 * before sending ERROR. Listener callbacks run on the calling thread, and that thread stays
 * blocked while polling.
 */
package com.dalrelor.bluebox.CPLive;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckAvailabilityResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.LiveInspectResponse;
import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.CPLive.network.LiveInspectApi;
import com.dalrelor.bluebox.helpers.NetworkStatus;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.JointManager.JointManagerError;
import com.dalrelor.bluebox.objects.JointManager.JointManagerResponse;
import com.dalrelor.bluebox.objects.LiveInspect;
import com.dalrelor.bluebox.objects.State;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class CPLiveInteractor implements ICPLiveInteractor {

    /**
     * Thrown after an error has already been reported to the listener, so performInspection
     * catches it without reporting again.
     */
    private class HandledException extends Exception {
    }

    private final LiveInspectApi jointManager;
    /**
     * Replaced rather than changed on each transition (takenPhotos, start, complete); callers read
     * the current value through getInspectionState.
     */
    private LiveInspectionState inspectionState;
    /**
     * Set only by fail; the NOT_ENABLED and NO_INSPECTORS_AVAILABLE paths in handleJointError
     * leave it unchanged.
     */
    private CPLiveError lastError = null;
    /**
     * Stays null until a poll reports InspectionComplete.
     */
    private CheckStatusResponse inspectionResult = null;
    private DebugLog debugLog = null;
    /**
     * Cleared by stop(); the polling loop checks it at the start of each pass and returns without
     * sending any further status.
     */
    private boolean running = true;

    private Sleeper sleeper;

    /**
     * Injected delay used between polls so the one-second wait can be replaced, for example by a
     * no-op in tests.
     */
    @FunctionalInterface
    public interface Sleeper {
        void sleep(long millis) throws InterruptedException;
    }

    public CPLiveInteractor(
            LiveInspectApi jointManager,
            State state,
            Sleeper sleeper) {
        this.jointManager = jointManager;
        this.sleeper = sleeper;

        // A saved state lets an interrupted inspection resume; otherwise a fresh one is started.
        if (state.existingLiveInspectionState == null) {
            this.inspectionState = new LiveInspectionState();
        } else {
            this.inspectionState = state.existingLiveInspectionState;
        }
    }

    /**
     * Returns the no-op NullCPLiveInteractor when the feature is disabled; in that case debugLog
     * is dereferenced directly, so it must be non-null.
     */
    public static ICPLiveInteractor create(LiveInspectApi jointManager, State state, DebugLog debugLog, boolean cpLiveEnabled) {
        String tag = "CPLiveInteractor";
        if (!cpLiveEnabled) {
            debugLog.reportDebug(tag, "Creating null cp live interactor");
            return new NullCPLiveInteractor();
        }
        CPLiveInteractor interactor = new CPLiveInteractor(jointManager, state, Thread::sleep);
        interactor.setDebugLog(debugLog);
        return interactor;
    }

    /**
     * Returns the response only when inspectors are free; every other outcome returns null.
     * onStatus may be null, as it is from checkAvailable, so each notification is guarded.
     */
    private CheckAvailabilityResponse checkAvailability(NetworkStatus networkStatus, StatusListener onStatus) throws IOException {
        log("Checking CPLive availability");

        // An already inspected state short-circuits before any network call.
        if (inspectionState.hasBeenInspected()) {
            if (onStatus != null) {
                notifyStatus(CPLiveStatus.INSPECTION_COMPLETE, onStatus);
            }
            return null;
        }

        // checkNetwork returns true when offline, meaning the caller must stop.
        if (checkNetwork(networkStatus, onStatus)) {
            log("Network not available");
            return null;
        }

        JointManagerResponse result = jointManager.checkAvailability();
        log("Result is " + result.toString());

        // A server-side error takes precedence over any Result in the same response.
        if (null != result.Error) {
            if (onStatus != null) {
                handleJointError(result.Error, onStatus);
            }
            log("Error in response: " + result.Error.toString());
            return null;
        }

        CheckAvailabilityResponse availabilityResponse = (CheckAvailabilityResponse) result.Result;
        // A null Result and a false availability flag are treated alike, as no inspectors.
        if (availabilityResponse != null && availabilityResponse.isControlPointLiveAvailable()) {
            if (onStatus != null) {
                notifyStatus(CPLiveStatus.AVAILABLE, onStatus);
            }

            return availabilityResponse;
        } else {
            if (onStatus != null) {
                notifyStatus(CPLiveStatus.NO_INSPECTORS_AVAILABLE, onStatus);
            }
            log("No inspectors available");
            return null;
        }
    }

    /**
     * Requires a non-null listener, since notifyStatus calls it unconditionally.
     */
    private void fail(CPLiveError lastError, StatusListener onStatus) {
        this.lastError = lastError;
        if (this.lastError != null) {
            log("CP live error: " + this.lastError.name());
        }
        notifyStatus(CPLiveStatus.ERROR, onStatus);
    }

    /**
     * Maps server error codes to statuses: not-enabled becomes NOT_ENABLED, no free inspector or a
     * failed job allocation becomes NO_INSPECTORS_AVAILABLE, and every other code goes through
     * reportError as UNKNOWN_ERROR.
     */
    private void handleJointError(JointManagerError error, StatusListener onStatus) {

        switch (error.getJointManagerErrorCode()) {

            case NOT_FOUND_OPERATOR:
                reportError(error.toString(), onStatus);
                break;
            case NOT_FOUND_OPERATOR_PROFILE:
                reportError(error.toString(), onStatus);
                break;
            case NOT_FOUND_RECORD:
                reportError(error.toString(), onStatus);
                break;
            case CONTROL_POINT_LIVE_NOT_ENABLED:
                notifyStatus(CPLiveStatus.NOT_ENABLED, onStatus);
                break;
            case CONTROL_POINT_LIVE_NO_INSPECTORS_FREE:
                notifyStatus(CPLiveStatus.NO_INSPECTORS_AVAILABLE, onStatus);
                break;
            case CONTROL_POINT_LIVE_COULD_NOT_ALLOCATE_JOB:
                notifyStatus(CPLiveStatus.NO_INSPECTORS_AVAILABLE, onStatus);
                break;
            case UNKNOWN:
                reportError(error.toString(), onStatus);
                break;
            default:
                reportError(error.toString(), onStatus);
                break;
        }
    }

    private void handleException(Exception ex, StatusListener onStatus) {
        reportError(ex.getMessage(), onStatus);
    }

    private void reportError(String s, StatusListener onStatus) {
        log(s);
        fail(CPLiveError.UNKNOWN_ERROR, onStatus);
    }

    /**
     * When offline, records NO_INTERNET_CONNECTION only if a listener is present, but returns true
     * either way.
     */
    private boolean checkNetwork(NetworkStatus networkStatus, StatusListener onStatus) {
        if (!networkStatus.isConnected()) {
            if (onStatus != null) {
                fail(CPLiveError.NO_INTERNET_CONNECTION, onStatus);
            }
            return true;
        }
        return false;
    }

    private void logException(Exception e) {
        log(e.getMessage());
    }

    /**
     * Guarded by the instance debugLog, yet writes through the static DebugLog.logDebug.
     */
    private void log(String msg) {
        if (debugLog != null) {
            DebugLog.logDebug(this, msg);
        }
    }

    /**
     * Sends the inspection and advances the state to started. A server error is reported here and
     * then signalled with HandledException, so the caller stops without reporting twice.
     */
    private void uploadInspection(CheckAvailabilityResponse availabilityResponse, LiveInspect l, StatusListener onStatus) throws HandledException, IOException {
        notifyStatus(CPLiveStatus.UPLOADING, onStatus);
        DateTime requestRequestSentAt = DateTime.now();

        JointManagerResponse result = jointManager.requestLiveInspect(l);
        log("Received live inspect response");
        log("Live inspect response " + result);

        if (null != result.Error) {
            handleJointError(result.Error, onStatus);
            throw new HandledException();
        }

        LiveInspectResponse inspectResponse = (LiveInspectResponse) result.Result;

        // Pads the upload so it lasts at least five seconds. secondsBetween counts whole seconds,
        // so a 2.7-second reply gives 2 and a wait of 5000 - 2000 = 3000 ms; a reply after five
        // seconds or more skips the wait.
        Seconds secondsToResponse = Seconds.secondsBetween(requestRequestSentAt, DateTime.now());
        if (secondsToResponse != null && secondsToResponse.getSeconds() < 5) {
            int millisToWait = 5000 - (Math.abs(secondsToResponse.getSeconds()) * 1000);
            try {
                Thread.sleep(millisToWait);
            } catch (InterruptedException e) {
            }
        }

        // start combines the upload reply and the availability reply into the new state.
        inspectionState = inspectionState.start(inspectResponse, availabilityResponse);
        notifyStatus(CPLiveStatus.UPLOADED, onStatus);
        log("Transitioning to start");
    }

    /**
     * No null check, so callers that may hold a null listener must guard the call.
     */
    private void notifyStatus(CPLiveStatus status, StatusListener onStatus) {
        onStatus.onStatus(status, this);
    }

    /**
     * Blocks in one-second steps while the state is awaiting inspection and sends
     * WAITING_FOR_INSPECTION on each tick. An InterruptedException from the sleeper propagates to
     * performInspection.
     */
    private void awaitInspectionResult(StatusListener onStatus) throws InterruptedException {
        log("Waiting for live inspection result");

        notifyStatus(CPLiveStatus.WAITING_FOR_INSPECTION, onStatus);
        int i = 0;
        int secondsPassed = 0;
        while (inspectionState.isAwaitingInspection()) {
            if (!running) {
                return;
            }
            try {
                sleeper.sleep(1000);
                i++;

                //Only poll for result every 2 seconds
                if (i % 2 == 0) {
                    JointManagerResponse result = jointManager.checkStatus(inspectionState);
                    // Counts consecutive failed polls; any poll that returns a response resets it,
                    // whatever the response contains.
                    secondsPassed = 0;

                    if (result.Error != null) {
                        handleJointError(result.Error, onStatus);
                        return;
                    }

                    if (result.Result == null) {
                        log("Error: joint manager check status response is null");
                        fail(CPLiveError.UNKNOWN_ERROR, onStatus);
                        return;
                    }

                    if (((CheckStatusResponse) result.Result).InspectionComplete) {
                        inspectionState = inspectionState.complete((CheckStatusResponse) result.Result);
                        log("Transitioning to complete");
                        inspectionResult = (CheckStatusResponse) result.Result;
                        log("Live inspect result is " + result);
                        notifyStatus(CPLiveStatus.INSPECTION_COMPLETE, onStatus);
                        return;
                    } else {
                        notifyStatus(CPLiveStatus.WAITING_FOR_INSPECTION, onStatus);
                    }
                } else {
                    notifyStatus(CPLiveStatus.WAITING_FOR_INSPECTION, onStatus);
                }

            } catch (IOException e) {
                logException(e);
                // Only checkStatus throws IOException here, so each increment stands for one
                // failed poll, and hasTimedOut decides when enough have added up to a lost
                // connection.
                secondsPassed++;
                if (inspectionState.hasTimedOut(secondsPassed)) {
                    fail(CPLiveError.NO_INTERNET_CONNECTION, onStatus);
                    return;
                }
            }
        }

        // Reached only when isAwaitingInspection turns false without a completed result having
        // been seen.
        fail(CPLiveError.INSPECTION_TIMEOUT, onStatus);
    }

    @Override
    public CheckStatusResponse getInspectionResult() {
        return inspectionResult;
    }

    @Override
    public LiveInspectionState getInspectionState() {
        return inspectionState;
    }

    /**
     * Drives the whole flow and turns any exception into an ERROR status instead of throwing. A
     * state that is already awaiting inspection skips the availability check and upload and
     * resumes polling.
     */
    @Override
    public void performInspection(LiveInspect l, NetworkStatus networkStatus, StatusListener onStatus) {

        log("Performing live inspection");

        try {
            if (inspectionState.hasBeenInspected()) {
                log("Has been inspected");
                notifyStatus(CPLiveStatus.INSPECTION_COMPLETE, onStatus);
                return;
            }

            // Photos are marked as taken before the availability check, even when that check later
            // fails.
            inspectionState = inspectionState.takenPhotos();
            log("Transitioning to taken photos");

            if (!inspectionState.isAwaitingInspection()) {
                log("Not awaiting inspection so preparing new live inspection");
                CheckAvailabilityResponse availabilityRequest = checkAvailability(networkStatus, onStatus);
                if (availabilityRequest == null) {
                    return;
                }

                uploadInspection(availabilityRequest, l, onStatus);
            }

            // Checked again so that a resumed inspection, which skipped checkAvailability, also
            // stops when offline.
            if (checkNetwork(networkStatus, onStatus)) {
                log("Network not available after preparing live inspection");
                return;
            }

            awaitInspectionResult(onStatus);

        } catch (HandledException e) {
        } catch (SocketTimeoutException ex) {
            // A SocketTimeoutException from any request is reported as INSPECTION_TIMEOUT. Its
            // catch must precede the general one, because catching a subclass after Exception does
            // not compile.
            fail(CPLiveError.INSPECTION_TIMEOUT, onStatus);
        } catch (Exception e) {
            // Everything else, including an interrupted sleep, becomes UNKNOWN_ERROR with the
            // exception message logged.
            handleException(e, onStatus);
        }
    }

    /**
     * Queries availability without a listener, so no status is sent and lastError is not set; any
     * exception yields false.
     */
    @Override
    public boolean checkAvailable(NetworkStatus networkStatus) {
        try {
            return checkAvailability(networkStatus, null) != null;
        } catch (Exception e) {
            if (debugLog != null) {
                DebugLog.logException(this, e);
            }
        }

        return false;
    }

    @Override
    public CPLiveError getError() {
        return lastError;
    }

    public void setDebugLog(DebugLog debugLog) {
        this.debugLog = debugLog;
    }

    /**
     * Only ends the polling loop at its next check; a request already in progress and the upload
     * pause are not cut short.
     */
    @Override
    public void stop() {
        this.running = false;
    }
}
