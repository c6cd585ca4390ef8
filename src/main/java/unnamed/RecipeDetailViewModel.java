/*
 * View model of a recipe's detail screen, exposing the recipe, its description, a like command and
 * a bindable list of comments. The constructor fills these from the given recipe. When the recipe
 * has an id, it also starts requestComments, which fetches that recipe's comments over Retrofit
 * and rebuilds the list on the main thread. The like command is taken from a RecipeItemViewModel
 * built for the same recipe, so liking here runs the same code as liking in the list.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.CommentVo;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 菜谱详情：菜谱信息、点赞和评论列表
 */
public class RecipeDetailViewModel extends BaseViewModel {
    public RecipeSelectPageLikeVo recipe;
    //头像占位图
    public Drawable avatarDrawable;
    public ObservableField<String> description = new ObservableField<>();
    //点赞与首页列表的点赞相同
    public BindingCommand likeCommand;
    public ObservableList<CommentItemViewModel> comments = new ObservableArrayList<>();
    /**
     * Binds each CommentItemViewModel to binding variable id 1 of the comment_item layout.
     */
    public ItemBinding<CommentItemViewModel> commentBinding = ItemBinding.of(1, R.layout.comment_item);

    public RecipeDetailViewModel(Context context, RecipeSelectPageLikeVo recipe) {
        super(context);
        this.recipe = recipe;
        this.avatarDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
        this.description.set(recipe.getDescription());
        // Only the command of this temporary item view model is kept; the item itself is not
        // stored.
        this.likeCommand = new RecipeItemViewModel(context, recipe, 1).likeCommand;
        // The empty recipe of a screen opened without one has no comments to load.
        if (recipe.getId() != null) {
            requestComments();
        }
    }

    /**
     * 加载该菜谱的全部评论
     */
    public void requestComments() {
        // The second and third arguments are null. bindToLifecycle throws IllegalArgumentException
        // if context is not a LifecycleProvider. The rest of the chain runs the call on the io
        // pool, delivers on the main thread and turns any failure into a ResponseThrowable for the
        // error consumer.
        RetrofitClient.getInstance().create(RecipeService.class)
                .findPageComment(recipe.getId(), null, null)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<CommentVo>>() {
            @Override
            public void accept(JsonList<CommentVo> responses) throws Exception {
                // The list is cleared before errno is checked, so a failed response also empties
                // an earlier list instead of leaving stale comments.
                comments.clear();
                if (responses.getErrno() == 0) {
                    for (CommentVo comment : responses.getData()) {
                        // comments.size() + 1 is read before add, which gives 1-based positions:
                        // the first comment gets 1 and the third gets 3.
                        comments.add(new CommentItemViewModel(context, comment, comments.size() + 1, RecipeDetailViewModel.this));
                    }
                } else {
                    ToastHelper.showShort(responses.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // Failures arrive already converted, carrying the message chosen in
                // RxUtils.handleException.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
