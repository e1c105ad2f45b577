/*
 * Carries live inspection traffic over HTTP with OkHttp, reading every endpoint address from a
 * UrlProvider built for a logged-in WelderManager. Submitting a request serialises it to JSON and
 * POSTs it, while availability and status are GET requests; all three go through execute, which
 * waits for the reply and returns its body text. IOExceptions from the network reach the caller
 * unchanged.
 */
package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.LiveInspectRequest;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpLiveInspectTransport implements LiveInspectTransport {
    private UrlProvider urls;

    private HttpLiveInspectTransport(UrlProvider urls) {
        this.urls = urls;
    }


    /**
     * Returns null instead of a transport when the manager is not logged in, so callers must check
     * before use.
     */
    public static LiveInspectTransport create(WelderManager manager) throws MalformedURLException {
        if (!manager.isLoggedIn())
            return null;
        UrlProvider urls = JointManagerUrls.forManager(manager);
        return new HttpLiveInspectTransport(urls);
    }

    @Override
    public String submitLiveInspect(LiveInspectRequest request) throws IOException {
        // Uses the same GsonHelper setup that LiveInspectApiClient uses to parse replies.
        String json = GsonHelper.createDateGson().toJson(request);
        return post(urls.getLiveInspectUrl(), json);
    }

    @Override
    public String fetchAvailability() throws IOException {
        return get(urls.getAvailabilityCheckUrl());
    }

    @Override
    public String fetchStatus(UUID jobReference, String inspectorReference) throws IOException {
        // The job reference travels in its standard UUID string form alongside the inspector
        // reference.
        return get(urls.getCheckStatusUrl(jobReference.toString(), inspectorReference));
    }

    private String get(URL url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        return execute(request);
    }

    private String post(URL url, String json) throws IOException {
        RequestBody body = RequestBody.create(HttpClientHelper.JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder().url(url).post(body).build();
        return execute(request);
    }

    // Runs the request synchronously and returns the body text, or null when there is no body
    private String execute(Request request) throws IOException {
        // A new OkHttpClient is built for each call, and the HTTP status code is not checked, so
        // an error reply's body is returned like any other.
        ResponseBody resp = new OkHttpClient().newCall(request).execute().body();
        if (resp == null)
            return null;
        else return resp.string();
    }

}
