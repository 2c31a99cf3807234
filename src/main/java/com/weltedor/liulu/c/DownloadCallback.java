// The app's own missing DownloadCallback: the upload callback that NetHelper.uploadFile drives.
package com.weltedor.liulu.c;

import b.n.a.j.c_2;
import b.n.a.j.d_2;

/**
 * NetHelper.uploadFile calls onRequestStart() when the request starts, onAttach(progress) while
 * the file is sent, onProgress(body, code) with the server code once the reply is read,
 * onResult(response) when the request fails, and onStart() when the request has finished.
 * Callers override those or their other names (onEnd, onProgress(Progress), onSuccess, onError,
 * onFinish); each driven name hands on to its other name by default.
 */
public abstract class DownloadCallback {

    /**
     * The request is starting. By default hands on to onEnd.
     */
    public void onRequestStart() {
        // An override of onRequestStart that does not call super stops onEnd from running.
        onEnd();
    }

    /**
     * Empty by default, so overriding either onRequestStart or onEnd is enough.
     */
    public void onEnd() {
    }

    /**
     * Upload progress. By default hands on to onProgress(Progress).
     */
    public void onAttach(c_2 progress) {
        onProgress(progress);
    }

    public void onProgress(c_2 progress) {
    }

    /**
     * The reply, with the server code. By default hands on to onSuccess.
     */
    public void onProgress(String body, int code) {
        // This overload differs from onProgress(c_2) only by its parameters, so an override must
        // take (String, int) to receive the reply.
        onSuccess(body, code);
    }

    public void onSuccess(String body, int code) {
    }

    /**
     * The request failed. By default hands on to onError.
     */
    public void onResult(d_2<String> response) {
        // An override of onResult that does not call super means onError never runs; put failure
        // handling under one of the two names.
        onError(response);
    }

    public void onError(d_2<String> response) {
    }

    /**
     * The request has finished, whatever its outcome. By default hands on to onFinish.
     */
    public void onStart() {
        // The call on finish goes through onStart, so an override of onStart without super stops
        // onFinish.
        onFinish();
    }

    public void onFinish() {
    }
}
