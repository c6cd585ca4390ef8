/*
 * Robolectric tests of the account screens: phone and password login, QQ and WeChat login,
 * registration and password recovery with phone codes, editing user info and the about screen.
 * Each test drives views by id, waits for the asynchronous server result, then checks the single
 * User row stored through LitePal, the toasts shown and which activity is started next. Before
 * every test a Messenger registration counts messages sent under the user-info-back token, so
 * tests can assert how often the screens announced a user change. The registration is removed
 * after each test.
 */
package com.belviren.recipe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.recipe.activity.AboutActivity;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.activity.RecoverPwdActivity;
import com.belviren.recipe.activity.RegisterActivity;
import com.belviren.recipe.activity.UserInfoActivity;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.fragment.ColorStyleFragment;
import com.belviren.recipe.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.FragmentMineBinding;
import unnamed.Messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account screens: login, register, password recovery, user info, about.
 */
public class AccountTest extends AppTestBase {
    /**
     * Incremented by the Messenger callback. The tests expect one message per successful sign-in,
     * save or back press from login.
     */
    private int userInfoBacks;

    @Before
    public void listenForUserInfoBack() {
        // Registered under this test instance, so the identity-based unregister in stopListening
        // removes exactly this entry. The lambda ignores the String payload.
        Messenger.getDefault().register(this, "Token_UserInfoBack", String.class, s -> userInfoBacks++);
    }

