/*
 * Shows one recipe passed in through the launching intent's bundle: its ingredient list as
 * inflated rows, its how-to HTML in a WebView, and, when the recipe has a video id, a 16:9 player
 * whose stream path and duration come from a video lookup request. onCreate reads the parcel
 * before calling super.onCreate, then builds the video section, the ingredient rows and the
 * WebView in that order. The recipe field is the state every part reads, including the view model.
 * The WebView is torn down in onDestroy, the player is released in onStop, and back presses go to
 * the player manager first.
 */
package com.belviren.recipe.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.bean.Video;
import com.belviren.recipe.util.PathUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActivityRecipeDetailBinding;
import io.reactivex.functions.Consumer;
import unnamed.ErrorLogger;
import unnamed.RecipeDetailViewModel;
import unnamed.RecipeService;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastHelper;

public class RecipeDetailActivity extends BaseActivity<ActivityRecipeDetailBinding,RecipeDetailViewModel>{

    /**
     * Recipe parcel from the intent; not null after onCreate's first check, since a missing parcel
     * is replaced by an empty one.
     */
    RecipeSelectPageLikeVo recipe;
    /**
     * Assigned in initwebview and torn down in onDestroy; still null if onDestroy runs before
     * initwebview.
     */
    WebView webView;
    /**
     * Assigned only by init, which runs only when the recipe has a video id; the network callback
     * uses it.
     */
    NiceVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getBundleExtra("recipeSelectPageLikeVobundle");
        recipe = bundle.getParcelable("recipeSelectPageLikeVo");
        if (recipe == null) {
            // Nothing to show: the screen is built on an empty recipe and closes at once.
            recipe = new RecipeSelectPageLikeVo();
            finish();
        }
        // recipe is set before super.onCreate, so if the base setup calls initViewModel during
        // this call, the view model receives it.
        super.onCreate(savedInstanceState);

        // Without a video id no request is made and the player is left as the layout defines it.
        if(recipe != null && recipe.getVid() != null){
            init();
        }
        String ingredients = recipe.getIngredients();
        // Ingredients are comma-separated entries, each written as name|amount; e.g.
        // "egg|2,salt|5g,water" gives three entries, of which only the first two have both parts
        // and become rows.
        String[] ingredientItems = ingredients == null ? null : ingredients.split(",");
        LinearLayout ingredientLayout = findViewById(R.id.intrg_linearlayout);
        // A null string hides the section; an empty string splits into one empty entry, so the
        // section stays visible with no rows.
        if(ingredientItems == null || ingredientItems.length <= 0){
            ingredientLayout.setVisibility(View.GONE);
        }else{
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One holder is reused for every row; its fields are overwritten for each inflated
            // view, so it keeps no per-row state.
            IngredientHolder holder = new IngredientHolder();
            for(int i = 0;i < ingredientItems.length ; i++){
                // The pipe is escaped because split takes a regex; an entry with no pipe gives one
                // part and is skipped.
                String[] nameAndAmount =ingredientItems[i].split("\\|");
                if(nameAndAmount.length > 1){
                    // Inflated with a null parent, so the item layout's root layout parameters are
                    // not applied before addView.
                    View view = inflater.inflate(R.layout.item_ingredients,null);
                    holder.nameView = view.findViewById(R.id.ingre_name);
                    holder.numView = view.findViewById(R.id.ingre_num);
                    holder.nameView.setText(nameAndAmount[0]);
                    holder.numView.setText(nameAndAmount[1]);
                    ingredientLayout.addView(view);
                }
            }
        }

