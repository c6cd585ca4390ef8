/*
 * Loads the user's collected recipes page by page for the collect screen and removes a row when a
 * delete message arrives. The constructor loads page 1 at once, refreshCommand loads page 1 again,
 * and loadMoreCommand asks for the next page. Each reply becomes a RecipeItemViewModel2 in items,
 * and page 1 replaces the list. When a load ends, finished flips one of two flags, which the
 * screen watches to end the refresh or load-more gesture.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 我的收藏：按用户分页加载收藏的菜谱，长按可删除
 */
public class CollectViewModel extends BaseViewModel {
    private String uid;
    /**
     * Kept at 1 by refresh and increased before each load-more request, so it tracks the last page
     * asked for.
     */
    private long pageIndex = 1;
    private long pageSize = 10;

    //界面状态：每次加载结束时变化，界面据此结束下拉或上拉
    public class LoadState {
        /**
         * Only the changes of these flags matter, not their values; finished flips them.
         */
        public ObservableBoolean refreshFinished = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFinished = new ObservableBoolean(false);
    }

    public LoadState uiState = new LoadState();
    public ObservableList<RecipeItemViewModel2> items = new ObservableArrayList<>();
    /**
     * Each row uses item_searchbookclick with its item view model bound to variable id 1.
     */
    public ItemBinding<RecipeItemViewModel2> itemBinding = ItemBinding.of(1, R.layout.item_searchbookclick);

    public CollectViewModel(Context context, String uid) {
        super(context);
        this.uid = uid;
        // Runs after the field initializers, so the items, commands and uid are in place before
        // the first request.
        requestNetWork(pageIndex);
    }

    //下拉刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            requestNetWork(pageIndex);
        }
    });
    //上拉加载
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Pre-increment: after the first load-more from page 1, page 2 is requested.
            requestNetWork(++pageIndex);
        }
    });

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //删除收藏成功后移除该行
        Messenger.getDefault().register(context, "ActivityCollectViewModel_deletecollect", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String rid) {
                for (RecipeItemViewModel2 item : items) {
                    // Compares the message's recipe id with each row's recipe id as a string, and
                    // removes only the first match.
                    if (rid.equals(item.recipe.getId() + "")) {
                        items.remove(item);
                        // Leaving the loop right after remove keeps the for-each from continuing
                        // over the changed list.
                        break;
                    }
                }
            }
        });
    }

    private void requestNetWork(final long page) {
        // Asks the server for one page of the user's collections, passing through the three
        // RxUtils transformers before subscribing.
        RetrofitClient.getInstance().create(RecipeService.class)
                .findPageCollect(uid, page, pageSize)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<RecipeSelectPageLikeVo>>() {
            @Override
            public void accept(JsonList<RecipeSelectPageLikeVo> responses) throws Exception {
                // The list is cleared when the reply arrives, not when the request starts, so it
                // stays on screen during a refresh.
                if (page == 1) {
                    items.clear();
                }
                // An error or an empty page shows the server's errmsg. With 10 per page and 23
                // collections, page 4 comes back empty and takes this branch.
                if (responses.getErrno() == 0 && responses.getData().size() > 0) {
                    for (RecipeSelectPageLikeVo recipe : responses.getData()) {
                        items.add(new RecipeItemViewModel2(context, recipe, "ActivityCollectViewModel", uid));
                    }
                } else {
                    ToastHelper.showShort(responses.getErrmsg());
                }
                finished(page);
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
                // Called on failure as well, so the pull gesture always ends.
                finished(page);
            }
        });
    }

    private void finished(long page) {
        if (page == 1) {
            // ObservableBoolean notifies only when its value changes, so flipping it makes every
            // completion reach the listeners.
            uiState.refreshFinished.set(!uiState.refreshFinished.get());
        } else {
            uiState.loadMoreFinished.set(!uiState.loadMoreFinished.get());
        }
    }
}
