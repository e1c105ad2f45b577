package com.dalrelor.bluebox.smartform.net;

import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.ByteRecord;
import com.dalrelor.bluebox.objects.FileCopy;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import java9.util.Optional;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;

/**
 * Construct URLs to communicate with a joint manager instance.
 *
 *
 */
public class JointManagerUrls implements UrlProvider {
  /**
   * Provider returned by forManager when nobody is logged in. It uses this fixed base URL with
   * empty welder and profile references.
   */
  private JointManagerUrls() {
    this(
        HttpUrl.parse("https://www.server.example"),
        "",
        ""
    );
  }

  /**
   * Every helper goes through newWelderRequest, so the resulting builder carries
   * DefaultParamsTransform.
   */
  private AjaxRequestBuilder.MessageRequestBuilder newMessageRequest(final String welderRef) {
    return newWelderRequest(welderRef).messages();
  }

  private AjaxRequestBuilder newAjaxRequest(final String welderRef) {
    return newWelderRequest(welderRef).withAjaxHandler();
  }

  private AjaxRequestBuilder newSmartFormRequest(PendingUploadRepository.SmartFormUploadMetaData metaData) {
    return newWelderRequest(metaData.getWelderReference()).withSmartFormAnswer(metaData);
  }

  /**
   * DefaultParamsTransform turns a zero-length reference into an empty Optional, so passing ""
   * leaves out the welder value.
   */
  private AjaxRequestBuilder newWelderRequest(final String welderRef) {
    return this.newAjaxRequestFor(Optional.ofNullable(welderRef));
  }

  /**
   * Creates a fresh builder for each URL. Builders change in place, so one must never serve two
   * URLs.
   */
  private AjaxRequestBuilder newAjaxRequestFor(Optional<String> welderRef) {
    return new AjaxRequestBuilder(baseUrl)
        .withTransform(new DefaultParamsTransform(welderRef));
  }

  private AjaxRequestBuilder.InspectionRequestBuilder newInspectionRequest(String welderRef) {
    return newWelderRequest(welderRef).forInspection();
  }

  /**
   * Create a new {@link UrlProvider} with the supplied base url.
   *
   * @param baseUrl The base url to send request to.
   * @return A {@link UrlProvider} which will send requests to the specified base url.
   */
  @SneakyThrows
  public static UrlProvider fromUrl(String baseUrl) {
    // A null result from HttpUrl.m becomes MalformedURLException. @SneakyThrows lets that checked
    // exception escape without a throws clause.
    HttpUrl url = HttpUrl.parse(baseUrl);
    if (url == null) {
      throw new MalformedURLException(baseUrl);
    }
    return new JointManagerUrls(url, "", "");
  }

  public static UrlProvider forWelder(Welder welder) throws MalformedURLException {
    return forWelderProfile(welder, null);
  }

  private static UrlProvider forWelderProfile(
      Welder welder,
      WelderProfile profile) throws MalformedURLException {
    // If welder.Server does not parse, this throws MalformedURLException carrying the raw server
    // string.
    HttpUrl url = HttpUrl.parse(welder.Server);
    if (url == null) {
      throw new MalformedURLException(welder.Server);
    }
    // A missing profile becomes an empty reference, so the constructor is never given null for it
    // here.
    String profileRef = (profile != null) ? profile.Reference : "";
    return new JointManagerUrls(url, welder.Reference, profileRef);
  }

  /**
   * Create a {@link UrlProvider} based off the manager's currently selected welder.
   * If a profile has been selected the url provider be configured to be aware of the profile.
   *
   * @param welderManager The {@link WelderManager} to get Welder and Profile information from.
   * @return A url provider.
   */
  public static UrlProvider forManager(WelderManager welderManager) throws MalformedURLException {
    // Built before the login check but returned only when no welder is logged in.
    JointManagerUrls defaultProvider = new JointManagerUrls();

    // The selected profile may be null here; forWelderProfile then uses an empty profile
    // reference.
    if (welderManager.isLoggedIn()) {
      return forWelderProfile(
          welderManager.getWelder(),
          welderManager.getProfile()
      );
    }

    return defaultProvider;
  }

  /**
   * Create a {@link UrlProvider} from a {@link FileCopy}.
   *
   * @param copy The file to use for create the url provider.
   */
  @SneakyThrows
  public static UrlProvider forFile(FileCopy copy) {
    // The file's own URL serves as the base. A missing welder reference becomes "".
    HttpUrl url = HttpUrl.get(copy.getDestinationUrl());
    if (url == null) {
      throw new MalformedURLException(copy.getDestinationUrl().toString());
    }
    String copyWelderRef = copy.getLabel();
    String welderRef = (copyWelderRef != null) ? copyWelderRef : "";
    return new JointManagerUrls(url, welderRef, "");
  }


