/*
 * Resets a forgotten password in three server steps driven by two buttons. The send button
 * validates the typed phone number, asks the server whether it belongs to an account and, if so,
 * keeps that account's uid, starts a 30-second resend lock and requests an SMS code, whose success
 * reveals the new-password field and the reset button. The reset button checks the code and
 * password locally, verifies the code with the server, then sends the uid with an MD5 digest of
 * the new password; on success the stored User is replaced, a message is sent and MainActivity
 * opens. phoneNumber and userId carry state between these steps, so a reset depends on an earlier
 * successful phone check.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

import unnamed.HttpUtils;
import unnamed.Md5Utils;
import unnamed.Messenger;

public class RecoverPwdActivity extends com.belviren.recipe.BaseActivity implements View.OnClickListener{

    Toolbar toolbar;

    /**
     * Read from the phone field when the send button is pressed, then reused by sendvcode and
     * checkCode.
     */
    String phoneNumber;
    String code;
    String newPassword;
    /**
     * Set only by the phone check reply; updateUser sends it as uid.
     */
    String userId;

    private EditText newPwdEdit;

    private EditText phoneEdit;

    private EditText codeEdit;

    private Button sendCodeButton;
    private Button resetButton;

    private ImageView backImage;

    /**
     * Resend lock, kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initview();

        // Stored status bar colour, with the given default used when nothing is saved; applied to
        // both the status bar and the toolbar.
        int colorStyle = SpUtils.getInstance().getInt("colorStyle", 0xFFEB6100);

        ImmersionBar.with(this)
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();

    }

    private void initview(){
        toolbar = findViewById(R.id.toolbar);
        newPwdEdit = findViewById(R.id.recover_newPwd);
        phoneEdit = findViewById(R.id.recover_phonenum);
        codeEdit = findViewById(R.id.recover_code);

        // All three fields start with the unselected underline background.
        newPwdEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        phoneEdit.setBackgroundResource(R.drawable.et_underline_unselected);
        codeEdit.setBackgroundResource(R.drawable.et_underline_unselected);

        backImage = findViewById(R.id.backLogin);
        sendCodeButton = findViewById(R.id.recover_sendvcode);
        resetButton = findViewById(R.id.reover_Pwd);

        sendCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backImage.setOnClickListener(this);


    }

    /**
     * 修改密码
     */
    private void updateUser(){
        // The password reaches the server only as its MD5 digest, keyed by the uid from the phone
        // check.
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("password", Md5Utils.MD5(newPassword));
        HttpUtils.postFormRequest(ApiUrls.updateUserUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JsonBean jb = gson.fromJson(result, JsonBean.class);
                if(jb.getErrno() == 0){
                    ToastUtils.showToast(0,getApplicationContext(), "修改密码成功");
                    // The reply's data is serialized back to JSON and parsed as User so it can be
                    // saved as a local record.
                    User user = gson.fromJson(gson.toJson(jb.getData()), User.class);
                    // Deleting every stored User before saving leaves a single local user record.
                    DataSupport.deleteAll(User.class);
                    user.save();
                    // Sends an empty payload to receivers registered for the Token_UserInfoBack
                    // token.
                    Messenger.getDefault().send("", "Token_UserInfoBack");
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtils.showToast(-1, getApplicationContext(), "修改密码失败");
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1,getApplicationContext(), e.getMessage());
            }
        });

    }

    /**
     * 验证
     */

    private void checkCode(){

        code = codeEdit.getText().toString().trim();
        newPassword = newPwdEdit.getText().toString().trim();

        // The code must be exactly six characters after trimming; e.g. " 12345 " trims to five
        // characters and is rejected.
        if(code == null || code.equals("") || code.length() != 6){
            ToastUtils.showToast(-2, getApplicationContext(), "验证码不规范");
            return;
        }

        // The new password needs at least six characters after trimming.
        if(newPassword == null || code.equals("") || newPassword.length() < 6){
            ToastUtils.showToast(-2, getApplicationContext(), "新密码不规范");
            return;
        }

        // The code is checked against the phone it was sent to; only a zero errno goes on to
        // change the password.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("code", code);
        HttpUtils.postFormRequest(ApiUrls.checkValidateUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JsonBean jb = gson.fromJson(result, JsonBean.class);
                if(jb.getErrno() == 0){
                    updateUser();
                }else{
                    ToastUtils.showToast(-1, getApplicationContext(), jb.getErrmsg());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1,getApplicationContext(), "发送验证码失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backLogin:
                finish();
                break;
            case R.id.recover_sendvcode:
                // Captured at send time; checkCode and sendvcode reuse this value rather than
                // reading the field again.
                phoneNumber = phoneEdit.getText().toString().trim();//获取手机号码

                //检查手机号码并发送验证码
                checkphone();
                break;
            case R.id.reover_Pwd:
                checkCode();
                break;

        }
    }


    /**
     * Accepts exactly 11 digits that start with 1 and have a listed second and third digit; e.g.
     * 13812345678 matches through the 13x branch followed by eight digits, while 12812345678
     * matches no branch.
     */
    public static boolean isMobile(String mobiles) {
        Pattern p = Pattern.compile(
                "^((1[3,4,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void checkphone(){

        // Empty or non-matching numbers are refused before any request is made.
        if(phoneNumber == null || phoneNumber.equals("") ||  !isMobile(phoneNumber)){
            ToastUtils.showToast(-1, getApplicationContext(), "手机号码不规范");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNumber);
       HttpUtils.postFormRequest(ApiUrls.checkPhoneNumUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JsonBean jb = gson.fromJson(result, JsonBean.class);
                // Here errno -1 is the case that continues: the number is treated as registered,
                // and any other value is reported as an unregistered account.
                if(jb.getErrno() == -1){
                    // Locking the phone field keeps the number tied to the uid read from this
                    // reply.
                    phoneEdit.setEnabled(false);
                    String dataJson = gson.toJson(jb.getData());
                    userId = gson.fromJson(dataJson, User.class).getUid();

                    // A 30000 ms lock ticking every 1000 ms; with 29500 ms left the label shows
                    // 29. onFinish re-enables the button, but the phone field stays locked.
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            sendCodeButton.setEnabled(false);
                            sendCodeButton.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }
                        public void onFinish() {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText("重新获取");
                        }
                    };
                    countDownTimer.start();
                    // The SMS request goes out only after the uid is stored and the lock timer has
                    // started.
                    sendvcode();
                }else{
                    ToastUtils.showToast(-2,getApplicationContext(), "账号未注册");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1,getApplicationContext(), e.getMessage());
            }
        });
    }

    private void sendvcode(){
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("templateCode", "SMS_112845246");
        HttpUtils.postFormRequest(ApiUrls.sendValidateUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JsonBean jb = gson.fromJson(result, JsonBean.class);
                // Only a zero errno reveals the reset controls; other replies leave them as they
                // were, with no message.
                if(jb.getErrno() == 0){
                    ToastUtils.showToast(0,getApplicationContext(), "请查收验证码");
                    resetButton.setVisibility(View.VISIBLE);
                    newPwdEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1,getApplicationContext(), "验证失败");
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover_pwd;
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from touching the send button after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

}
