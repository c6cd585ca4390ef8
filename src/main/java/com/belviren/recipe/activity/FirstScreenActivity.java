/*
 * Splash screen that waits two seconds, then asks the server for an advertisement list and routes
 * to AppIntroActivity on every outcome. With at least one ad, it shows the first ad's image and a
 * skip label counting down three seconds. The countdown ending, a tap on the label, a nonzero
 * errno, an empty list or a failed request all lead to the intro. Tapping the image opens the ad
 * link in WebViewActivity. The ad and its timer are fields shared by the response handler, onClick
 * and onDestroy.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.recipe.R;
import com.belviren.recipe.bean.Ad;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.util.PathUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import io.reactivex.functions.Consumer;
import unnamed.ErrorLogger;
import unnamed.RecipeService;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastHelper;

public class FirstScreenActivity extends RxAppCompatActivity implements View.OnClickListener{


    ImageView imageView;
    TextView timeTextView;
    /**
     * Set only once an ad has loaded. onClick treats null as "no ad yet" and ignores taps.
     */
    CountDownTimer countDownTimer;

    Ad ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        imageView = findViewById(R.id.image);
        timeTextView = findViewById(R.id.timeTextview);

        timeTextView.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // onFinish fires about 2000 ms after start. The empty onTick means the 1000 ms interval
        // has no visible effect.
        new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                requestNetWork(1, 3);//请求广告图片；
            }
        }.start();
    }

    /**
     * 获取服务器广告图片；
     * @param type
     * @param position
     */
    public void requestNetWork(Integer type, Integer position) {
        // Type and position are passed through to findAdList unchanged. A parsed list arrives in
        // the first consumer and a ResponseThrowable in the second.
        RetrofitClient.getInstance().create(RecipeService.class)
                .findAdList(type, position)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.schedulersTransformer())        //网络请求线程调度
                .compose(RxUtils.exceptionTransformer())        // 请求数据错误预处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<JsonList<Ad>>() {
                    @Override
                    public void accept(JsonList<Ad> adJsonList) throws Exception {
                        // Any nonzero errno counts as failure, so the ad is skipped entirely.
                        if (adJsonList.getErrno()!=0){
                            ToastHelper.showShort("数据错误");
                            startActivity(new Intent(FirstScreenActivity.this,AppIntroActivity.class));
                            finish();
                        }else{
                            if(adJsonList.getData()!=null&&adJsonList.getData().size()>0){
                                // Only the first ad of the list is used, and the skip label is
                                // made visible only on this path.
                                ad = adJsonList.getData().get(0);
                                timeTextView.setVisibility(View.VISIBLE);
                                Glide.with(FirstScreenActivity.this)
                                        .load(PathUtils.getpath(ad.getImgurl()))
                                        .into(imageView);

                                countDownTimer =new CountDownTimer(3000,1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates, so with 2400 ms left the
                                        // label reads 2.
                                        timeTextView.setText(millisUntilFinished/1000+"\t跳过");
                                    }

                                    @Override
                                    public void onFinish() {
                                        Intent intent = new Intent(FirstScreenActivity.this,AppIntroActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }.start();
                            }else{
                                //跳转介绍界面；
                                Intent intent = new Intent(FirstScreenActivity.this,AppIntroActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) throws Exception {
                        ToastHelper.showShort(responseThrowable.message);//后台错误提示
                        ErrorLogger.printStackTrace(responseThrowable);
                        startActivity(new Intent(FirstScreenActivity.this,AppIntroActivity.class));
                        finish();
                    }
                });


    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.image:
                // Ignored until an ad has loaded. Cancelling the timer stops the automatic move to
                // the intro. Unlike the skip path, this branch does not call finish(), so the
                // splash stays underneath the web page.
                if(countDownTimer!=null&&ad!=null){
                    countDownTimer.cancel();
                    Intent intent = new Intent(FirstScreenActivity.this,WebViewActivity.class);
                    intent.putExtra("link",ad.getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.timeTextview:
                // A non-null timer means an ad is showing. Cancelling it before finish() keeps
                // onFinish from starting AppIntroActivity a second time.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                    Intent intent = new Intent(FirstScreenActivity.this,AppIntroActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running ad countdown so it cannot open the intro after this screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
