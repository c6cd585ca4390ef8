/*
 * Drives a two-pane category screen: the top-level categories in parentItems and a paged list of
 * the selected parent's children in childItems. The constructor loads all parents with
 * requestNetWork0 and then the children of category 1 with requestNetWork1. A parent click arrives
 * as a Messenger string; the handler in registerRxBus stores it in selectedCategoryId, resets
 * pageNo and reloads the children. Refresh and load-more reuse selectedCategoryId and move the
 * shared pageNo.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.CategoryVo;
import com.belviren.recipe.bean.JsonPage;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * layout加载子item.
 */
public class CategoryListViewModel extends BaseViewModel {
    private int loading =0;
    public int selectedTab = 1;
    /**
     * Parent whose children are shown; the Messenger handler sets it, and refresh and load-more
     * reuse it.
     */
    private long selectedCategoryId = 1;
    private long parentPageNo = 1;
    private long parentPageSize = -1;
    /**
     * Next child page to request; requestNetWork1 reads it at call time, so it must be set before
     * each call.
     */
    private long pageNo = 1;
    private long pageSize = 20;
    /**
     * Category id for the first child load. Both it and selectedCategoryId start at 1.
     */
    private Integer initialCategoryId = 1;

    /**
     * Ends as the reply's record list because it is assigned once per record, so it keeps its
     * previous value (null at first) when a reply has no records.
     */
    public List<CategoryVo> categories;
    public ObservableList<CategoryItemViewModel> parentItems = new ObservableArrayList<>();
    public ObservableList<CategorySubItemViewModel> childItems = new ObservableArrayList<>();

    public ItemBinding<CategoryItemViewModel> parentItemBinding =ItemBinding.of(1, R.layout.category_item0);
    public ItemBinding<CategorySubItemViewModel> childItemBinding = ItemBinding.of(1, R.layout.category_item1);

    public CategoryUiChange uiChange = new CategoryUiChange();
    public Context context;


    public class CategoryUiChange {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }


    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Page 1 makes the reply replace childItems. The refreshing flag below is toggled
            // right after the request starts, not when the reply arrives.
            pageNo = 1;
            requestNetWork1(selectedCategoryId);
            //结束刷新
            uiChange.refreshing.set(!uiChange.refreshing.get());
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // For example pageNo 1 becomes 2, and page 2's reply is appended to the children
            // already shown.
            pageNo = pageNo + 1;
            requestNetWork1(selectedCategoryId);
            //结束刷新
            uiChange.loadingMore.set(!uiChange.loadingMore.get());
        }
    });

    public CategoryListViewModel(Context context) {
        super(context);
        this.context=context;
        // Both requests run asynchronously. The constructing thread sleeps 500 ms before starting
        // the child request, and an interrupt is only logged.
        requestNetWork0();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            ErrorLogger.printStackTrace(e);
        }
        requestNetWork1(initialCategoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are emptied and dropped; nothing in this class recreates them, so the
        // instance can't show rows again after destroy.
        parentItems.clear();
        parentItems=null;
        childItems.clear();
        childItems=null;
    }
    /**
     * Loads the parent categories in one query. Each reply clears parentItems first, so a repeated
     * call rebuilds the rows rather than duplicating them.
     */
    private void requestNetWork0() {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findCategoryPage(0, 0L, parentPageNo, parentPageSize)
                .compose(RxUtils.bindToLifecycle(context))//绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonPage<CategoryVo>>() {
            @Override
            public void accept(JsonPage<CategoryVo> bean) throws Exception {
                loading=0;
                // The clear runs before the errno check, so a failed reply leaves the parent list
                // empty.
                parentItems.clear();
                if (bean.getErrno() == 0) {
                    for (CategoryVo category : bean.getData().getRecords()) {
                        categories =bean.getData().getRecords();
                        parentItems.add(new CategoryItemViewModel(context, category));
                    }
                } else {
                    ToastHelper.showShort("数据错误");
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
    /**
     * Loads child categories of categoryId with the field pageNo and 20 per page. Page 1 replaces
     * childItems and later pages append; the reply goes by the page it asked for.
     */
    private void requestNetWork1(long categoryId) {
        // Captured so that a click resetting pageNo while this page is in flight doesn't change
        // how this reply is applied.
        final long requestedPage = pageNo;
        RetrofitClient.getInstance().create(RecipeService.class)
                .findCategoryPage(1, categoryId, pageNo,pageSize)
                .compose(RxUtils.bindToLifecycle(context))//绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonPage<CategoryVo>>() {
            @Override
            public void accept(JsonPage<CategoryVo> bean) throws Exception {
                loading=0;
                if (requestedPage == 1) {
                    // Cleared before the errno check, so a failed page-1 reply also empties the
                    // children.
                    childItems.clear();
                }
                if (bean.getErrno() == 0) {
                    if (bean.getData().getRecords().size() > 0) {
                        for (CategoryVo category : bean.getData().getRecords()) {
                            childItems.add(new CategorySubItemViewModel(context, category));
                        }
                    }  else {
                        ToastHelper.showShort("没有更多了。。。");
                    }
                } else {
                    ToastHelper.showShort("数据错误");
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The token must equal the one CategoryItemViewModel sends; the payload is the clicked
        // category's sid as decimal text.
        Messenger.getDefault().register(context, "TOKEN_Fragment2Item0ViewModel_clickitem",
                String.class, new BindingConsumer<String>() {
                    @Override
                    public void call(String s) {
                        selectedCategoryId = Integer.parseInt(s);
                        // A new parent restarts paging at 1, so its children replace the previous
                        // parent's list.
                        pageNo=1;
                        requestNetWork1(selectedCategoryId);
                        //将其他项的背景色置为默认
                        for (int i =0;i<parentItems.size();i++){
                            // The test compares each row's parentid, not its sid, with the chosen
                            // id; rows where they differ get the default background and black
                            // text.
                            if (parentItems.get(i).category.getParentid()!=selectedCategoryId){
                                parentItems.get(i).backgroundColor.set(ContextCompat.getColor(context, R.color.defaultback));
                                parentItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.black));
                            }
                        }
                    }
                });
    }
}
