/*
 * Fetches one list of ads from RecipeService.findAdList as soon as it is built and exposes them as
 * bindable rows. The call passes through the lifecycle, scheduler and exception transformers. Each
 * Ad of a zero-errno reply becomes an AdItemViewModel appended to adItems, which the list draws
 * through adItemBinding. An empty list, a non-zero errno or a transport error shows a toast and
 * adds no rows.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.Ad;
import com.belviren.recipe.bean.JsonList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class AdListViewModel extends BaseViewModel {

    /**
     * Type and position sent to findAdList. The list is requested once, from the constructor,
     * with no refresh or paging.
     */
    Integer adType = 1;
    Integer adPosition = 2;
    public AdUiChange uiChange = new AdUiChange();
    public ObservableList<AdItemViewModel> adItems = new ObservableArrayList<>();
    /**
     * Each row uses layout fragment3_item, with its view model set on binding variable id 1.
     */
    public ItemBinding<AdItemViewModel> adItemBinding = ItemBinding.of(1, R.layout.fragment3_item);
    /**
     * Assigned in the constructor before requestNetWork runs, because the lifecycle binding and
     * every new row read it.
     */
    public Context context;


    public class AdUiChange {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
    }

    public AdListViewModel(Context context) {
        super(context);
        this.context=context;
        requestNetWork(adType, adPosition);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestNetWork(Integer type, Integer position) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findAdList(type, position)
                .compose(RxUtils.bindToLifecycle(context))//绑定View生命周期
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<Ad>>() {
            @Override
            public void accept(JsonList<Ad> bean) throws Exception {
                // Errno 0 marks a successful reply; any other value gets the data-error toast.
                if (bean.getErrno()==0) {
                    if (bean.getData().size() > 0) {
                        for (Ad ad : bean.getData()) {
                            adItems.add(new AdItemViewModel(context, ad));
                        }
                    }  else {
                        // An empty ad list only shows a no-more toast and leaves adItems as it
                        // was.
                        ToastHelper.showShort("没有更多了。。。");
                    }
                } else {
                    ToastHelper.showShort("数据错误");
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // Transport and exception-transformer failures arrive here as ResponseThrowable;
                // their message is shown and the stack is logged.
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);
            }
        });
    }

}
