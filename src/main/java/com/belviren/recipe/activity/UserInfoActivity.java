/*
 * Profile editing screen. initView loads the stored User whose uid arrives in the intent, and
 * fills the nickname field, the signature field and the avatar. On save, the trimmed texts are
 * copied into that in-memory User, which is then sent to the server through RecipeService. Only a
 * successful reply replaces the local row with the server's copy, announces the change through
 * Messenger and closes the screen; a failure leaves the stored row as it was and shows a toast.
 */
package com.belviren.recipe.activity;

import android.view.View;
import android.widget.EditText;

import com.belviren.recipe.BaseActivity;
import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.util.PathUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

import unnamed.ErrorLogger;
import unnamed.ImageLoadAdapter;
import unnamed.Messenger;
import unnamed.RecipeService;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastHelper;

/**
 * 个人信息：显示 intent 中 "uid" 的用户，修改昵称和签名后保存到服务器
 */
public class UserInfoActivity extends BaseActivity {
    private User user;
    private EditText nicknameEdit;
    private EditText geqianEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        String uid = getIntent().getStringExtra("uid");
        // Expects a stored User with this uid; the query returns a list and the first match is
        // used.
        user = DataSupport.where("uid = ?", uid).find(User.class).get(0);
        nicknameEdit = findViewById(R.id.userinfo_nickname);
        geqianEdit = findViewById(R.id.userinfo_geqian);
        nicknameEdit.setText(user.getNickname());
        geqianEdit.setText(user.getGeqian());
        // The avatar is loaded from PathUtils.getpath of the stored head image value, with
        // cover_default as the placeholder.
        ImageLoadAdapter.setImageUri(findViewById(R.id.userinfo_avatar), PathUtils.getpath(user.getHeadimgurl()), R.drawable.cover_default);
        findViewById(R.id.userinfo_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.setNickname(nicknameEdit.getText().toString().trim());
                user.setGeqian(geqianEdit.getText().toString().trim());
                save();
            }
        });
    }

    private void save() {
        // The chain is bound to this activity's lifecycle and switched to the RxUtils schedulers,
        // and its errors are converted to ResponseThrowable, so the error consumer below receives
        // that type.
        RetrofitClient.getInstance().create(RecipeService.class)
                .updateUserclientbody(user)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean<User>>() {
            @Override
            public void accept(JsonBean<User> jsonBean) throws Exception {
                if (jsonBean.getErrno() == 0) {
                    // The User that the server returns replaces every local row, so one stored
                    // account remains.
                    DataSupport.deleteAll(User.class);
                    jsonBean.getData().save();
                    Messenger.getDefault().send("", "Token_UserInfoBack");
                    ToastHelper.showShort("保存成功");
                    finish();
                } else {
                    ToastHelper.showShort(jsonBean.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
