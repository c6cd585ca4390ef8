/*
 * Row view model for one recipe, holding its image path, like count and like icon, plus commands
 * to play it and to toggle a like. The liked state comes from the local LocalLikes table at
 * construction. The like command picks delete or save by that flag, and only a zero-errno server
 * reply updates the icon, count text, local table and flag together. Without a stored User the
 * like command opens LoginActivity instead. pageIndex is handed on to the player.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.PlayVedioActivity;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.RecipeSelectPageVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalLikes;
import com.belviren.recipe.util.PathUtils;

import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

public class RecipeItemViewModel extends BaseViewModel {
    /**
     * Page the row was added on, as counted by the list; sent to the player under "pi".
     */
    long pageIndex;
    //图片路径
    public ObservableField<String> imageUrl = new ObservableField<>("");
    //预览图
    public Drawable coverImage;
    //喜欢的数量
    public ObservableField<String> likesText = new ObservableField<>("");
    public ObservableField<Drawable> likeIcon = new ObservableField<>();
    public RecipeSelectPageVo recipe;
    /**
     * Decides between delete and save in likeCommand; it changes only after the server accepts a
     * change.
     */
    private Boolean liked = false;

    public RecipeItemViewModel(Context context, RecipeSelectPageVo recipe,long pageIndex) {
        super(context);
        this.recipe = recipe;
        //图片路径
        this.imageUrl.set(PathUtils.getpath(recipe.getHeadimgurl()));
        //喜欢的数量
        this.likesText.set(recipe.getLikes() + "");
        //当前页
        this.pageIndex=pageIndex;
        //预览图
        this.coverImage = ContextCompat.getDrawable(context, R.drawable.cover_default);
        //本地有收藏记录显示收藏（收藏与取消）
        this.likeIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_no));
        // A LocalLikes row with this recipe id marks the recipe as liked on this device and
        // switches the icon to likes_select.
        List<LocalLikes> byRid = DataSupport.where("rid = ?", recipe.getId() + "").find(LocalLikes.class);
        if (byRid != null && byRid.size() > 0) {
            liked = true;
            this.likeIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
        }
    }

    //点击跳转到播放器
    public BindingCommand playCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The whole recipe goes to PlayVedioActivity as a Parcelable under
            // "recipeSelectPageVo".
            bundle.putParcelable("recipeSelectPageVo",recipe);
            bundle.putLong("pi",pageIndex);
            Intent intent = new Intent(context, PlayVedioActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    });

    public BindingCommand likeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The first stored User is taken as the signed-in user; with none, the tap opens
            // LoginActivity and changes nothing.
            List<User> all = DataSupport.findAll(User.class);
            if (all != null && all.size() > 0) {
                if (liked) {
                    requestNetWorkDELETE(all.get(0).getUid(), recipe.getId());
                } else {
                    requestNetWorkSAVE(all.get(0).getUid(), recipe.getId());
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
    });

    /**
     * 取消收藏
     *
     * @param uid
     * @param recipeId
     */
    private void requestNetWorkDELETE(String uid, long recipeId) {
        RetrofitClient.getInstance().create(RecipeService.class).deletelikes(uid, recipeId)
                .compose(RxUtils.bindToLifecycle(context))//绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean>() {
            @Override
            public void accept(JsonBean bean) throws Exception {
                // Only errno 0 changes state; any other errno is dropped without a toast.
                if (bean.getErrno() == 0) {
                    likeIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_no));
                    //更新收藏的数量
                    likesText.set((Integer.parseInt(likesText.get()) - 1) + "");
                    // 从本地删除收藏的记录
                    DataSupport.deleteAll(LocalLikes.class, "rid = ?", recipeId + "");
                    liked = false;
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // On failure the icon, count and liked flag keep their old values, so the next tap
                // tries the same action again.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }

    /**
     * The subscription's Disposable is not kept; the annotation silences the lint check about
     * that.
     */
    @SuppressLint("CheckResult")
    private void requestNetWorkSAVE(String uid, Long recipeId) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .likessave(uid, recipeId)
                .compose(RxUtils.bindToLifecycle(context))  //绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean>() {
            @Override
            public void accept(JsonBean bean) throws Exception {
                if (bean.getErrno() == 0) {
                    likeIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
                    //更新收藏的数量
                    likesText.set((Integer.parseInt(likesText.get()) + 1) + "");
                    // 本地存储收藏的记录
                    LocalLikes likes = new LocalLikes();
                    likes.setRid(recipeId);
                    likes.setLikestime(new Date());
                    // This saved row is what makes a later construction of this recipe's row start
                    // liked.
                    likes.save();
                    liked = true;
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
