// The app's own missing StringCallback: the string-result callback that NetHelper and AppHelper drive.
package com.weltedor.liulu.c;

import b.n.a.j.d_2;

/**
 * NetHelper calls onProgress(body, code) when a body arrives and onResult(response) when the
 * request fails. Callers override those two or their other names: onSuccess and onResult(String,
 * int) receive the body, onError and onResponse receive the failed response. Each name hands on to
 * the next one by default, so an override under any of the names is reached.
 */
public abstract class StringCallback {

    /**
     * Failure. By default hands the response on to onError.
     */
    public void onResult(d_2<String> response) {
        // Each default only forwards, so an override that does not call super cuts the chain
        // there: overriding onResult(d_2) alone leaves onError and onResponse unreached.
        onError(response);
    }

    /**
     * Failure. By default hands the response on to onResponse.
     */
    public void onError(d_2<String> response) {
        onResponse(response);
    }

    /**
     * Failure. Does nothing by default.
     */
    public void onResponse(d_2<String> response) {
    }

    /**
     * Body received, with the code the NetHelper method passes. By default hands it on to
     * onSuccess.
     */
    public void onProgress(String body, int code) {
        // Starts the success chain, onSuccess then onResult(String, int); the name onProgress
        // carries a finished body here, not progress.
        onSuccess(body, code);
    }

    /**
     * Body received. By default hands it on to onResult(String, int).
     */
    public void onSuccess(String body, int code) {
        // onResult is overloaded: this (String, int) form is the success end, while onResult(d_2)
        // is the failure start, so an override must take the matching parameters.
        onResult(body, code);
    }

    /**
     * Body received. Does nothing by default.
     */
    public void onResult(String body, int code) {
    }
}
