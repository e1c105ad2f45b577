/*
 * Outcomes that a check of the upload queue count can report.
 */
package com.dalrelor.bluebox.interactors;

public enum CheckUploadQueueCountResult {
    OK,
    UNLOCKED,
    NEAR_LIMIT,
    REACHED_LIMIT
}
