/*
 * Sorts an upload queue count into a CheckUploadQueueCountResult, where an unlock time still in
 * the future overrides the limit checks.
 */
package com.dalrelor.bluebox.interactors

import com.dalrelor.bluebox.objects.DebugLog
import org.joda.time.DateTime

fun checkUploadQueueCount(queueCount: Int, unlockTime: DateTime?): CheckUploadQueueCountResult {

    DebugLog.logDebug(
        "CheckUploadQueueCount.kt",
        String.format("Current queue limit %d:%s", queueCount, unlockTime)
    )

    return if (queueCount < 20) CheckUploadQueueCountResult.OK
    else {
        // From 20 upward, a future unlockTime wins before any limit check; for example, 30 with an
        // unlock time ahead gives UNLOCKED.
        if (unlockTime != null && unlockTime.isAfterNow) {
            return CheckUploadQueueCountResult.UNLOCKED
        }

        // Counts 20 to 24 give NEAR_LIMIT, and 25 or more give REACHED_LIMIT.
        if (queueCount < 25)
            CheckUploadQueueCountResult.NEAR_LIMIT
        else
            CheckUploadQueueCountResult.REACHED_LIMIT
    }
}
