/*
 * Adapts the QQ SDK's IUiListener callbacks so a subclass sees only non-empty JSON results.
 * onComplete filters out null and empty payloads before calling onJsonResponse, while cancel and
 * error are handled here and never reach the subclass.
 */
package com.weltedor.liulu.base;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class BaseQqListener implements IUiListener {
    /**
     * Called only with a JSONObject that has at least one key.
     */
    protected abstract void onJsonResponse(JSONObject response);

    @Override
    public void onComplete(Object o) {
        if (o == null) {
            c_2.a(new Object[]{"", ""});
            return;
        }
        // A result of any type other than JSONObject throws ClassCastException at this cast.
        JSONObject response = (JSONObject) o;
        if (response != null && response.length() == 0) {
            c_2.a(new Object[]{"", ""});
            return;
        }
        c_2.a("");
        onJsonResponse(response);
    }

    /**
     * Cancel and error end here without calling onJsonResponse, so a subclass waiting on it gets
     * no signal for these outcomes.
     */
    @Override
    public void onCancel() {
        c_2.a("onCancel: ");
    }

    @Override
    public void onError(UiError uiError) {
        f_2.b("onError: " + uiError.c);
    }
}
