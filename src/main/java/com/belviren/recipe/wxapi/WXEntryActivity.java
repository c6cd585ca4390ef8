/*
 * Completes WeChat login after the WeChat app returns an authorization result to this activity.
 * onCreate hands the intent to AppContext.wxApi, which calls onReq or onResp. On success a chain
 * of three requests runs: the code is exchanged for an access token and openid, the user profile
 * is fetched, and login posts the profile to the app server. Every branch, including cancel, error
 * and network failure, ends in finish(), so the activity never stays on screen. WxCallback handles
 * the error format of the two WeChat endpoints, and login handles the app server's JsonBean reply.
 */
package com.belviren.recipe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belviren.recipe.AppContext;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.util.ApiUrls;
import com.belviren.recipe.util.AppManager;
import com.belviren.recipe.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import unnamed.HttpUtils;
import unnamed.Messenger;

/**
 * 微信登录的回调界面：微信授权后启动 包名.wxapi.WXEntryActivity。用 code 换 access_token 和 openid，
 * 取微信用户信息，再像 QQ 登录那样提交到服务器
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handler calls onReq or onResp on this activity according to the intent's
        // contents.
        AppContext.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // User cancellation gets its own toast with type -2 and stops before any network call.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showToast(-2, getApplicationContext(), "取消授权");
            finish();
            return;
        }
        // Only a successful SendAuth.Resp carries a code to exchange; any other error code or
        // response type stops here.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            ToastUtils.showToast(0, getApplicationContext(), "授权失败");
            finish();
            return;
        }
        ToastUtils.showToast(0, getApplicationContext(), "授权成功");
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", AppContext.WX_APP_ID);
        map.put("secret", AppContext.WX_APP_SECRET);
        // The one-time authorization code from the response, which the token endpoint exchanges
        // under grant_type authorization_code.
        map.put("code", ((SendAuth.Resp) resp).code);
        map.put("grant_type", "authorization_code");
        HttpUtils.getRequest(ApiUrls.wxAccessTokenUrl, map, new WxCallback() {
            @Override
            void answer(JSONObject token) throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                // getString throws if the reply lacks the field, so answer declares throws
                // Exception.
                map.put("access_token", token.getString("access_token"));
                map.put("openid", token.getString("openid"));
                HttpUtils.getRequest(ApiUrls.wxUserInfoUrl, map, new WxCallback() {
                    @Override
                    void answer(JSONObject userInfo) {
                        login(userInfo);
                    }
                });
            }
        });
    }

    /**
     * 把微信用户信息提交到服务器；成功后保存用户，关闭登录界面
     */
    private void login(JSONObject userInfo) {
        Map<String, String> map = new HashMap<String, String>();
        // optString gives an empty string for a missing field, and optInt gives 0 for a missing
        // sex, so the form always has all six keys.
        map.put("openid", userInfo.optString("openid"));
        map.put("sex", userInfo.optInt("sex") + "");
        map.put("nickname", userInfo.optString("nickname"));
        map.put("headimgurl", userInfo.optString("headimgurl"));
        map.put("city", userInfo.optString("city"));
        map.put("province", userInfo.optString("province"));
        HttpUtils.postFormRequest(ApiUrls.wxLoginUrl, map, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                // The date format set on this Gson is used when the reply is parsed into JsonBean,
                // and again when data is turned into a User below.
                JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                if (jsonBean.getErrno() == 0) {
                    //本地保存数据；
                    DataSupport.deleteAll(User.class);
                    // data is written back to JSON and parsed again, so the same Gson converts it
                    // into a User entity.
                    User user = gson.fromJson(gson.toJson(jsonBean.getData()), User.class);
                    user.save();
                    // A login opened from another screen just confirms with a toast. Otherwise no
                    // screen is waiting behind it, so MainActivity is started.
                    if (LoginActivity.getFromActivity() != null) {
                        ToastUtils.showToast(0, getApplicationContext(), "登录成功");
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }
                    // Tells subscribers of "Token_UserInfoBack" that user info changed, with an
                    // empty string as payload.
                    Messenger.getDefault().send("", "Token_UserInfoBack");
                    // Closes every LoginActivity still open, so the user goes back to the screen
                    // that asked for login.
                    for (Activity activity : AppManager.activities) {
                        if (activity instanceof LoginActivity) {
                            activity.finish();
                        }
                    }
                } else if (jsonBean.getErrno() == -1) {
                    // Only errno -1 shows the server message; any other non-zero errno finishes
                    // without a toast.
                    ToastUtils.showToast(-1, getApplicationContext(), jsonBean.getErrmsg());
                }
                // Reached for every errno, so the activity closes whatever the server answered.
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                finish();
            }
        });
    }

    /**
     * 微信接口的回调：出错时返回 errcode 和 errmsg，提示后关闭
     */
    private abstract class WxCallback implements HttpUtils.HttpCallback {
        abstract void answer(JSONObject json) throws Exception;

        @Override
        public void requestSuccess(String result) throws Exception {
            JSONObject json = new JSONObject(result);
            // The WeChat endpoints report errors in the response body, so a reply that counts as
            // an HTTP success can still carry errcode and errmsg.
            if (json.has("errcode")) {
                ToastUtils.showToast(-1, getApplicationContext(), json.optString("errmsg"));
                finish();
            } else {
                answer(json);
            }
        }

        @Override
        public void requestFailure(Request request, IOException e) {
            ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
            finish();
        }
    }
}
