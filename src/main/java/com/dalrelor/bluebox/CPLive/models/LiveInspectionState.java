/*
 * Tracks one live inspection through four statuses, moving from NOT_STARTED to TAKEN_PHOTOS via
 * takenPhotos, to WAITING via start and to INSPECTED via complete. Transitions return a new state
 * and leave the receiver as it was, except that takenPhotos hands back the same instance when the
 * status is not NOT_STARTED. start fills the job and inspector references, a deadline and the
 * error timeout from server replies; complete keeps these and attaches the status reply. The query
 * methods read the status, the deadline and the stored reply to tell the caller what may happen
 * next.
 */
package com.dalrelor.bluebox.CPLive.models;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckAvailabilityResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.LiveInspectResponse;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class LiveInspectionState implements Serializable {

    /**
     * Fixes an absolute moment when the object is built; later calls compare it with the clock at
     * call time.
     */
    public static class LiveInspectionDeadline implements Serializable {
        private static final long serialVersionUID = -5399712823141259134L;
        public DateTime inspectionDeadline;

        /**
         * E.g. an offset of 90 puts the deadline 90 seconds after construction.
         */
        public LiveInspectionDeadline(int timeOffset) {
            this.inspectionDeadline = DateTime.now().plusSeconds(timeOffset);
        }

        /**
         * The deadline is the construction moment, so isPassedDeadline turns true as soon as the
         * clock moves past it.
         */
        public LiveInspectionDeadline() {
            this.inspectionDeadline = DateTime.now();
        }

        public boolean isPassedDeadline() {
            return inspectionDeadline.isBeforeNow();
        }

        /**
         * Whole seconds from now to the deadline, negative once it has passed, e.g. 30 before it
         * and -5 five seconds after it.
         */
        public int secondsLeft() {
            DateTime now = DateTime.now();
            return Seconds.secondsBetween(now, inspectionDeadline).getSeconds();
        }
    }

    enum LiveInspectionStateStatus {
        NOT_STARTED,
        TAKEN_PHOTOS,
        WAITING,
        INSPECTED
    };

    private static final long serialVersionUID = 4284772130360725705L;
    public UUID jobReference;
    public String inspectorReference;
    public LiveInspectionDeadline inspectionDeadline;
    public LiveInspectionStateStatus status;
    public Integer errorTimeout;
    public boolean canIgnore;
    public CheckStatusResponse liveInspectResult;

    /**
     * A fresh state has no references, deadline, timeout or result, so isAwaitingInspection,
     * hasTimedOut and isConformant all return false for it.
     */
    public LiveInspectionState() {
        jobReference = null;
        inspectorReference = null;
        inspectionDeadline = null;
        status = LiveInspectionStateStatus.NOT_STARTED;
        errorTimeout = null;
        canIgnore = true;
        liveInspectResult = null;
    }

    /**
     * Builds a WAITING state from the two server replies without reading this instance, so any
     * status held here, TAKEN_PHOTOS included, is replaced; e.g. SecondsToInspect 120 and
     * SecondsToTimeout 30 give a deadline two minutes from now and errorTimeout 30.
     */
    public LiveInspectionState start(LiveInspectResponse details, CheckAvailabilityResponse timeout) {
        LiveInspectionState state = new LiveInspectionState();
        state.jobReference = details.Reference;
        state.inspectorReference = details.InspectorConnection;
        state.inspectionDeadline = new LiveInspectionDeadline(timeout.SecondsToInspect);
        state.status = LiveInspectionStateStatus.WAITING;
        state.errorTimeout = timeout.SecondsToTimeout;
        state.canIgnore = timeout.CanIgnore;
        state.liveInspectResult = null;
        return state;
    }

    /**
     * Shares the references, deadline and timeout with this state through the private copy
     * constructor and attaches the reply that isConformant later reads.
     */
    public LiveInspectionState complete(CheckStatusResponse checkStatus) {
        LiveInspectionState state = new LiveInspectionState(this, LiveInspectionStateStatus.INSPECTED);
        state.liveInspectResult = checkStatus;
        return state;
    }

    /**
     * True only while a deadline exists, the status is not INSPECTED and the deadline has not
     * passed; states that were never started have no deadline and return false.
     */
    public boolean isAwaitingInspection() {
        if (hasBeenInspected())
            return false;
        if (inspectionDeadline == null)
            return false;
        return !inspectionDeadline.isPassedDeadline();
    }

    /**
     * Null when no deadline was set; otherwise the value goes negative after the deadline.
     */
    public Integer secondsLeft() {
        if (inspectionDeadline == null) {
            return null;
        }
        return inspectionDeadline.secondsLeft();
    }

    public boolean hasBeenInspected() {
        return status == LiveInspectionStateStatus.INSPECTED;
    }

    /**
     * Only a stored reply can make a state conformant; before complete, or after complete with a
     * null reply, the answer is false.
     */
    public boolean isConformant() {
        if (liveInspectResult == null)
            return false;
        return !liveInspectResult.NonConformance;
    }

    /**
     * The caller supplies the elapsed seconds; with errorTimeout 30, 29 gives false and 30 gives
     * true, while a state without a timeout never times out.
     */
    public boolean hasTimedOut(int seconds) {
        if (errorTimeout == null)
            return false;

        return (seconds >= errorTimeout);
    }

    /**
     * Photos may be retaken only before start, in NOT_STARTED or TAKEN_PHOTOS.
     */
    public boolean canRetakePhotos() {
        switch (status) {
            case WAITING:
            case INSPECTED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Calling it again, or after start, returns this unchanged, so the status never moves
     * backwards.
     */
    public LiveInspectionState takenPhotos() {
        switch (status) {
            case NOT_STARTED:
                return new LiveInspectionState(this, LiveInspectionStateStatus.TAKEN_PHOTOS);
            default:
                return this;
        }
    }

    /**
     * Also true for TAKEN_PHOTOS, not only after start.
     */
    public boolean hasStarted() {
        return !(status == LiveInspectionStateStatus.NOT_STARTED);
    }

    public boolean hasTakenPhotos() {
        switch (status) {
            case TAKEN_PHOTOS:
            case WAITING:
            case INSPECTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shallow copy: the new state shares the deadline and reply objects with copy and differs only
     * in status.
     */
    private LiveInspectionState(LiveInspectionState copy, LiveInspectionStateStatus newStatus) {
        this.jobReference = copy.jobReference;
        this.inspectorReference = copy.inspectorReference;
        this.inspectionDeadline = copy.inspectionDeadline;
        this.status = newStatus;
        this.errorTimeout = copy.errorTimeout;
        this.canIgnore = copy.canIgnore;
        this.liveInspectResult = copy.liveInspectResult;
    }

}
