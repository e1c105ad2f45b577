package com.dalrelor.bluebox.smartform.net;

import com.dalrelor.bluebox.objects.ByteRecord;
import com.dalrelor.bluebox.objects.FileCopy;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;

import java.io.File;
import java.net.URL;
import java.util.Map;

/**
 * Source of the server URLs. JointManagerUrls builds them from one base URL plus the current
 * welder and profile references.
 */
public interface UrlProvider {
  /**
   * Create a {@link URL} that notifies the server that messages have been received.
   *
   */
  URL getMessageReceiptUrl();

  URL getPlatformVersionUrl();

  URL getImportFileUrl(FileCopy fileCopy);

  URL getWeldHistoryUrl();

  URL getAvailabilityCheckUrl();

  URL getCutoutConfirmationUrl();

  /**
   * JointManagerUrls throws IllegalArgumentException when extendedSyncData is null.
   */
  URL getDeactivateControlBoxUrl(ByteRecord extendedSyncData, String serialNumber, String challengeResponse);

  /**
   * action is written as the operation, and every entry of params is written after it.
   */
  URL getWelderHandlerUrl(String action, Map<String, String> params);

  URL getLiveInspectUrl();

  URL getSaveDebugLogUrl();

  URL getDiagPostTestUrl();

  /**
   * Create a {@link URL} to retrieve messages that have not been received yet.
   *
   */
  URL getNewMessagesUrl();

  URL getCheckStatusUrl(String location, String welderReference);

  URL getSmartFormAnswerUrl(PendingUploadRepository.SmartFormUploadMetaData metaData);

  URL getPhotoUploadUrl(PendingUploadRepository.SmartFormUploadMetaData metaData, File file);
}
