/*
 * View model of the search screen. It starts by listing the stored search history, and strings
 * sent through Messenger under the history token are put into the search box. searchCommand takes
 * the typed text as the keyword, asks for page 1 and swaps the history list for the result list.
 * Refresh and load-more reuse that keyword with a page counter, and requestNetWork clears the
 * results only for page 1, so later pages are appended. Other commands show or hide the clear
 * button, empty the box and close the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.db.Searchhistory;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.litepal.crud.DataSupport;

/**
 * 搜索：显示搜索历史，按输入的文字分页查找菜谱
 */
public class SearchViewModel extends BaseViewModel {
    //搜索框文字
    public ObservableField<String> searchText = new ObservableField<>("");
    /**
     * These hold View visibility constants the layout binds directly: the clear button starts
     * hidden, the history shown and the results hidden.
     */
    public ObservableInt clearVisibility = new ObservableInt(View.GONE);
    public ObservableInt historyVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt resultVisibility = new ObservableInt(View.GONE);
    //搜索历史
    public ObservableList<SearchHistoryItemViewModel> historyItems = new ObservableArrayList<>();
    public ItemBinding<SearchHistoryItemViewModel> historyItemBinding = ItemBinding.of(1, R.layout.item_historytext);
    //搜索结果
    public ObservableList<RecipeClickItemViewModel> resultItems = new ObservableArrayList<>();
    public ItemBinding<RecipeClickItemViewModel> resultItemBinding = ItemBinding.of(1, R.layout.item_searchbookselect);

    /**
     * Flags the layout watches for the refresh and load-more gestures; the commands below flip
     * them on each gesture rather than set a fixed value.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public LoadState uiState = new LoadState();
    //当前搜索的文字和页码
    private String keyword;
    /**
     * pageIndex counts from 1 and is only used once keyword is set. pageSize asks for 10 results
     * per request.
     */
    private long pageIndex = 1;
    private long pageSize = 10;

    public SearchViewModel(Context context) {
        super(context);
        // Reads every stored Searchhistory row through LitePal synchronously, on the thread
        // building the view model.
        List<Searchhistory> histories = DataSupport.findAll(Searchhistory.class);
        //最近的记录在前
        for (int i = histories.size() - 1; i >= 0; i--) {
            historyItems.add(new SearchHistoryItemViewModel(context, histories.get(i)));
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //点击历史记录，填入搜索框
        Messenger.getDefault().register(context, "HistoryTextItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String text) {
                searchText.set(text);
            }
        });
    }

    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String text = searchText.get();
            // An empty or null box does nothing: keyword, page and the visible list stay as they
            // were.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The keyword is stored so that refresh and load-more keep asking for this text even
            // if the box is edited afterwards.
            keyword = text;
            pageIndex = 1;
            requestNetWork(keyword, pageIndex, pageSize);
            // The result list becomes visible at once, before the response arrives.
            historyVisibility.set(View.GONE);
            resultVisibility.set(View.VISIBLE);
        }
    });

    public BindingCommand<String> textChangedCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            // Runs on every text change through TextWatcherAdapter; the clear button shows only
            // while the box holds text.
            clearVisibility.set(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    });

    public BindingCommand<Boolean> focusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // On losing focus the button hides even if text remains; on gaining focus it shows
            // only if the box has text.
            clearVisibility.set(hasFocus && !TextUtils.isEmpty(searchText.get()) ? View.VISIBLE : View.GONE);
        }
    });

    public BindingCommand clearCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchText.set("");
        }
    });

    /**
     * Casts context to Activity, so it throws ClassCastException for any other context.
     * backCommand refers to this same object, so both buttons close the screen.
     */
    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ((Activity) context).finish();
        }
    });

    public BindingCommand backCommand = cancelCommand;

    //下拉刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Before the first search keyword is null and nothing is requested, but the flag below
            // still flips.
            if (keyword != null) {
                pageIndex = 1;
                requestNetWork(keyword, pageIndex, pageSize);
            }
            // The bound boolean is toggled on every gesture, whether or not a request was sent.
            uiState.refreshing.set(!uiState.refreshing.get());
        }
    });

    //上拉加载
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (keyword != null) {
                // ++pageIndex advances before the call: after a search of page 1, the first
                // load-more asks for page 2 and the next for page 3. The counter moves even when a
                // request fails.
                requestNetWork(keyword, ++pageIndex, pageSize);
            }
            uiState.loadingMore.set(!uiState.loadingMore.get());
        }
    });

    //“更多”：加载下一页结果
    public BindingCommand moreCommand = loadMoreCommand;

    /**
     * page is final so the callback compares against the page this request asked for, not the
     * field, which may have moved on before the response arrives.
     */
    private void requestNetWork(String text, final long page, long size) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findRecipePageLike(text, page, size)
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
                // Only a first-page response replaces the list; any other page appends, so pages 1
                // and 2 of 10 results each leave 20 items.
                if (page == 1) {
                    resultItems.clear();
                }
                // errno 0 with an empty data list also takes the else branch, so an exhausted
                // search shows the server's errmsg and adds nothing.
                if (responses.getErrno() == 0 && responses.getData().size() > 0) {
                    for (RecipeSelectPageLikeVo recipe : responses.getData()) {
                        resultItems.add(new RecipeClickItemViewModel(context, recipe));
                    }
                } else {
                    ToastHelper.showShort(responses.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // The message already comes from the RxUtils mapping, such as the
                // connection-failed text when the server can't be reached.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }
}
