/*
 * Hooks for each stage of a background task's life.
 */
package com.dalrelor.bluebox;

public interface AsyncCallbacks<Params, Progress, Result> {
    void onPreExecute();
    void onProgressUpdate(Progress... values);
    void onPostExecute(Result value);
    void onCancelled();
}
