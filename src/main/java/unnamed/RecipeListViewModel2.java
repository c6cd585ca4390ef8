/*
 * Loads a keyword search of recipes page by page into an observable list of RecipeItemViewModel2
 * rows for a RecyclerView. The constructor fetches the first page, refreshCommand resets to page 1
 * and loadMoreCommand requests the next one; all three go through requestNetWork, which clears the
 * list on page 1, appends results and on failure rolls pageIndex back. pageIndex is the state
 * shared between the commands and the response handlers.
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

//加载食谱列表，下拉刷新，上拉加载
public class RecipeListViewModel2 extends BaseViewModel {
    public Context viewContext;
    public String keyword;

    public RecipeListViewModel2(Context context, String keyword) {
        super(context);
        this.viewContext = context;
        this.keyword = keyword;
        // Field initializers have already run, so pageIndex is 1 and pageSize 10 here even though
        // they are declared further down.
        requestNetWork(keyword, pageIndex, pageSize);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // items is null after this, so it must not be read once the view model is destroyed.
        items.clear();
        items = null;
    }

    //下拉刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resetting to page 1 makes the response handler clear the list before adding the
            // fresh results.
            pageIndex = 1;
            requestNetWork(keyword, pageIndex, pageSize);
            // The flag is toggled rather than set to a fixed value, so every pull changes it and
            // observers are notified each time.
            uiState.refreshing.set(!uiState.refreshing.get());
        }
    });
    //上拉加载
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page is advanced before the request. After the first page, the next pull asks
            // for page 2 with 10 items. A failed request moves pageIndex back.
            requestNetWork(keyword, ++pageIndex, pageSize);
            uiState.loadingMore.set(!uiState.loadingMore.get());
        }
    });

    //界面状态的观察者
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public LoadState uiState = new LoadState();
    //列表数据
    public ObservableList<RecipeItemViewModel2> items = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<RecipeItemViewModel2> itemBinding = ItemBinding.of(1, R.layout.item_searchbookclick);
    private long pageIndex = 1;//当前页码
    private long pageSize = 10;//每页的个数

    //网络请求
    private void requestNetWork(String text, final Long page, final Long size) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findRecipePageLike(text, page, size)
                .compose(RxUtils.bindToLifecycle(viewContext))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<RecipeSelectPageLikeVo>>() {
            @Override
            public void accept(JsonList<RecipeSelectPageLikeVo> responses) throws Exception {
                // The list is cleared for page 1 before the error code is checked, so a refresh
                // answered with an error code leaves it empty.
                if (page == 1) {
                    //如果是第一页刷新，清空原先的数据
                    items.clear();
                }
                if (responses.getErrno() == 0) {
                    for (RecipeSelectPageLikeVo recipe : responses.getData()) {
                        // Rows get the source "FragmentCategoryViewModel", so long presses on them
                        // open no delete dialog.
                        items.add(new RecipeItemViewModel2(viewContext, recipe, "FragmentCategoryViewModel"));
                    }

                } else {
                    ToastHelper.showShort(responses.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // Example: if page 3 fails, pageIndex returns to 2 and the next pull asks for page
                // 3 again; a failed first page leaves pageIndex at 1.
                if (page > 1) {
                    pageIndex = page - 1;
                }
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
