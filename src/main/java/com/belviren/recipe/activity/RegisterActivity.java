/*
 * Phone-number registration in three network steps. The send-code button stores the trimmed number
 * and asks the server whether it is free; if it is, the screen locks the number field, starts a
 * 30-second countdown and requests an SMS code. The register button checks the code and password,
 * has the server verify the code, and then creates the account. Each step parses a JsonBean in
 * which errno 0 means success, and otherwise shows errmsg or the exception message. phoneNumber is
 * shared state set only by the send-code path, so registration uses the number that was last
 * entered before send-code was pressed.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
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

import org.litepal.crud.DataSupport;

import unnamed.HttpUtils;
import unnamed.Md5Utils;
import unnamed.Messenger;

/**
 * 手机号注册：未注册的手机号获取验证码，校验后提交注册
 */
public class RegisterActivity extends com.belviren.recipe.BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    /**
     * Set only when send-code is pressed and read later by checkCode and insertUser, so edits made
     * to the number field after that are not submitted.
     */
    String phoneNumber;
    String code;
    String password;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private Button sendCodeButton;
    /**
     * Kept so that onDestroy can cancel it; it stays null until the number check succeeds.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set activity_register as the content view, so the
        // findViewById calls below resolve.
        super.onCreate(savedInstanceState);

        toolbar = findViewById(R.id.toolbar);
        phoneEdit = findViewById(R.id.register_phonenum);
        codeEdit = findViewById(R.id.register_code);
        pwdEdit = findViewById(R.id.register_pwd);
        sendCodeButton = findViewById(R.id.register_sendvcode);

        phoneEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        codeEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        pwdEdit.setBackgroundResource(R.drawable.et_underline_unselected);

        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.backLogin).setOnClickListener(this);

        // The saved colorStyle tints the status bar and the toolbar; the opaque ARGB value
        // 0xFFEB6100 is the default when none is stored.
        int colorStyle = SpUtils.getInstance().getInt("colorStyle", 0xFFEB6100);
        ImmersionBar.with(this)
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLogin:
                finish();
                break;
            case R.id.register_sendvcode:
                phoneNumber = phoneEdit.getText().toString().trim();
                checkphone();
                break;
            case R.id.register_btn:
                checkCode();
                break;
        }
    }

    /**
     * 手机号未注册时发送验证码
     */
    private void checkphone() {
        // RecoverPwdActivity.isMobile decides whether the format is valid; an invalid number stops
        // here without any request.
        if (!RecoverPwdActivity.isMobile(phoneNumber)) {
            ToastUtils.showToast(-1, getApplicationContext(), "手机号码不规范");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNumber);
        HttpUtils.postFormRequest(ApiUrls.checkPhoneNumUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JsonBean jb = gson().fromJson(result, JsonBean.class);
                // errno 0 from the phone check means the number is not registered yet; any other
                // errno is reported as already registered.
                if (jb.getErrno() == 0) {
                    // Disabling the field freezes the number that the later steps submit.
                    phoneEdit.setEnabled(false);
                    // Ticks every second for 30 s. The label shows whole seconds left by integer
                    // division, e.g. 15400 ms left shows 15. onFinish enables the button again for
                    // a new request.
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            sendCodeButton.setEnabled(false);
                            sendCodeButton.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }

                        public void onFinish() {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText("重新获取");
                        }
                    }.start();
                    // The code is requested only after the number check succeeds, so the countdown
                    // is already running even if sending the SMS then fails.
                    sendvcode();
                } else {
                    ToastUtils.showToast(-2, getApplicationContext(), "账号已注册");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
            }
        });
    }

    private void sendvcode() {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("templateCode", "SMS_112845246");
        HttpUtils.postFormRequest(ApiUrls.sendValidateUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Only success gets a message here; a nonzero errno shows nothing.
                if (gson().fromJson(result, JsonBean.class).getErrno() == 0) {
                    ToastUtils.showToast(0, getApplicationContext(), "请查收验证码");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), "发送验证码失败");
            }
        });
    }

    /**
     * 校验验证码，通过后提交注册
     */
    private void checkCode() {
        code = codeEdit.getText().toString().trim();
        password = pwdEdit.getText().toString().trim();
        // A null number means send-code was never pressed. The trimmed code must be exactly 6
        // characters long.
        if (phoneNumber == null || code.length() != 6) {
            ToastUtils.showToast(-2, getApplicationContext(), "验证码不规范");
            return;
        }
        // A trimmed password shorter than 6 characters is refused before any request is made.
        if (password.length() < 6) {
            ToastUtils.showToast(-2, getApplicationContext(), "密码不规范");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("code", code);
        HttpUtils.postFormRequest(ApiUrls.checkValidateUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JsonBean jb = gson().fromJson(result, JsonBean.class);
                if (jb.getErrno() == 0) {
                    // An account is created only after the server has verified the code.
                    insertUser();
                } else {
                    ToastUtils.showToast(-1, getApplicationContext(), jb.getErrmsg());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
            }
        });
    }

    private void insertUser() {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNumber);
        // The password is sent as the output of Md5Utils.MD5 rather than as typed.
        params.put("password", Md5Utils.MD5(password));
        HttpUtils.postFormRequest(ApiUrls.insertUserUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = gson();
                JsonBean jb = gson.fromJson(result, JsonBean.class);
                if (jb.getErrno() == 0) {
                    ToastUtils.showToast(0, getApplicationContext(), "注册成功");
                    // JsonBean is parsed without a type argument, so Gson leaves data as generic
                    // maps; writing it back to JSON and parsing that as User yields a typed
                    // object.
                    User user = gson.fromJson(gson.toJson(jb.getData()), User.class);
                    // Every stored User is deleted before the new one is saved, which keeps a
                    // single local account row.
                    DataSupport.deleteAll(User.class);
                    user.save();
                    // Listeners of the Token_UserInfoBack token are told that the stored user
                    // changed, before MainActivity opens and this screen closes.
                    Messenger.getDefault().send("", "Token_UserInfoBack");
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    ToastUtils.showToast(-1, getApplicationContext(), jb.getErrmsg());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
            }
        });
    }

    private Gson gson() {
        // Builds a new Gson on each call; it reads Date fields in the yyyy-MM-dd HH:mm:ss pattern.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null unless the number check succeeded; cancelling it stops ticks from
        // updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ImmersionBar.with(this).destroy();
    }
}
