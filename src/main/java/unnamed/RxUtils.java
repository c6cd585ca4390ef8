/*
 * Shared steps of the network call chains. One binds a call to the screen's lifecycle. One
 * subscribes on the io pool and delivers results on the Android main thread. One maps any
 * Throwable to a ResponseThrowable carrying a message for the user. The view models compose them
 * in that order: lifecycle, schedulers, then errors.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import retrofit2.HttpException;

/**
 * 网络请求的公共变换：生命周期绑定、线程调度和异常转换
 */
public class RxUtils {

    /**
     * 请求随界面销毁而结束；context 须为 RxAppCompatActivity 等 LifecycleProvider
     */
    public static LifecycleTransformer bindToLifecycle(Context context) {
        // Any other context throws at once, while the chain is being built and before anything is
        // subscribed.
        if (context instanceof LifecycleProvider) {
            return ((LifecycleProvider) context).bindToLifecycle();
        }
        throw new IllegalArgumentException("context not the LifecycleProvider type");
    }

    /**
     * 在 io 线程请求，在主线程回调
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn puts the network call on the io pool, and observeOn moves every
                // later value and error to the main thread so that callbacks may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 任何失败都以带提示文字的 ResponseThrowable 交给错误回调
     */
    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // The failure is replaced by a new error carrying the mapped throwable, so the
                // stream still ends in onError and never emits a value.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) {
                        return Observable.error(handleException(throwable));
                    }
                });
            }
        };
    }

    /**
     * The checks run in order. An existing ResponseThrowable passes through unchanged. An
     * HttpException gets the network-error text with its status code, so 404 appears as (404).
     * Other IOExceptions, such as socket timeouts, get the connection-failed text. Anything else
     * gets the unknown-error text.
     */
    private static ResponseThrowable handleException(Throwable throwable) {
        if (throwable instanceof ResponseThrowable) {
            return (ResponseThrowable) throwable;
        }
        if (throwable instanceof HttpException) {
            return new ResponseThrowable(throwable, "网络错误(" + ((HttpException) throwable).code() + ")");
        }
        if (throwable instanceof IOException) {
            return new ResponseThrowable(throwable, "连接服务器失败");
        }
        return new ResponseThrowable(throwable, "未知错误");
    }
}
