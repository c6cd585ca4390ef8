/*
 * Backs a user profile screen: observable fields carry the stored user's avatar, nickname,
 * signature, points and the logout entry's visibility, and binding commands handle sharing,
 * collections, profile, about, app-store rating, mail feedback, logout and the reminder style. The
 * constructor fills the fields from the first User row in the local LitePal database, and
 * registerRxBus re-reads that table whenever a "Token_UserInfoBack" message arrives, resetting to
 * defaults when it is empty. The user field is the shared state: commands that need an account
 * send the user to LoginActivity while it is null. goAppShop tries a store intent and falls back
 * to goAppShopSpecify on failure.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.AboutActivity;
import com.belviren.recipe.activity.CollectActivity;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.UserInfoActivity;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalCommentLikes;
import com.belviren.recipe.db.LocalLikes;
import com.belviren.recipe.util.AppManager;
import com.belviren.recipe.util.OSUtils;
import com.belviren.recipe.util.PathUtils;
import com.belviren.recipe.util.SpUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.litepal.crud.DataSupport;

public class MineViewModel extends BaseViewModel {
    /**
     * Field initializers run after the superclass constructor, so context is read only after
     * super(context). The saved "ring" index, default 0, picks the label from the style choice
     * array; a stored 2 shows the third label.
     */
    public ObservableField<String> ringStyleText = new ObservableField<>(context.getResources().getStringArray(R.array.setting_dialog_style_choice)[SpUtils.getInstance().getInt("ring", 0)]);
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    /**
     * These defaults are what a visitor without a stored user sees; the user-info callback
     * restores the same texts when the user table becomes empty.
     */
    public ObservableField<String> nicknameText = new ObservableField<>("留下你的脚印吧！");
    public ObservableField<String> signatureText = new ObservableField<>("记录你的点滴");
    public ObservableField<String> pointsText = new ObservableField<>("0.0看点");
    /**
     * Set to VISIBLE or GONE in the constructor and on each user-info message, so the logout entry
     * shows only while a user row exists.
     */
    public ObservableInt logoutVisibility = new ObservableInt();

    //分享
    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Builds a share panel with a fixed title, link and text plus an image URL formed from
            // the Retrofit base URL, then shows it.
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            oks.setTitle(context.getString(mlxy.utils.R.string.app_name));
            // titleUrl是标题的网络链接
            oks.setTitleUrl("http://downloads.example/resources/recipe.apk");
            // text是分享文本
            oks.setText("全球美食精品荟萃，发掘各类美食菜谱，蒸煮焖烩炒煎炸，从家常菜到人气料理，从正餐到甜点，从养生汤到减肥餐，搜集美食智慧，品评美食文化，体会美食乐趣！");
            //分享网络图片
            oks.setImageUrl(RetrofitClient.baseUrl + "/resources/default.png");
            // 分享链接
            oks.setUrl("http://downloads.example/resources/recipe.apk");
            // 启动分享GUI
            oks.show(context);
        }
    });
    //收藏
    public BindingCommand collectCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Without a stored user the collection screen is replaced by the login screen.
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(CollectActivity.class);
            }
        }
    });
    //个人信息
    public BindingCommand userInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                // The user id goes in the "uid" extra so the info screen knows whose profile to
                // load.
                Intent intent = new Intent(context.getApplicationContext(), UserInfoActivity.class);
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        }
    });
    //关于
    public BindingCommand aboutCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    });
    //去应用商店
    public BindingCommand shopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the store page for the fixed package name; goAppShop handles the fallbacks.
            goAppShop(context.getApplicationContext(), "com.belviren.recipe");
        }
    });
    //反馈
    public BindingCommand feedbackCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            String[] email = {"feedback@mail.example"};
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; the same address
            // is also put in CC.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
            intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈"); // 主题
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the mail intent, the user gets a short toast and the
                // error is only logged at debug level.
                ToastHelper.showShort("未发现相关应用");
                Log.d("Fragment5-feedback", e.toString());
            }
        }
    });
    //退出登录
    public BindingCommand logoutCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Stored users are cleared and every tracked activity is finished before the login
            // screen opens; afterwards the user, local likes and comment likes tables are emptied
            // so the next account starts with no cached data.
            DataSupport.deleteAll(User.class);
            AppManager.finishAll();
            startActivity(LoginActivity.class);
            DataSupport.deleteAll(User.class);
            DataSupport.deleteAll(LocalLikes.class);
            DataSupport.deleteAll(LocalCommentLikes.class);
        }
    });
    //设置提醒方式
    public BindingCommand ringStyleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The dialog preselects the saved index; picking an entry updates the label, stores
            // the new index under "ring" and closes the dialog. Example: picking the second entry
            // stores 1.
            new AlertDialog.Builder(context)
                    .setTitle("选择提醒效果")
                    .setSingleChoiceItems(context.getResources().getStringArray(R.array.setting_dialog_style_choice), SpUtils.getInstance().getInt("ring", 0), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ringStyleText.set(context.getResources().getStringArray(R.array.setting_dialog_style_choice)[which]);
                            SpUtils.getInstance().putInt("ring", which);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    });
    /**
     * Behaves like userInfoCommand: login when no user is stored, otherwise the info screen with
     * the user's uid.
     */
    public BindingCommand profileCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                Intent intent = new Intent(context.getApplicationContext(), UserInfoActivity.class);
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        }
    });

    /**
     * Null means no stored user; the commands above check it to choose between login and the
     * requested screen.
     */
    public User user;

    public MineViewModel(Context context) {
        super(context);
        // Only the first stored User row is used, even if the table holds more.
        List<User> userList = DataSupport.findAll(User.class);
        if (userList != null && userList.size() > 0) {
            user = userList.get(0);
            logoutVisibility.set(View.VISIBLE);
            avatarUrl.set(PathUtils.getpath(user.getHeadimgurl()));
            nicknameText.set(user.getNickname());
            signatureText.set(user.getGeqian());
            // The points label is the user's money value followed by the points suffix, so a value
            // printing as 12.5 becomes "12.5看点".
            pointsText.set(user.getMoney() + "看点");
        } else {
            logoutVisibility.set(View.GONE);
        }
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each "Token_UserInfoBack" message re-reads the user table, so changes made on other
        // screens show up here; the message payload itself is not used.
        Messenger.getDefault().register(context, "Token_UserInfoBack", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String e) {
                List<User> userList = DataSupport.findAll(User.class);
                if (userList != null && userList.size() > 0) {
                    user = userList.get(0);
                    logoutVisibility.set(View.VISIBLE);
                    avatarUrl.set(PathUtils.getpath(user.getHeadimgurl()));
                    nicknameText.set(user.getNickname());
                    signatureText.set(user.getGeqian());
                    pointsText.set(user.getMoney() + "看点");
                } else {
                    // An empty table resets user to null and every bound field to its initial
                    // default.
                    user = null;
                    avatarUrl.set("");
                    nicknameText.set("留下你的脚印吧！");
                    signatureText.set("记录你的点滴");
                    pointsText.set("0.0看点");
                    logoutVisibility.set(View.GONE);
                }
            }
        });
    }

    /**
     * Holds one observable flag, false until something sets it.
     */
    public class SwitchState {
        public ObservableBoolean enabled = new ObservableBoolean(false);
    }

    public SwitchState state = new SwitchState();

    /**
     * 进入应用商店
     */
    public void goAppShop(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context
        // such as the application context passed in by shopCommand.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (Build.BRAND) {
            case "samsung":
                intent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName));
                intent.setPackage("com.sec.android.app.samsungapps");
                break;
            default:
                intent.setData(Uri.parse("market://details?id=" + packageName));
                break;
        }
        // Any launch failure, such as no app for the intent, hands over to goAppShopSpecify before
        // the exception is logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 防止没有安装的情况
            goAppShopSpecify(context, packageName);
            ErrorLogger.printStackTrace(e);
        }
    }

    /**
     * 使用指定的应用商店打开该应用
     */
    public void goAppShopSpecify(Context context, String packageName) {
        // Unlike goAppShop, the store is chosen from the ROM type reported by OSUtils rather than
        // from Build.BRAND.
        final OSUtils.ROM romType = OSUtils.getRomType();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 根据版本选择
        switch (romType) {
            case SamSung:
                intent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName));
                intent.setPackage("com.sec.android.app.samsungapps");
                break;
            default:
                intent.setData(Uri.parse("market://details?id=" + packageName));
                break;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // This is the last attempt, so a failure ends with a toast telling the user no app
            // market is installed.
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            ErrorLogger.printStackTrace(e);
        }
    }

}
