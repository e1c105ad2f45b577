/*
 * Builds server request URLs by appending path segments and query parameters to one shared
 * HttpUrl.Builder. Each call changes that builder and returns a builder for chaining. build passes
 * the builder through the stored RequestTransform, a no-op by default, and converts the result to
 * a java.net.URL. MessageRequestBuilder and InspectionRequestBuilder add their handler path in
 * their constructors and hand back an AjaxRequestBuilder for the final build. Because every step
 * appends, reusing a builder would carry earlier parameters into the next URL.
 */
package com.dalrelor.bluebox.smartform.net;

import com.dalrelor.bluebox.repositories.PendingUploadRepository;

import java.net.URL;
import java.util.Map;

import okhttp3.HttpUrl;

class AjaxRequestBuilder {
  public interface RequestTransform {
    HttpUrl.Builder transform(HttpUrl.Builder urlBuilder);
  }

  /**
   * addQueryParameter appends rather than replaces, so calling two operation methods on one
   * builder gives two operation parameters.
   */
  private AjaxRequestBuilder setOperation(final String operation) {
    this.urlBuilder.addQueryParameter("operation", operation);
    return this;
  }

  /**
   * For example, followed by withPlatformVersion this gives a path ending in
   * JointManagerAjaxHandler.axd with the query operation=get_platform_version, before the
   * transform runs.
   */
  AjaxRequestBuilder withAjaxHandler() {
    this.urlBuilder.addPathSegment("JointManagerAjaxHandler.axd");
    return this;
  }

  InspectionRequestBuilder forInspection() {
    return new InspectionRequestBuilder(urlBuilder);
  }

  /**
   * Writes operation=deactivate_control_box, then the welder, profile, device and challenge values
   * as query parameters, in that order.
   */
  AjaxRequestBuilder deactivateControlBox(String welderRef, String profileRef, String manufacturer, String model, String firmwareVersion, String serialNumber, String challengeResponse) {
    this
        .urlBuilder
        .addQueryParameter("operation", "deactivate_control_box")
        .addQueryParameter("operator", welderRef)
        .addQueryParameter("profile", profileRef)
        .addQueryParameter("manufacturer", manufacturer)
        .addQueryParameter("model", model)
        .addQueryParameter("firmwareVersion", firmwareVersion)
        .addQueryParameter("serialNumber", serialNumber)
        .addQueryParameter("challengeCode", challengeResponse);
    return this;
  }

  AjaxRequestBuilder withDiagPostTest() {
    return setOperation("diag_post_test");
  }

  AjaxRequestBuilder withPlatformVersion() {
    return setOperation("get_platform_version");
  }

  AjaxRequestBuilder withImportFile(String fileName) {
    AjaxRequestBuilder req = setOperation("import_bluebox_file");

    // A null or empty file name leaves out operationref, so the query holds only
    // operation=import_bluebox_file.
    if (fileName != null && fileName.length() > 0) {
      req.urlBuilder.addQueryParameter("operationref", fileName);
    }

    return req;
  }

  MessageRequestBuilder messages() {
    return new MessageRequestBuilder(this);
  }

