/*
 * Checks the Me tab for a guest and for a logged-in user. openMe selects the tab and keeps the
 * activity and the tab's binding. tap, started and shown read them, so each test opens the tab
 * before using those helpers. Guest rows lead to login. Login fills the header in place and on a
 * new main screen. Logout finishes both main screens and empties the User, LocalLikes and
 * LocalCommentLikes tables.
 */
package com.belviren.recipe;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviren.recipe.activity.AboutActivity;
import com.belviren.recipe.activity.CollectActivity;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.activity.UserInfoActivity;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalCommentLikes;
import com.belviren.recipe.db.LocalLikes;
import com.belviren.recipe.fragment.ColorStyleFragment;
import com.belviren.recipe.util.SpUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FragmentMineBinding;

import static com.belviren.recipe.MainActivityTest.withText;
import static com.belviren.recipe.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends AppTestBase {
    /**
     * The activity whose started intents started() reads; openMe replaces it when a new main
     * screen is opened.
     */
    private MainActivity activity;
    private FragmentMineBinding me;

    private void openMe(MainActivity main) {
        activity = main;
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.na_me);
        // The Me tab fragment is added on selection, so the test waits for it before reading its
        // view binding.
        waitUntil(() -> tab(main, ColorStyleFragment.class) != null);
        me = DataBindingUtil.getBinding(tab(main, ColorStyleFragment.class).getView());
    }

    private View row(String label) {
        // The label's parent is the clickable row.
        return (View) withText(me.getRoot(), label).getParent();
    }

    /** Taps the row labelled so and gives the screen it started. */
    private String tap(String label) {
        row(label).performClick();
        return started();
    }

    /**
     * Takes the next started intent. An explicit intent gives its class name; one without a
     * component, such as a chooser, gives its action.
     */
    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private String shown() {
        // The looper runs first so posted updates show. The fields are joined with "|" and end
        // with whether the logout button is visible.
        shadowOf(Looper.getMainLooper()).idle();
        return me.nicknameText.getText() + "|" + me.geqianText.getText() + "|" + me.getViewModel().pointsText.get()
                + "|" + (me.loginOutButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void guestIsSentToLoginAndReachesTheOtherRows() {
        openMe(launch(MainActivity.class));
        // A guest sees the default texts, 0.0 points and no logout button.
        assertEquals("留下你的脚印吧！|记录你的点滴|0.0看点|false", shown());
        assertEquals(LoginActivity.class.getName(), tap("我的收藏"));
        me.headerLayout.performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals(AboutActivity.class.getName(), tap("关于我们"));
        // Sharing starts a chooser, so started() returns its action.
        assertEquals(Intent.ACTION_CHOOSER, tap("分享应用"));

        assertEquals("铃声", ringLabel());
        row("提醒方式").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking item 2 closes the dialog, updates the row label and stores index 2 under "ring".
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());
        assertEquals("铃声和振动", ringLabel());
        assertEquals(2, SpUtils.getInstance().getInt("ring", 0));

        // No store and no mail app here: each row ends in its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row("给个好评").performClick();
        assertEquals("您的手机没有安装Android应用市场", latestToast());
        row("意见反馈").performClick();
        assertEquals("未发现相关应用", latestToast());
    }

    private String ringLabel() {
        shadowOf(Looper.getMainLooper()).idle();
        // The row's second child holds the current mode's label.
        return ((TextView) ((ViewGroup) row("提醒方式")).getChildAt(1)).getText().toString();
    }

    @Test
    public void loginIsShownAndLogoutWipesTheLocalStore() {
        // The login stores its User and sends Token_UserInfoBack; a new main screen reads the store.
        openMe(launch(MainActivity.class));
        // Kept because openMe below moves activity to the new main screen.
        MainActivity first = activity;
        row("我的收藏").performClick();
        // follow launches the LoginActivity the row started, after checking its class.
        LoginActivity login = follow(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        login.findViewById(R.id.PhoneNumLogin).performClick();
        // The login answer comes on another thread, so the test waits until the activity finishes.
        waitUntil(() -> login.isFinishing());
        assertEquals(1, DataSupport.findAll(User.class).size());
        // The first main screen's Me tab already shows the user without being relaunched.
        assertEquals("小厨娘|爱生活，爱美食|88.5看点|true", shown());

        // Login started a new MainActivity; it is launched and its Me tab read from the store.
        openMe(follow(login, MainActivity.class));
        assertEquals("小厨娘|爱生活，爱美食|88.5看点|true", shown());
        assertEquals(CollectActivity.class.getName(), tap("我的收藏"));
        me.headerLayout.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // The header passes the stored user's uid to UserInfoActivity.
        assertEquals("u1", info.getStringExtra("uid"));

        // Blank rows are saved so that their removal by logout can be seen.
        new LocalLikes().save();
        new LocalCommentLikes().save();
        me.loginOutButton.performClick();
        assertTrue(first.isFinishing());
        assertTrue(activity.isFinishing());
        // Logout finishes both main screens and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), started());
        // All three local tables are emptied.
        assertEquals(0, DataSupport.findAll(User.class).size());
        assertEquals(0, DataSupport.findAll(LocalLikes.class).size());
        assertEquals(0, DataSupport.findAll(LocalCommentLikes.class).size());
    }
}
