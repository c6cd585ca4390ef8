// Stand-in for the QQ SDK's listener (com.tencent.tauth), which the registry does not serve: how the
// stand-in sign-in answers.
package com.tencent.tauth;

public interface IUiListener {

    /** response is an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