  /**
   * The action becomes the operation parameter, and each map entry follows in the map's iteration
   * order; a null map adds only the operation.
   */
  AjaxRequestBuilder withParams(String action, Map<String, String> params) {
    this.setOperation(action);

    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        this.urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
      }
    }

    return this;
  }

  AjaxRequestBuilder withSaveDebugLog() {
    return this.setOperation("save_debug_log");
  }

  AjaxRequestBuilder withTransform(RequestTransform transform) {
    this.transformer = transform;
    return this;
  }

  /**
   * Append the smartform path information to the {@link #urlBuilder}.
   *
   * @param metaData The details of the smartform answer to use.
   */
  AjaxRequestBuilder withSmartFormAnswer(PendingUploadRepository.SmartFormUploadMetaData metaData) {
    // HttpUrl.Builder keeps path and query apart, so these segments go at the end of the path
    // whatever was added before; the path gains api/v1/smartform/answer.
    this.urlBuilder.addPathSegment("api")
        .addPathSegment("v1")
        .addPathSegment("smartform")
        .addPathSegment("answer")
        .addQueryParameter("job", metaData.getJointReference())
        .addQueryParameter("smartform", metaData.getSmartFormReference())
        .addQueryParameter("operator", metaData.getWelderReference())
        .addQueryParameter("profile", metaData.getProfileReference());
    return this;
  }

  /**
   * Append the given query parameters to upload a photo to the server.
   *
   * @param questionId The QuestionId that was using the tag.
   * @param photoId The file name of the photo.
   */
  AjaxRequestBuilder withPhoto(String questionId, String photoId) {
    // Adds a photo segment after the existing path; JointManagerUrls calls this after
    // withSmartFormAnswer, so the path ends in answer/photo.
    this.urlBuilder.addPathSegment("photo")
        .addQueryParameter("question", questionId)
        .addQueryParameter("photoId", photoId);
    return this;
  }

  URL build() {
    return this.transformer.transform(this.urlBuilder).build().url();
  }

  AjaxRequestBuilder withWelderHandler() {
    this.urlBuilder.addPathSegment("WelderHandler.axd");
    return this;
  }

  /**
   * Constructor.
   *
   * @param baseUrl The url to build off.
   */
  AjaxRequestBuilder(HttpUrl baseUrl) {
    this(baseUrl.newBuilder());
  }

  /**
   * Every constructor starts with the no-op transform, so build works even when withTransform is
   * never called.
   */
  private AjaxRequestBuilder(HttpUrl.Builder urlBuilder) {
    this.urlBuilder = urlBuilder;
    this.transformer = NoopRequestTransform.INSTANCE;
  }

  private HttpUrl.Builder urlBuilder;
  private RequestTransform transformer;

  static class MessageRequestBuilder {
    AjaxRequestBuilder getNewMessages() {
      return ajaxBuilder.setOperation("get_new_messages");
    }

    AjaxRequestBuilder getNewMessagesReceipt() {
      return ajaxBuilder.setOperation("get_new_messages_receipt");
    }

    AjaxRequestBuilder getWeldHistory() {
      return ajaxBuilder.setOperation("get_weld_history");
    }

    AjaxRequestBuilder setCutoutConfirmation() {
      return ajaxBuilder.setOperation("set_cutout_confirmation");
    }

    private MessageRequestBuilder(AjaxRequestBuilder ajaxBuilder) {
      ajaxBuilder.urlBuilder.addPathSegments("MessageHandler.axd");
      this.ajaxBuilder = ajaxBuilder;
    }

    private AjaxRequestBuilder ajaxBuilder;
  }

  // Builds URLs under the Inspection/Live/ path.
  static class InspectionRequestBuilder {
    private AjaxRequestBuilder addParams(String welderRef, String profileRef) {
      this.urlBuilder.addPathSegment(welderRef);
      this.urlBuilder.addPathSegment(profileRef);

      // The returned builder is new and starts with the no-op transform, so a transform set on the
      // builder that created this inspection builder is not applied to this URL.
      return new AjaxRequestBuilder(urlBuilder);
    }

    AjaxRequestBuilder availabilityCheck(String welderRef, String profileRef) {
      this.urlBuilder.addPathSegment("AvailabilityCheck");
      return addParams(welderRef, profileRef);
    }

    /**
     * Unlike availabilityCheck and liveInspect, the segments here are CheckStatus, the welder
     * reference and the result, with no profile.
     */
    AjaxRequestBuilder checkStatus(String welderRef, String result) {
      this.urlBuilder.addPathSegment("CheckStatus");
      this.urlBuilder.addPathSegment(welderRef);
      this.urlBuilder.addPathSegment(result);

      return new AjaxRequestBuilder(urlBuilder);
    }

    AjaxRequestBuilder liveInspect(String welderRef, String profileRef) {
      this.urlBuilder.addPathSegment("LiveInspect");
      return addParams(welderRef, profileRef);
    }

    private InspectionRequestBuilder(HttpUrl.Builder builder) {
      this.urlBuilder = builder.addPathSegments("Inspection/Live/");
    }

    private HttpUrl.Builder urlBuilder;
  }
}
