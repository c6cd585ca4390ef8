/*
 * Sets up a banner carousel owned by a fragment and fills it from an ad-list request. The
 * constructor sets autoplay with a 2000 ms delay, a Glide image loader and a click handler.
 * requestNetWork then fetches ads and, on success, rebuilds the link list and the banner's images
 * in the same order. A click at position i opens WebViewActivity with link i, so the two lists
 * must stay index-aligned.
 */
package com.belviren.recipe.util;

import android.content.Context;
import android.content.Intent;

import com.belviren.recipe.activity.WebViewActivity;
import com.belviren.recipe.bean.Ad;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.fragment.BaseMvvmFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ErrorLogger;
import unnamed.OnBannerListener;
import unnamed.RecipeService;
import unnamed.RetrofitClient;
import io.reactivex.functions.Consumer;
import unnamed.RxUtils;
import unnamed.ToastHelper;

/**
 * banner控制器
 */
public class BannerController {
    private Banner banner;
    private BaseMvvmFragment fragment;
    /**
     * Entry i is the target link for slide i. It starts empty and is filled only by a successful
     * response holding at least one ad.
     */
    private List<String> linkUrls = new ArrayList<>();

    public BannerController(Banner banner, final BaseMvvmFragment fragment) {
        this.banner = banner;
        this.fragment = fragment;

        GlideImageLoader imageLoader = new GlideImageLoader();
        this.banner.setIndicatorGravity(7);
        this.banner.isAutoPlay(true);
        this.banner.setDelayTime(2000);
        this.banner.setImageLoader(imageLoader);
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                // The banner's position indexes straight into linkUrls, which relies on it
                // matching the order of the images set in requestNetWork.
                intent.putExtra("link", linkUrls.get(position));
                Context context = fragment.getContext();
                context.startActivity(intent);
            }
        });
    }

    /**
     * type and position go unchanged to findAdList. The call is bound to the fragment activity's
     * lifecycle and runs on the RxUtils schedulers. Errors are converted to ResponseThrowable
     * before they reach the error consumer.
     */
    public void requestNetWork(Integer type, Integer position) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findAdList(type, position)
                .compose(RxUtils.bindToLifecycle(fragment.getActivity()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())                // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<Ad>>() {
            @Override
            public void accept(JsonList<Ad> listJsonObject) throws Exception {
                // An errno of 0 means success. A null or empty data list then leaves the current
                // links and images untouched and shows no message.
                if (listJsonObject.getErrno() == 0) {
                    if (listJsonObject.getData() != null && listJsonObject.getData().size() > 0) {
                        linkUrls.clear();
                        List<String> imageUrls = new ArrayList<>();
                        for (Ad ad : listJsonObject.getData()) {
                            linkUrls.add(ad.getUrl());
                            // Image paths are taken as relative and prefixed with
                            // RetrofitClient.baseUrl; for example, an imgurl of "/ad/1.jpg"
                            // becomes baseUrl + "/ad/1.jpg".
                            imageUrls.add(RetrofitClient.baseUrl + ad.getImgurl());
                        }
                        // Images are set and the banner is started only after both lists are
                        // rebuilt, so link i stays paired with image i.
                        banner.setImages(imageUrls);
                        banner.start();
                    }
                } else {
                    ToastHelper.showShort("数据错误");
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable responseThrowable) throws Exception {
                ToastHelper.showShort(responseThrowable.message);                                  // 请求错误
                ErrorLogger.printStackTrace(responseThrowable);
            }
        });
    }


    /**
     * These pass straight to the banner so the owning fragment can pause and resume the automatic
     * slide changes.
     */
    public void startAutoPlay() {
        banner.startAutoPlay();
    }
    public void stopAutoPlay() {
        banner.stopAutoPlay();
    }
}
