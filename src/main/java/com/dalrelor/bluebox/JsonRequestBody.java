/*
 * Request body that writes the JSON string held by the submit callback, as bytes in the platform
 * default charset, with the application/json media type.
 */
package com.dalrelor.bluebox;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

class JsonRequestBody extends RequestBody {
    final ConfirmationUploadTask task;

    JsonRequestBody(ConfirmationUploadTask task) {
        this.task = task;
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("application/json");
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(task.callback.json.getBytes());
    }
}
