/*
 * Backs one row of a recipe's comment list: the constructor fills observable fields for content,
 * floor label, like count and like icon, and three commands react to taps. Like, reply and delete
 * all go through request, which runs a server call and on errno 0 runs a success action. A like is
 * recorded in the local LitePal table LocalCommentLikes, which liked() reads to block repeat likes
 * and pick the icon; reply and delete instead ask the owning RecipeDetailViewModel to reload its
 * comments. The logged-in user is the first local User row.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.bean.Comment;
import com.belviren.recipe.bean.CommentVo;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.LikesComment;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalCommentLikes;

import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

/**
 * 一条评论：点赞（每条只赞一次，记在本地），点击回复，长按删除自己的评论
 */
public class CommentItemViewModel extends BaseViewModel {
    public CommentVo comment;
    //头像占位图
    public Drawable avatar;
    //点赞图标
    public ObservableField<Drawable> img = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    //楼层
    public ObservableField<String> number = new ObservableField<>();
    public ObservableField<String> likescount = new ObservableField<>();
    /**
     * Owning detail screen; reload calls back into it so a reply or deletion refreshes the whole
     * list.
     */
    private RecipeDetailViewModel detail;

    public CommentItemViewModel(Context context, CommentVo comment, int floor, RecipeDetailViewModel detail) {
        super(context);
        this.comment = comment;
        this.detail = detail;
        this.avatar = ContextCompat.getDrawable(context, R.drawable.cover_default);
        this.content.set(comment.getContent());
        // Floor label, e.g. floor 3 gives "3楼".
        this.number.set(floor + "楼");
        this.likescount.set(comment.getLikes() + "");
        // The icon reflects the local like record, so a comment liked earlier on this device
        // starts highlighted.
        this.img.set(ContextCompat.getDrawable(context, liked() ? R.mipmap.likes_select : R.mipmap.likes_no));
    }

    private boolean liked() {
        // True when any local LocalCommentLikes row has this comment's id as cid; no server call
        // is made.
        return DataSupport.where("cid = ?", comment.getId() + "").find(LocalCommentLikes.class).size() > 0;
    }

    /**
     * 当前登录的用户；未登录时打开登录界面并返回 null
     */
    private User loginUser() {
        List<User> users = DataSupport.findAll(User.class);
        if (users.size() > 0) {
            return users.get(0);
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return null;
    }

    public BindingCommand onLikesClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            User user = loginUser();
            if (user == null) {
                return;
            }
            // Checked after login, so a user who has already liked sees a toast and no second
            // request is sent.
            if (liked()) {
                ToastHelper.showShort("已赞过");
                return;
            }
            LikesComment likesComment = new LikesComment();
            likesComment.setCid(comment.getId());
            likesComment.setUid(user.getUid());
            request(RetrofitClient.getInstance().create(RecipeService.class).likesCommentsave(likesComment, comment.getRid()), new Runnable() {
                @Override
                public void run() {
                    // Recorded locally only after the server reports errno 0, so a failed request
                    // leaves liked() false and the user can try again.
                    LocalCommentLikes likes = new LocalCommentLikes();
                    likes.setCid(comment.getId());
                    likes.setLikestime(new Date());
                    likes.save();
                    // The count text is parsed and bumped locally instead of refetched, e.g. "12"
                    // becomes "13".
                    likescount.set((Integer.parseInt(likescount.get()) + 1) + "");
                    img.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
                }
            });
        }
    });

    //回复该评论
    public BindingCommand onBackgroundClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Final so the dialog's button listener can read the uid after this method returns.
            final User user = loginUser();
            if (user == null) {
                return;
            }
            final EditText input = new EditText(context);
            new AlertDialog.Builder(context)
                    .setTitle("回复 " + comment.getNicknameFrom())
                    .setView(input)
                    .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = input.getText().toString().trim();
                            // Blank or whitespace-only input sends nothing; the dialog still
                            // closes, as AlertDialog buttons dismiss it by default.
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            Comment reply = new Comment();
                            reply.setRid(comment.getRid());
                            reply.setUidFrom(user.getUid());
                            // The reply carries only the recipe id, sender uid and prefixed text,
                            // e.g. replying "好" to a user named A sends "回复@A：好".
                            reply.setContent("回复@" + comment.getNicknameFrom() + "：" + text);
                            request(RetrofitClient.getInstance().create(RecipeService.class).savecomment(reply), reload);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    });

    //长按删除自己的评论
    public BindingCommand onBackgroundLongClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            List<User> users = DataSupport.findAll(User.class);
            // Unlike liking and replying, this never opens the login screen: without a stored
            // user, or when the comment's uidFrom is not the current uid, the long press does
            // nothing.
            if (users.size() == 0 || !users.get(0).getUid().equals(comment.getUidFrom())) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("删除评论？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(RetrofitClient.getInstance().create(RecipeService.class).deletecomment(comment.getId()), reload);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    });

    /**
     * Field initializers run in order, so this is assigned after the command fields, but they only
     * read it when a dialog button is pressed, by which time it is set.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            detail.requestComments();
        }
    };

    /**
     * 发出请求，errno 0 时执行 onSuccess，否则提示 errmsg
     */
    private void request(Observable<? extends JsonBean> observable, final Runnable onSuccess) {
        // RxUtils transformers are applied in this order: lifecycle binding, threading, then error
        // mapping.
        observable.compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean>() {
            @Override
            public void accept(JsonBean bean) throws Exception {
                // errno 0 is success; any other value shows the server's errmsg and skips
                // onSuccess, so no local state changes.
                if (bean.getErrno() == 0) {
                    onSuccess.run();
                } else {
                    ToastHelper.showShort(bean.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // Failures arrive as ResponseThrowable; its message is toasted and the stack trace
                // logged.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
