/*
 * Login screen offering account-and-password login, QQ authorization and a WeChat authorization
 * request. The password route and the QQ route both post a form to the server. On errno 0 they
 * replace the locally stored User with the returned data and broadcast "Token_UserInfoBack"
 * through Messenger. They then either finish back to the caller or open MainActivity, chosen by
 * the static fromActivity read in onCreate. The QQ route takes three steps: the SDK login result,
 * a user-info query with the resulting token, and then the server post from a worker thread.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.belviren.recipe.AppContext;
import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.util.ApiUrls;
import com.belviren.recipe.util.SpUtils;
import com.belviren.recipe.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import unnamed.ErrorLogger;
import unnamed.HttpUtils;
import unnamed.Md5Utils;
import unnamed.Messenger;

public class LoginActivity extends com.belviren.recipe.BaseActivity implements View.OnClickListener{

    private EditText usernameEdit;
    private EditText pwdEdit;
    private TextView forgetPasswordText;
    private TextView registerText;
    private Button phoneLoginButton;//手机登录;
    private ImageView qqLoginButton;
    private ImageView weixinLoginButton;

    private Tencent tencent;
    /**
     * Held in a field because onActivityResult must hand this same listener to the SDK. It stays
     * null until the QQ button is tapped.
     */
    private QqLoginListener qqListener;
    private UserInfo userInfo;
    /**
     * Written in the QQ authorization callback and read later when the user-info result is posted,
     * so it carries the openid between the two callbacks.
     */
    String openId = null;

    /**
     * Static, so the value outlives this instance and is shared by all instances. It is
     * overwritten in each onCreate, and is null when the caller passed no "Activity" extra.
     */
    public static String fromActivity;
    String username;
    String password;

    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public static String getFromActivity() {
        return fromActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned instance is the one that receives the openid and access token in the QQ
        // listener and builds the token for the user-info query.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // Must run before the tint below, because it assigns the toolbar that the ImmersionBar
        // call adds.
        initview();

        //透明度为1；
        int colorStyle = SpUtils.getInstance().getInt("colorStyle", 0xFFEB6100);
        ImmersionBar.with(this)
                .barAlpha(1.0F)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();


        Intent intent = getIntent();
         // Any non-null value, whatever its text, makes a successful login just finish back to the
         // caller instead of opening MainActivity.
         fromActivity = intent.getStringExtra("Activity");
    }




    /**
     * 初始化信息；
     */
    private void initview() {
        //初始化控件
        toolbar = findViewById(R.id.toolbar);
        usernameEdit = findViewById(R.id.username);
        pwdEdit = findViewById(R.id.pwd);
        forgetPasswordText = findViewById(R.id.forgetPassword);
        registerText = findViewById(R.id.toRegister);
        qqLoginButton = findViewById(R.id.qqLogin);
        weixinLoginButton = findViewById(R.id.weixinLogin);
        usernameEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        pwdEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        phoneLoginButton = findViewById(R.id.PhoneNumLogin);
        phoneLoginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
    }


    /**
     * 登录操作；
     */
    private void login(){
        // Input is trimmed, so a field holding only spaces counts as empty and is rejected below
        // with a toast, before any request is made.
        username = usernameEdit.getText().toString().trim();
        password = pwdEdit.getText().toString().trim();
        //判空操作；
        if(username == null || username.equals("")){
            ToastUtils.showToast(-2,getApplicationContext(),"账号不能为空");
            return;
        }
        if(password==null || password.equals("")){
            ToastUtils.showToast(-2,getApplicationContext(),"密码不能为空");
            return;
        }
        Map<String,String> map = new HashMap<String, String>();
        map.put("username",username);
        // The typed password is sent only as the digest that Md5Utils.MD5 returns. The username
        // goes as entered after trimming.
        map.put("password", Md5Utils.MD5(password));
        HttpUtils.postFormRequest(ApiUrls.loginUrl, map, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                // JsonBean exposes errno, errmsg and a data object whose concrete type Gson does
                // not know at this point.
                JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                if(jsonBean.getErrno() == 0){
                    //数据转化为字符；
                    String dataJson = gson.toJson(jsonBean.getData());
                    //本地保存数据；
                    DataSupport.deleteAll(User.class);
                    // The data object is serialized again and parsed as User to get a typed
                    // record. Deleting all User rows first leaves a single stored user, the one
                    // CollectActivity reads at index 0.
                    User user = gson.fromJson(dataJson,User.class);
                    user.save();

                    if(fromActivity!=null){
                        ToastUtils.showToast(0,LoginActivity.this,"登录成功");
                        // Receivers register for this token name, and the payload is an empty
                        // string.
                        Messenger.getDefault().send("","Token_UserInfoBack");
                        finish();
                    }else{
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        Messenger.getDefault().send("","Token_UserInfoBack");
                        startActivity(intent);
                        finish();
                    }

                }else if(jsonBean.getErrno() == -1){
                    // Only errno -1 is reported. Any other nonzero errno leaves the screen as it
                    // is, with no message.
                    ToastUtils.showToast(-1,getApplicationContext(),jsonBean.getErrmsg());
                }
            }
            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows the exception message, and the screen stays open
                // for another try.
                ToastUtils.showToast(-1,getApplicationContext(),e.getMessage());
            }
        });
    }

    /**
     * 界面点击事件；
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPassword:
                startActivity(new Intent(getApplicationContext(), RecoverPwdActivity.class));
                break;
            case R.id.PhoneNumLogin://手机号登录
                login();
                break;
            case R.id.toRegister://注册
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.qqLogin://QQ登录
                qqListener = new QqLoginListener();
                // A fresh listener is stored before login so that onActivityResult passes the same
                // object to Tencent.onActivityResultData.
                tencent.login(this, "all", qqListener);
                break;
            case R.id.weixinLogin://微信登录
                // Without the WeChat client installed, no request is sent and a toast explains
                // why. The return here has the same effect as the break below.
                if(!AppContext.wxApi.isWXAppInstalled()){//判断是否安装微信
                    ToastUtils.showToast(-2,getApplicationContext(),"您还未安装微信客户端");
                    return;
                }else{
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for profile access, and state is a fixed string that
                    // the response is returned with.
                    req.scope = "snsapi_userinfo" ;
                    req.state = "diandi_wx_login";
                    AppContext.wxApi.sendReq(req);
                }
                break;
        }
    }


    private class QqLoginListener implements com.tencent.tauth.IUiListener{
        @Override
        public void onComplete(Object response) {
            // The toast comes before any parsing, so it appears even if the keys below are
            // missing.
            ToastUtils.showToast(0,getApplicationContext(),"授权成功");
            JSONObject jsonObject = (JSONObject) response;
            try {
                try {
                    // If any of the three keys is missing, the JSONException is only logged. The
                    // user-info query below still runs with whatever token the SDK already held.
                    openId = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    String expiresIn= jsonObject.getString("expires_in");
                    tencent.setOpenId(openId);
                    tencent.setAccessToken(accessToken, expiresIn);
                } catch (JSONException e) {
                   ErrorLogger.printStackTrace(e);
                }
                // The token built from the openid and access token just set is what authorizes the
                // user-info query.
                QQToken qqToken = tencent.getQQToken();
                userInfo = new UserInfo(getApplicationContext(),qqToken);
                userInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(final Object response) {
                        Log.e("MainActivity", "登录成功");
                        // The form is built and posted on a new thread, so this SDK callback
                        // returns at once.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String,String> map = new HashMap<String, String>();
                                try {
                                    final String nickname = ((JSONObject) response).getString("nickname");
                                    final String province = ((JSONObject) response).getString("province");
                                    final String city = ((JSONObject) response).getString("city");
                                    String figureurl_2= ((JSONObject) response).getString("figureurl_2");
                                    String genderStr= ((JSONObject) response).getString("gender");
                                    // Maps the QQ gender text to the server's code: "男" gives 1,
                                    // "女" gives 2, and an empty or any other string gives 0.
                                    int gender ;
                                    if (genderStr.equals("")) {
                                        gender = 0;
                                    } else if (genderStr.equals("男")) {
                                        gender = 1;
                                    } else if(genderStr.equals("女")){
                                        gender = 2;
                                    } else {
                                        gender = 0;
                                    }

                                    // openId holds whatever the outer onComplete last stored, read
                                    // here on the worker thread.
                                    map.put("openid", openId);
                                    map.put("sex",gender+"");
                                    map.put("nickname",nickname);
                                    map.put("headimgurl", figureurl_2);
                                    map.put("city",city);
                                    map.put("province",province);
                                } catch (JSONException e) {
                                    // All getString calls come before the puts, so a missing
                                    // profile key leaves the map empty, and that empty map is
                                    // still posted below.
                                    ErrorLogger.printStackTrace(e);
                                }
                                HttpUtils.postFormRequest(ApiUrls.qqLoginUrl, map, new HttpUtils.HttpCallback() {
                                    @Override
                                    public void requestSuccess(String result) throws Exception {
                                        Gson gson = new GsonBuilder()
                                                .setPrettyPrinting()
                                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .create();
                                        JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                                        // Same handling as the password login, except that errno
                                        // -1 here also finishes the screen after the toast.
                                        if(jsonBean.getErrno() == 0){
                                            //数据转化为字符；
                                            String dataJson = gson.toJson(jsonBean.getData());
                                            //本地保存数据；
                                            DataSupport.deleteAll(User.class);
                                            User user = gson.fromJson(dataJson,User.class);
                                            user.save();
                                            if(fromActivity!=null){
                                                ToastUtils.showToast(0,LoginActivity.this,"登录成功");
                                                Messenger.getDefault().send("","Token_UserInfoBack");
                                                finish();
                                            }else{
                                                Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
                                                Messenger.getDefault().send("","Token_UserInfoBack");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }else if(jsonBean.getErrno() == -1){
                                            ToastUtils.showToast(-1,getApplicationContext(),jsonBean.getErrmsg());
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void requestFailure(Request request, IOException e) {
                                        // A network failure only shows the exception message,
                                        // leaving the screen open.
                                        ToastUtils.showToast(-1,getApplicationContext(), e.getMessage());
                                    }
                                });
                            }
                        }).start();
                    }
                    @Override
                    public void onError(UiError uiError) {
                        Log.e("MainActivity", "登录失败"+uiError.toString());
                    }
                    @Override
                    public void onCancel() {
                        Log.e("MainActivity", "登录取消");
                    }
                });
            } catch (com.alibaba.fastjson.JSONException e) {
              ErrorLogger.printStackTrace(e);
            }
        }
        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(0,getApplicationContext(),"授权失败");
        }
        @Override
        public void onCancel() {
            ToastUtils.showToast(-2,getApplicationContext(),"取消授权");
        }
    }

    //把QQ登录的结果交给Tencent SDK回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 11101 are handed to the SDK, together with the stored
        // qqListener. super still runs for every result.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the same "Token_UserInfoBack" message as a successful login, then finishes
        // without calling super.
        Messenger.getDefault().send("","Token_UserInfoBack");
        finish();
    }
}