    @After
    public void stopListening() {
        // Without this, registrations from earlier test instances would stay in the process-wide
        // default Messenger across tests.
        Messenger.getDefault().unregister(this);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static User storedUser() {
        List<User> users = DataSupport.findAll(User.class);
        // Returns null both when nothing is stored and when more than one user is, so waits on
        // storedUser() != null also fail on duplicate rows.
        return users.size() == 1 ? users.get(0) : null;
    }

    /**
     * Types both fields and presses the login button without waiting; each caller waits for the
     * outcome it expects.
     */
    private LoginActivity login(Intent intent, String username, String password) {
        LoginActivity login = launch(LoginActivity.class, intent);
        type(login, R.id.username, username);
        type(login, R.id.pwd, password);
        click(login, R.id.PhoneNumLogin);
        return login;
    }

    /** Sends a code to phone through the send button and waits until the server holds it. */
    private String requestCode(Activity activity, int phoneId, int sendId, String phone) {
        type(activity, phoneId, phone);
        click(activity, sendId);
        // The code is visible through server.codeFor only after the send request has reached the
        // server, so the helper polls for it.
        waitUntil(() -> server.codeFor(phone) != null);
        // Advancing the main looper two seconds lets the send button's countdown start, so the
        // button is disabled and shows its counting text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button send = activity.findViewById(sendId);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().startsWith("已发送("));
        return server.codeFor(phone);
    }

    @Test
    public void loginStoresUserAndOpensMainOrOnlyCloses() {
        LoginActivity login = login(new Intent(), "13800138000", "123456");
        // Login finishes asynchronously, so the test polls for the stored row instead of checking
        // right after the click.
        waitUntil(() -> storedUser() != null);
        assertEquals("小厨娘", storedUser().getNickname());
        assertEquals(1, userInfoBacks);
        assertTrue(login.isFinishing());
        // Opened with no extras, a successful login closes itself and starts MainActivity.
        follow(login, MainActivity.class);

        // opened from another screen: it only closes
        LoginActivity again = login(new Intent().putExtra("Activity", "Mine"), "13800138000", "123456");
        waitUntil(again::isFinishing);
        // The Activity extra set to Mine changes only the navigation: the second login still sends
        // one user-info-back message and starts nothing.
        assertEquals(2, userInfoBacks);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerError() {
        LoginActivity login = login(new Intent(), "", "123456");
        // An empty field is refused on the spot with a toast, without waiting for any request.
        assertEquals("账号不能为空", latestToast());
        type(login, R.id.username, "13800138000");
        type(login, R.id.pwd, "");
        click(login, R.id.PhoneNumLogin);
        assertEquals("密码不能为空", latestToast());
        type(login, R.id.pwd, "654321");
        click(login, R.id.PhoneNumLogin);
        // A wrong password gets the server's error text as a toast; nothing is stored and the
        // screen stays open.
        waitUntil(() -> "用户名或密码错误".equals(latestToast()));
        assertEquals(3, ShadowToast.shownToastCount()); // the empty fields sent nothing
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginLinksAndBackKey() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgetPassword);
        follow(login, RecoverPwdActivity.class);
        click(login, R.id.toRegister);
        follow(login, RegisterActivity.class);
        // Pressing back closes login and still sends one user-info-back message, although no one
        // signed in.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(1, userInfoBacks);
    }

    @Test
    public void qqLoginStoresTheServersUser() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.qqLogin);
        waitUntil(() -> storedUser() != null);
        // A QQ sign-in is stored with the nickname prefix and uid u4 that the server gives this
        // account.
        assertTrue(storedUser().getNickname(), storedUser().getNickname().startsWith("QQ用户"));
        assertEquals("u4", storedUser().getUid());
        assertEquals(1, userInfoBacks);
        follow(login, MainActivity.class);
    }

    @Test
    public void weixinLoginNeedsWeixinThenSignsInWithTheCodeWeixinAnswers() {
        // The Mine tab is opened first so that its binding can later show the WeChat sign-in
        // reaching a screen already on display.
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.na_me);
        waitUntil(() -> MainActivityTest.tab(main, ColorStyleFragment.class) != null);
        FragmentMineBinding me = DataBindingUtil.getBinding(MainActivityTest.tab(main, ColorStyleFragment.class).getView());
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.weixinLogin);
        // Without the WeChat package installed, the button only shows a toast and starts nothing.
        assertEquals("您还未安装微信客户端", latestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // 装上微信（WeChat SDK 核对的是微信公开的签名证书）后，登录请求交给微信
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new Signature[]{new Signature(WEIXIN_CERTIFICATE)};
        shadowOf(login.getPackageManager()).installPackage(weixin);
        click(login, R.id.weixinLogin);
        // With the package installed, the click starts an activity in the WeChat package
        // requesting the snsapi_userinfo scope.
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));

        // 在微信里取消：谁也不保存
        assertTrue(weixinAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals("取消授权", latestToast());
        assertTrue(DataSupport.findAll(User.class).isEmpty());

        // server.weixinCode issues a code for the given nickname, which the app exchanges with the
        // server for that user.
        String code = server.weixinCode("微信小厨");
        WXEntryActivity entry = weixinAnswers(BaseResp.ErrCode.ERR_OK, code);
        waitUntil(() -> storedUser() != null);
        assertEquals("微信小厨", storedUser().getNickname());
        assertEquals(1, userInfoBacks);
        assertTrue(entry.isFinishing());
        // A successful answer closes both the entry activity and the login screen behind it.
        assertTrue(login.isFinishing());
        follow(entry, MainActivity.class);
        // Idling the main looper lets the Mine tab apply the new user before its nickname text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信小厨", me.nicknameText.getText().toString());

        // 用过的 code 被微信拒绝；新的 code 找到服务器上的同一个用户
        String uid = storedUser().getUid();
        // The local row is deleted so that the next storedUser check can pass only after a new
        // sign-in.
        DataSupport.deleteAll(User.class);
        // The reused code is refused: the entry activity still closes, but it shows the error text
        // and stores nothing.
        waitUntil(weixinAnswers(BaseResp.ErrCode.ERR_OK, code)::isFinishing);
        assertEquals("invalid code", latestToast());
        weixinAnswers(BaseResp.ErrCode.ERR_OK, server.weixinCode("微信小厨"));
        waitUntil(() -> storedUser() != null);
        // An equal uid shows the server matched the fresh code to the existing user rather than
        // creating a new one.
        assertEquals(uid, storedUser().getUid());
    }

    /** WeChat's answer to the auth request, in the intent WeChat starts WXEntryActivity with (what handleIntent checks). */
    private WXEntryActivity weixinAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        return launch(WXEntryActivity.class, new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm")));
    }

    /** WeChat's public signing certificate, which the WeChat SDK checks before it talks to the app. */
    private static final String WEIXIN_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302" +
            "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355" +
            "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564" +
            "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f" +
            "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17" +
            "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f" +
            "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f" +
            "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047" +
            "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504" +
            "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13" +
            "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859" +
            "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355" +
            "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c" +
            "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad" +
            "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e" +
            "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void registerWithCodeStoresNewUser() {
        RegisterActivity register = launch(RegisterActivity.class);
        // requestCode returns the code the server issued, which is then typed as a user would type
        // it.
        String code = requestCode(register, R.id.register_phonenum, R.id.register_sendvcode, "13600136000");
        type(register, R.id.register_code, code);
        type(register, R.id.register_pwd, "abcdef");
        click(register, R.id.register_btn);
        waitUntil(() -> storedUser() != null);
        // A new user's nickname ends with the last four digits of the phone number, so 13600136000
        // gives the 6000 suffix.
        assertEquals("用户6000", storedUser().getNickname());
        assertEquals(1, userInfoBacks);
        follow(register, MainActivity.class);
        // the server holds the MD5 of the password: logging in with it works
        DataSupport.deleteAll(User.class);
        login(new Intent(), "13600136000", "abcdef");
        waitUntil(() -> storedUser() != null);
    }

    @Test
    public void recoverSetsNewPassword() {
        RecoverPwdActivity recover = launch(RecoverPwdActivity.class);
        String code = requestCode(recover, R.id.recover_phonenum, R.id.recover_sendvcode, "13800138000");
        // The new-password controls appear only after a code is sent, so the test waits for the
        // submit button to become visible.
        waitUntil(() -> recover.findViewById(R.id.reover_Pwd).getVisibility() == View.VISIBLE);
        type(recover, R.id.recover_code, code);
        type(recover, R.id.recover_newPwd, "654321");
        click(recover, R.id.reover_Pwd);
        waitUntil(() -> storedUser() != null);
        // Recovery also signs the user in, storing the existing account u1 that owns this phone
        // number.
        assertEquals("u1", storedUser().getUid());
        assertEquals(1, userInfoBacks);
        follow(recover, MainActivity.class);
        DataSupport.deleteAll(User.class);
        // Logging in with the new password shows that the server replaced the old one.
        login(new Intent(), "13800138000", "654321");
        waitUntil(() -> storedUser() != null);
    }

    @Test
    public void recoverRefusesMalformedUnregisteredAndShortInput() {
        RecoverPwdActivity recover = launch(RecoverPwdActivity.class);
        // Ten digits, and then eleven digits starting with 12, are both refused locally as
        // malformed before any request is sent.
        type(recover, R.id.recover_phonenum, "1380013800");
        click(recover, R.id.recover_sendvcode);
        assertEquals("手机号码不规范", latestToast());
        type(recover, R.id.recover_phonenum, "12800138000");
        click(recover, R.id.recover_sendvcode);
        assertEquals("手机号码不规范", latestToast());
        type(recover, R.id.recover_phonenum, "13600136000");
        click(recover, R.id.recover_sendvcode);
        // The server rejects an unregistered number: no code is issued, and the send button stays
        // enabled for another try.
        waitUntil(() -> "账号未注册".equals(latestToast()));
        assertNull(server.codeFor("13600136000"));
        assertTrue(recover.findViewById(R.id.recover_sendvcode).isEnabled());

        String code = requestCode(recover, R.id.recover_phonenum, R.id.recover_sendvcode, "13800138000");
        // Dropping the first character leaves the code one character short, which is refused
        // locally. A five-character password is then refused the same way.
        type(recover, R.id.recover_code, code.substring(1));
        type(recover, R.id.recover_newPwd, "654321");
        click(recover, R.id.reover_Pwd);
        assertEquals("验证码不规范", latestToast());
        type(recover, R.id.recover_code, code);
        type(recover, R.id.recover_newPwd, "65432");
        click(recover, R.id.reover_Pwd);
        assertEquals("新密码不规范", latestToast());
    }

    @Test
    public void userInfoShowsAndSavesUser() {
        // A stored login is needed before user info for uid u1 can be loaded and saved.
        login(new Intent(), "13800138000", "123456");
        waitUntil(() -> storedUser() != null);
        UserInfoActivity info = launch(UserInfoActivity.class, new Intent().putExtra("uid", "u1"));
        EditText nickname = info.findViewById(R.id.userinfo_nickname);
        EditText geqian = info.findViewById(R.id.userinfo_geqian);
        assertEquals("小厨娘", nickname.getText().toString());
        assertEquals("爱生活，爱美食", geqian.getText().toString());
        ImageView avatar = info.findViewById(R.id.userinfo_avatar);
        // Captures the placeholder's ConstantState so that the wait below ends once the avatar
        // view holds a different drawable, meaning the avatar has loaded.
        Drawable.ConstantState placeholder = info.getDrawable(R.drawable.cover_default).getConstantState();
        waitUntil(() -> avatar.getDrawable().getConstantState() != placeholder); // the avatar arrived
        nickname.setText("大厨");
        geqian.setText("新签名");
        click(info, R.id.userinfo_save);
        // Saving updates the stored row and sends the second user-info-back message; the first
        // came from the login.
        waitUntil(() -> "大厨".equals(storedUser().getNickname()));
        assertEquals("新签名", storedUser().getGeqian());
        assertEquals(2, userInfoBacks);
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
