/*
 * Adds the app's standard query parameters to a URL just before it is built. transform gathers the
 * welder, install id, app name and id, format, platform, version, build, device country and time
 * zone offset into a map. It then adds only those whose names, compared without regard to case,
 * the URL does not already carry, so request-specific values win.
 */
package com.dalrelor.bluebox.smartform.net;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.ManagerIds;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.Version;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import java9.util.Optional;

import okhttp3.HttpUrl;

public class DefaultParamsTransform implements AjaxRequestBuilder.RequestTransform {
  DefaultParamsTransform(Optional<String> welderReference) {
    // An empty reference is treated like none, so no blank welder parameter is sent.
    if (welderReference.isPresent() && welderReference.get().length() == 0) {
      this.welderReference = Optional.empty();
    } else {
      this.welderReference = welderReference;
    }
  }

  private Version getAppVersion() {
    return ReportPayload.getInstance().version;
  }

  private String getVersionBuild() {
    return ReportPayload.getInstance().versionBuild;
  }

  private String getInstallId() {
    Context ctx = BlueBoxApplication.getAppContext();

    // Null means there is no instance yet.
    if (ctx == null) {
      return null;
    }

    return Common.getStoredId(ctx);
  }

  private String getCountry2() {
    String country;

    // Locale lists exist from API 24; earlier versions expose a single locale field. The system
    // configuration is read rather than the app's, and the country code may be empty.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      country = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
    } else {
      country = Resources.getSystem().getConfiguration().locale.getCountry();
    }
    return country;
  }

  private Map<String, String> buildDefaultParams() {
    Map<String, String> defaultParams = new HashMap<>();

    this.welderReference.ifPresent(new WelderParamWriter(defaultParams));

    String installId = getInstallId();
    // installid is sent only when an app context exists and the stored id is non-empty.
    if (installId != null && installId.length() > 0) {
      defaultParams.put("installid", this.getInstallId());
    }

    defaultParams.put("app", "BlueBox");
    defaultParams.put("appid", ManagerIds.clientUuid.toString());
    defaultParams.put("format", "Json");
    defaultParams.put("platform", "Android");
    defaultParams.put("version", getAppVersion().toString());
    defaultParams.put("versionBuild", getVersionBuild());
    defaultParams.put("locale", getCountry2());

    try {
      TimeZone timeZone = TimeZone.getDefault();
      // getOffset at the current instant includes daylight saving and is in milliseconds; a zone
      // one hour east of UTC, in summer time, gives 7200000.
      int timeZoneOffset = timeZone.getOffset(GregorianCalendar.getInstance(timeZone).getTimeInMillis());
      defaultParams.put("timezoneoffset", String.valueOf(timeZoneOffset));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return defaultParams;
  }

  @Override
  public HttpUrl.Builder transform(HttpUrl.Builder builder) {
    Map<String, String> defaultParams = buildDefaultParams();

    if (defaultParams == null) {
      return builder;
    }

    // Only add defaults whose names the URL does not already carry.
    HttpUrl url = builder.build();

    List<String> names = new ArrayList<>();
    for (int i = 0; i < url.querySize(); ++i) {
      names.add(url.queryParameterName(i).toLowerCase(Locale.UK));
    }
    for (Map.Entry<String, String> entry : defaultParams.entrySet()) {

      // For example, a URL already carrying Welder keeps its own value, and the default welder is
      // skipped.
      if (!names.contains(entry.getKey().toLowerCase(Locale.UK))) {
        builder.addQueryParameter(entry.getKey(), entry.getValue());
      }
    }

    return builder;
  }

  private final Optional<String> welderReference;
}