  @Override
  public URL getMessageReceiptUrl() {
    return newMessageRequest(welderReference).getNewMessagesReceipt().build();
  }

  @Override
  public URL getPlatformVersionUrl() {
    // Sent with an empty welder reference, so no welder value is added. The diagnostic test URL
    // works the same way.
    return newAjaxRequest("").withPlatformVersion().build();
  }

  @Override
  public URL getImportFileUrl(FileCopy fileCopy) {
    // A URL whose path is longer than one character is returned unchanged, skipping the ajax
    // handler and default values. An empty path or "/" builds an import request instead.
    URL url = fileCopy.getDestinationUrl();
    boolean urlContainsPath = (url.getPath() != null) && (url.getPath().length() > 1);

    if (!urlContainsPath) {
      String filePath = fileCopy.getSourceFile().getName();
      // The import request uses the file copy's own welder reference, not this provider's.
      return newAjaxRequest(fileCopy.getLabel())
          .withImportFile(filePath)
          .build();
    } else {
      return url;
    }
  }

  @Override
  public URL getWeldHistoryUrl() {
    return newMessageRequest(welderReference).getWeldHistory().build();
  }

  @Override
  public URL getAvailabilityCheckUrl() {
    return newInspectionRequest(welderReference).availabilityCheck(welderReference, profileReference).build();
  }

  @Override
  public URL getCutoutConfirmationUrl() {
    return newMessageRequest(welderReference).setCutoutConfirmation().build();
  }

  @Override
  public URL getDeactivateControlBoxUrl(ByteRecord extendedSyncData, String serialNumber, String challengeResponse) {
    // Manufacturer, model and firmware version come from this record, so it must not be null.
    if (extendedSyncData == null) {
      throw new IllegalArgumentException("Sync extended data");
    }

    String manufacturer = extendedSyncData.getManufacturer();
    String model = extendedSyncData.getModel();
    String firmwareVersion = extendedSyncData.getFirmwareVersion();

    return newAjaxRequest(welderReference).deactivateControlBox(welderReference, profileReference, manufacturer, model, firmwareVersion, serialNumber, challengeResponse).build();
  }

  @Override
  public URL getWelderHandlerUrl(String action, Map<String, String> params) {
    // Uses an empty welder reference, so the default welder value is left out. Any welder value
    // has to come through params.
    return newWelderRequest("").withWelderHandler().withParams(action, params).build();
  }

  @Override
  public URL getLiveInspectUrl() {
    return newInspectionRequest(welderReference).liveInspect(welderReference, profileReference).build();
  }

  @Override
  public URL getSaveDebugLogUrl() {
    return newAjaxRequest(welderReference).withSaveDebugLog().build();
  }

  @Override
  public URL getDiagPostTestUrl() {
    return newAjaxRequest("").withDiagPostTest().build();
  }

  @Override
  public URL getNewMessagesUrl() {
    return newMessageRequest(welderReference).getNewMessages().build();
  }

  @Override
  public URL getCheckStatusUrl(String location, String result) {
    // Only the welder reference goes into the base request; the profile reference is not used for
    // this URL.
    return newInspectionRequest(welderReference).checkStatus(location, result).build();
  }

  @Override
  public URL getSmartFormAnswerUrl(PendingUploadRepository.SmartFormUploadMetaData metaData) {
    return newSmartFormRequest(metaData).build();
  }

  /**
   * Create a {@link URL} that can receive {@link PendingUploadRepository.SmartFormUploadMetaData}
   *
   * @param metaData      The details of the corresponding smartform answer.
   * @param uploadFile    The associated file.
   * @return A url to use for uploading the file.
   */
  @Override
  public URL getPhotoUploadUrl(PendingUploadRepository.SmartFormUploadMetaData metaData, File uploadFile) {
    // The photo id comes from the file and the question from its parent directory, both through
    // FilesKt.getNameWithoutExtension. A file with no parent sends an empty question.
    String photoId = kotlin.io.FilesKt.getNameWithoutExtension(uploadFile);
    File parent = uploadFile.getParentFile();
    String question = ((parent != null) ? kotlin.io.FilesKt.getNameWithoutExtension(parent) : "");

    return newSmartFormRequest(metaData).withPhoto(question, photoId).build();
  }

  /**
   * The profile reference is used only by the availability check, live inspect and deactivate
   * URLs.
   */
  private JointManagerUrls(HttpUrl baseUrl,
                           String welderRef,
                           String profileRef) {
    this.baseUrl = baseUrl;
    this.welderReference = welderRef;
    this.profileReference = profileRef;
  }

  private HttpUrl baseUrl;
  private String welderReference;
  private String profileReference;

}
