package com.dalrelor.bluebox.objects.JointManager;

import java.io.Serializable;

/**
 * The Error part of a server reply: a numeric Code and a Message.
 */
public class JointManagerError implements Serializable {
    public int Code;
    public String Message;

    public enum JointManagerErrorCode {
        UNKNOWN(0),
        NOT_FOUND_OPERATOR(1),
        NOT_FOUND_OPERATOR_PROFILE(2),
        NOT_FOUND_RECORD(3),
        CONTROL_POINT_LIVE_NOT_ENABLED(4),
        CONTROL_POINT_LIVE_NO_INSPECTORS_FREE(5),
        CONTROL_POINT_LIVE_COULD_NOT_ALLOCATE_JOB(6);

        private final int value;

        JointManagerErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A code this app does not know gives UNKNOWN.
     */
    public JointManagerErrorCode getJointManagerErrorCode() {
        for (JointManagerErrorCode code : JointManagerErrorCode.values()) {
            if (code.getValue() == Code) return code;
        }
        return JointManagerErrorCode.UNKNOWN;
    }

    @Override
    public String toString() {
        return Code + ": " + Message;
    }
}
