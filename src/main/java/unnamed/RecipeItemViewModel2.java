/*
 * Item view model for one recipe row, holding the recipe, a default cover, the name of the
 * creating view model and, optionally, a user id. A click saves the recipe name to search history
 * once per name and opens the detail screen. A long press, only when source is
 * "ActivityCollectViewModel", shows a dialog whose first choice sends a delete-collection request;
 * on success the deleted id is broadcast through Messenger so the collection list can react.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.db.Searchhistory;

import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

public class RecipeItemViewModel2 extends BaseViewModel {
    public RecipeSelectPageLikeVo recipe;
    public Drawable cover;

    /**
     * Names the creating view model; only "ActivityCollectViewModel" enables the long-press delete
     * dialog.
     */
    public String source;
    /**
     * User id for the delete request; the three-argument constructor leaves it null.
     */
    public String uid;

    public RecipeItemViewModel2(Context context, RecipeSelectPageLikeVo recipe, String source, String uid) {
        super(context);
        this.recipe = recipe;
        this.source = source;
        this.uid = uid;
        this.cover = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

    public RecipeItemViewModel2(Context context, RecipeSelectPageLikeVo recipe, String source) {
        super(context);
        this.recipe = recipe;
        this.source = source;
        this.cover = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

    //给ImageView添加点击事件
    public BindingCommand itemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Records the name in search history once per distinct name, as
            // RecipeClickItemViewModel does, then opens the detail screen with the recipe in a
            // bundle.
            List<Searchhistory> historyList = DataSupport.where("searchtext = ?", recipe.getName()).find(Searchhistory.class);
            if (historyList == null || historyList.size() == 0) {
                Searchhistory history = new Searchhistory();
                history.setSearchtext(recipe.getName());
                history.setSearchtime(new Date());
                history.save();
            }

            if (recipe != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("recipeSelectPageLikeVo", recipe);

                Intent intent = new Intent(context, RecipeDetailActivity.class);
                intent.putExtra("recipeSelectPageLikeVobundle", bundle);
                context.startActivity(intent);
            }


        }
    });
    public BindingCommand longClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Long presses from any other source do nothing.
            if (source.equals("ActivityCollectViewModel")) {
                showLongClickDialog();
            }
        }
    });


    private void showLongClickDialog() {
        // Choice labels come from a resource array; only the first entry (which == 0) triggers an
        // action, and any choice closes the dialog.
        final String[] items = context.getResources().getStringArray(R.array.recommend_item_long_click_choice_local);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //删除收藏
                        requestNetWork(uid, recipe.getId());
                        break;
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("删除收藏记录？")
                .setItems(items, onClickListener)
                .setNegativeButton(null, null)
                .create().show();
    }

    private void requestNetWork(String uid, final Long rid) {
        // Asks the server to delete the collection record for this user and recipe id. The request
        // is tied to the context's lifecycle and scheduled by RxUtils, and errors are converted so
        // the error consumer receives a ResponseThrowable.
        RetrofitClient.getInstance().create(RecipeService.class)
                .deleteCollectByUidRid(uid, rid)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean>() {
            @Override
            public void accept(JsonBean data) throws Exception {
                // errno 0 means success: the recipe id is sent as a string on the
                // "ActivityCollectViewModel_deletecollect" token so the collection screen can drop
                // the row; any other code shows the server's message.
                if (data.getErrno() == 0) {
                    ToastHelper.showShort("删除成功");
                    Messenger.getDefault().send(rid + "", "ActivityCollectViewModel_deletecollect");
                } else {
                    ToastHelper.showShort(data.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // Network or conversion errors show their message and are logged.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
