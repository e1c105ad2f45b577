/*
 * Identity transform with one shared instance, which AjaxRequestBuilder uses when no other
 * transform is set.
 */
package com.dalrelor.bluebox.smartform.net;

import okhttp3.HttpUrl;

/**
 * Returns the original request without altering it.
 */
public final class NoopRequestTransform implements AjaxRequestBuilder.RequestTransform {
  private NoopRequestTransform() {}

  @Override
  public final HttpUrl.Builder transform(HttpUrl.Builder urlBuilder) {
    return urlBuilder;
  }

  public static final NoopRequestTransform INSTANCE = new NoopRequestTransform();
}
