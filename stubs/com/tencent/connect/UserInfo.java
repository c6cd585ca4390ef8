// Stand-in for the QQ SDK's user info call (com.tencent.connect), which the registry does not serve:
// answers (posted to the main thread) with a profile made from the token's openid, or with an error
// when the token has no openid yet.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private static final String[] GENDERS = {"男", "女", ""};

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The profile holds nickname ("QQ用户" and the openid's first 6 characters), province and city
     * (empty: not known here), figureurl_2 (a 100 px avatar URL for the openid) and gender ("男", "女"
     * or "", picked from the openid's first character).
     */
    public void getUserInfo(final IUiListener listener) {
        final String openId = token == null ? null : token.getOpenId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onError(new UiError(100030, "not signed in", "the token has no openid"));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
                    response.put("province", "");
                    response.put("city", "");
                    response.put("figureurl_2", "http://avatar.example/qq/" + token.getAppId() + "/" + openId + "/100");
                    int digit = Character.digit(openId.charAt(0), 16);
                    response.put("gender", digit < 0 ? "" : GENDERS[digit % 3]);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }
}
