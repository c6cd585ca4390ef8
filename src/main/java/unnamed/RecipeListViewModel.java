/*
 * Home-screen recipe list, fetched 10 at a time from findRecipePage with no keyword, plus shortcut
 * commands for search and five fixed categories. The constructor loads page 1; refresh resets
 * pageNo to 1 and load-more advances it. Each reply clears recipeItems when its own page argument
 * is 1 and appends otherwise. Each recipe becomes a RecipeItemViewModel that is told which page it
 * landed on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.os.Bundle;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.FragmentCategory;
import com.belviren.recipe.activity.SearchActivity;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.RecipeSelectPageVo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class RecipeListViewModel extends BaseViewModel {

    /**
     * Shared current page; the commands change it before a request, and the error handler moves it
     * back.
     */
    private long pageNo = 1;
    private long pageSize = 10;
    public RecipeUiChange uiChange = new RecipeUiChange();
    /**
     * Both flags are flipped, not set, when the matching command runs.
     */
    public class RecipeUiChange {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, SearchActivity.class));//跳转
        }
    });
    /**
     * Each of the five category shortcuts opens FragmentCategory with a fixed name under the
     * "category" key of the "categorybundle" Bundle, the same layout CategorySubItemViewModel
     * sends.
     */
    public BindingCommand homeStyleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", "家常");
            intent.putExtra("categorybundle", bundle);
            context.startActivity(intent);
        }
    });
    public BindingCommand bakingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", "烘焙");
            intent.putExtra("categorybundle", bundle);
            context.startActivity(intent);
        }
    });
    public BindingCommand dinnerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", "下饭菜");
            intent.putExtra("categorybundle", bundle);
            context.startActivity(intent);
        }
    });
    public BindingCommand soupCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", "煲汤");
            intent.putExtra("categorybundle", bundle);
            context.startActivity(intent);
        }
    });
    public BindingCommand vegetableCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", "素菜");
            intent.putExtra("categorybundle", bundle);
            context.startActivity(intent);
        }
    });
    public ObservableList<RecipeItemViewModel> recipeItems = new ObservableArrayList<>();
    /**
     * Each row uses item_fragment1, with its view model on binding variable id 1.
     */
    public ItemBinding<RecipeItemViewModel> itemBinding = ItemBinding.of(1, R.layout.item_fragment1);


    public RecipeListViewModel(Context context) {
        super(context);
        // First load: page 1 with no keyword, so the reply fills the empty list.
        requestNetWorkitem(null, pageNo, pageSize);
    }

   @Override
    public void onDestroy() {
       super.onDestroy();
       // The list is dropped after clearing, and nothing here recreates it.
       recipeItems.clear();
       recipeItems =null;
    }

    /**
     * The parameters shadow the fields, so both handlers below see the page this call asked for,
     * not the field's later value.
     */
    private void requestNetWorkitem(String keyword, Long pageNo, Long pageSize) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findRecipePage(keyword, pageNo, pageSize,true)
                .compose(RxUtils.bindToLifecycle(context))//绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<RecipeSelectPageVo>>() {
            @Override
            public void accept(JsonList<RecipeSelectPageVo> bean) throws Exception {
                // Clearing comes before the errno check, so a failed page-1 reply empties the
                // list.
                if (pageNo == 1) {
                    recipeItems.clear();
                }
                if (bean.getErrno() == 0) {
                    if (bean.getData().size() > 0) {
                        for (RecipeSelectPageVo recipeselected : bean.getData()) {
                            // The page index counts rows, not the reply. With 10 rows already in
                            // the list, 10/10+1 gives 2, while rows 0 to 9 got 1.
                            recipeItems.add(new RecipeItemViewModel(context, recipeselected,recipeItems.size()/pageSize+1));
                        }
                    }  else {
                        // An empty page shows the server's errmsg.
                        ToastHelper.showShort(bean.getErrmsg());
                    }
                } else {
                    ToastHelper.showShort(bean.getErrmsg());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // A failed later page is asked for again by the next load more.
                if (pageNo > 1) {
                    // For example a failed page 4 sets the field back to 3, so the next increment
                    // lands on 4 again.
                    RecipeListViewModel.this.pageNo = pageNo - 1;
                }
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNo = 1;
            requestNetWorkitem(null, pageNo, pageSize);
            // The flag is toggled as soon as the request starts, not when its reply arrives.
            uiChange.refreshing.set(!uiChange.refreshing.get());
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // For example pageNo 2 becomes 3, and page 3's rows are appended.
            pageNo = pageNo + 1;
            requestNetWorkitem(null, pageNo, pageSize);
            uiChange.loadingMore.set(!uiChange.loadingMore.get());
        }
    });

}
