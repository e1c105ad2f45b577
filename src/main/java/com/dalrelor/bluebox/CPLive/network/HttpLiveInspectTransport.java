package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.LiveInspectRequest;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import okhttp3.b0;
import okhttp3.x;
import okhttp3.y;
import okhttp3.z;

/**
 * Sends requests to the URLs from UrlProvider and hands back the reply bodies as text.
 */
public class HttpLiveInspectTransport implements LiveInspectTransport {
    private UrlProvider urls;

    private HttpLiveInspectTransport(UrlProvider urls) {
        this.urls = urls;
    }


    /**
     * Returns null rather than throwing when the manager is not logged in, so callers must check
     * the result before use.
     */
    public static LiveInspectTransport create(WelderManager manager) throws MalformedURLException {
        if (!manager.isLoggedIn())
            return null;
        UrlProvider urls = JointManagerUrls.forManager(manager);
        return new HttpLiveInspectTransport(urls);
    }

    @Override
    public String submitLiveInspect(LiveInspectRequest request) {
        String json = GsonHelper.getGson().toJson(request);
        return post(urls.getLiveInspectUrl(), json);
    }

    @Override
    public String fetchAvailability() {
        return get(urls.getAvailabilityCheckUrl());
    }

    @Override
    public String fetchStatus(UUID jobReference, String inspectorReference) {
        // jobReference must be non-null, because it is turned into text for the status URL.
        return get(urls.getCheckStatusUrl(jobReference.toString(), inspectorReference));
    }

    private String get(URL url) {
        y request = new y.a().m(url).d().b();
        return execute(request);
    }

    private String post(URL url, String json) {
        // Sent with the JSON media type from HttpClientHelper, matching the Gson text built in
        // submitLiveInspect.
        z body = z.d(HttpClientHelper.JSON_MEDIA_TYPE, json);
        y request = new y.a().m(url).h(body).b();
        return execute(request);
    }

    // Runs the request synchronously and returns the body text, or null when there is no body
    private String execute(y request) {
        b0 resp = new x().b(request).a().a();
        if (resp == null)
            return null;
        else return resp.E();
    }

}