        // Runs last and unconditionally, so the how-to loads even when there is no video or
        // ingredient list.
        initwebview();


    }


    private void initwebview() {
        webView = findViewById(R.id.detail_webview);
        WebSettings settings = webView.getSettings();
        //设置WebView支持放大缩小
        settings.setSupportZoom(true);
        //将图片调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        //支持javascript
        settings.setJavaScriptEnabled(true);
// 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        // With the wide viewport on, overview mode zooms out so the page width fits the view.
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays available through the built-in controls while the on-screen zoom
        // buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAppCacheEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setDefaultTextEncodingName("UTF -8");

        // With a null base URL, relative links and images in the how-to have no base to resolve
        // against; the text is passed as UTF-8.
        webView.loadDataWithBaseURL(null, getHtmlData(recipe.getHowto()), "text/html", "utf-8", null);
    }


    @Override
    protected void onDestroy() {
        // The view is detached from its parent, then stopped, stripped of JavaScript, cleared and
        // destroyed, all before super.onDestroy runs.
        if (webView != null) {

            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Wraps the how-to body in a page whose viewport matches the device width with user scaling
     * off, and whose CSS caps images at the view's width while keeping their aspect ratio.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }


    /**
     * Two row views, used only as scratch while filling the ingredient list.
     */
    class IngredientHolder {
        public TextView nameView;
        public TextView numView;
    }

    /**
     * Sizes the player to the full screen width and starts the video lookup; on a 1080-pixel-wide
     * screen the height is 1080 * 9 / 16 = 607.5, truncated to 607.
     */
    private void init() {

        videoPlayer = binding.videoPlayer;

        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // 宽度占满屏幕，高度按16:9计算
        int width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = width;
        layoutParams.height = (int) (width * 9f / 16f);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setPlayerType(111);


        requestNetWorkitem(recipe.getVid());
    }

    /**
     * Looks up the video by id; the request is bound to this activity's lifecycle and switched
     * between threads by the scheduler transformer, and failures reach the second consumer as
     * ResponseThrowable.
     */
    private void requestNetWorkitem(Long vid) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findVideoById(vid)
                .compose(RxUtils.bindToLifecycle(this)) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Video>>() {
                    @Override
                    public void accept(JsonBean<Video> jsonBean) throws Exception {
                        // errno 0 marks success; any other value shows the server's message and
                        // leaves the player untouched.
                        if (jsonBean.getErrno() == 0) {
                            videoPlayer.setVisibility(View.VISIBLE);
                            // Both branches hand the player the same path built from the returned
                            // url.
                            if(jsonBean.getData().getLocation() == 0){
                                videoPlayer.setUp(PathUtils.getpath(jsonBean.getData().getUrl()) , null);
                            }else{
                                videoPlayer.setUp(PathUtils.getpath(jsonBean.getData().getUrl()) , null);
                            }
                            // The controller gets the recipe name as title, the duration read by a
                            // throwaway MediaPlayer and the recipe picture as cover image; it is
                            // attached to the player last.
                            final TxVideoPlayerController controller = new TxVideoPlayerController(getApplicationContext());
                            controller.setTitle(recipe.getName());
                            MediaPlayer mediaPlayer = new MediaPlayer();

                            mediaPlayer.setDataSource(PathUtils.getpath(jsonBean.getData().getUrl()));
                            // Prepared off the main thread; the player is only asked for the length.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    controller.setLenght(mp.getDuration());
                                    // The temporary player is freed as soon as the length is
                                    // known, so it never plays.
                                    mp.release();
                                }
                            });
                            mediaPlayer.prepareAsync();
                            controller.imageView().setScaleType(ImageView.ScaleType.CENTER);
                            Glide.with(getApplicationContext())
                                    .load(PathUtils.getpath(recipe.getPictureurl()))
                                    .into(controller.imageView());
                            videoPlayer.setController(controller);
                        } else {
                            ToastHelper.showShort(jsonBean.getErrmsg());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        // Shows the error's message and logs its stack trace; the player stays as
                        // it was.
                        ToastHelper.showShort(throwable.message);
                        ErrorLogger.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The player manager gets first claim on back; only when it returns false does the
        // activity handle it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public RecipeDetailViewModel initViewModel() {
        // Limited to API level N by the annotation; the view model gets the same recipe the screen
        // shows.
        return new RecipeDetailViewModel(this,recipe);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing through the manager after super.onStop stops playback whenever the screen is
        // stopped.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public Toolbar inittoolbar() {
        return binding.toolbar;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_recipe_detail;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

}
