/*
 * Shows recipe videos as a vertically paged feed with one page per recipe, fetching more recipes
 * from the server page by page as the user nears the end. onCreate seeds the list with the recipe
 * passed in the intent, requests the page after the "pi" extra, and installs the paging listener.
 * That listener plays the video on the settled page, stops the page being left, and triggers the
 * next page request. The inner adapter binds each recipe to a page; for a stored user it also
 * looks up and toggles the collect state, and taps open the recipe detail or share it. The fields
 * pageIndex, hasError and loading are shared between the request callbacks and the paging
 * listener.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.recipe.R;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.bean.RecipeSelectPageVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.belviren.recipe.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.belviren.recipe.util.PathUtils;
import com.belviren.recipe.view.FullScreenVideoView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

import io.reactivex.functions.Consumer;
import unnamed.ErrorLogger;
import unnamed.RecipeService;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastHelper;

public class PlayVedioActivity extends RxAppCompatActivity {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * The number of the next page to request. onCreate sets it one past the "pi" extra (the
     * default 1 gives 2), and it grows only after a successful, non-empty page. Example: pi=3
     * gives 4, and one successful page moves it to 5.
     */
    long pageIndex;
    long pageSize = 5;
    /**
     * The recipe the user opened; when present, it becomes item 0 of the feed before any page
     * arrives.
     */
    RecipeSelectPageVo selectedRecipe;
    /**
     * Set once the server answers with a non-zero errno and never reset in this class; from then
     * on, onPageSelected asks for no further pages.
     */
    Boolean hasError=false;
    // True while a page request is on its way, so that settling on several pages does not ask twice.
    boolean loading=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vedio);
        selectedRecipe = getIntent().getParcelableExtra("recipeSelectPageVo");
         pageIndex = getIntent().getLongExtra("pi",1)+1;
        initView();

        requestNetWorkitem(null,pageIndex,pageSize);
        initListener();

    }

    /**
     * Fetches one page of recipes. The parameters shadow the fields of the same names, so the
     * success handler must reach the field through PlayVedioActivity.this. loading is set when the
     * subscription starts and cleared by both the success and error handlers, so a failed request
     * can be retried on a later page selection.
     */
    private void requestNetWorkitem(String uid, Long pageIndex, Long pageSize) {
        RetrofitClient.getInstance().create(RecipeService.class)
                .findRecipePage(uid,pageIndex,pageSize,true)
                .compose(RxUtils.bindToLifecycle(this)) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loading = true;

                    }
                }).subscribe(new Consumer<JsonList<RecipeSelectPageVo>>() {
            @Override
            public void accept(JsonList<RecipeSelectPageVo> jsonList) throws Exception {
                loading = false;

                // With errno 0 and an empty list, the code only shows the server message and keeps
                // pageIndex, so the same page is requested again on a later selection. A non-zero
                // errno sets hasError instead, which ends paging.
                if (jsonList.getErrno()==0) {
                    if (jsonList.getData().size()>0) {
                        adapter.addAllData(jsonList.getData());
                        // Raises the field, not the shadowing parameter, so the next request asks
                        // for the following page.
                        PlayVedioActivity.this.pageIndex++;
                    } else {
                        ToastHelper.showShort(jsonList.getErrmsg());
                    }
                } else {
                    hasError = true;
                    ToastHelper.showShort(jsonList.getErrmsg());
                }
            }

        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                loading = false;
                ToastHelper.showShort(throwable.message);
                ErrorLogger.printStackTrace(throwable);

            }
        });
    }

    /**
     * The seeded recipe is added without a change notification; that is enough because the adapter
     * is attached to the RecyclerView only by setAdapter below.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        adapter = new VideoAdapter();
        if (selectedRecipe != null) {
            adapter.initData(selectedRecipe);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("PlayVedioActivity", "释放位置:" + position + " 下一页:" + isNext);
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("PlayVedioActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);

                // With 6 items, selecting position 3 leaves 6 - 3 = 3 and requests the next page,
                // while position 2 leaves 4 and does not. The loading check stops a second request
                // from starting before the first one answers.
                if (!hasError && !loading) {
                    // 剩余不超过三条时加载下一页
                    if ((adapter.getListSize() - position) <= 3) {
                        requestNetWorkitem(null, pageIndex, pageSize);
                    }
                }
                playVideo(0);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onLayoutComplete() {
                // Playback is started after each completed layout as well as on each selection;
                // every call runs start() again on the same child and replaces its listeners.
                playVideo(0);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(int position) {
        final View itemView = recyclerView.getChildAt(0);
        final VideoView videoView = itemView.findViewById(R.id.video_view);
        final ImageView playButton = itemView.findViewById(R.id.img_play);
        final ImageView thumbView = itemView.findViewById(R.id.img_thumb);
        RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        // A one-slot array, so the anonymous listener can store the MediaPlayer through a final
        // local.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mediaPlayer[0] = mp;
                Log.e("PlayVedioActivity", "onInfo");
                // Any info event, not only the start of rendering, turns on looping and fades the
                // thumbnail out over 200 ms to reveal the video.
                mp.setLooping(true);
                /**
                 * what:
                 * 	1.MediaPlayer.MEDIA_INFO_BUFFERING_START：开始缓冲
                 *  2.MediaPlayer.MEDIA_INFO_BUFFERING_END：缓冲结束
                 */

                thumbView.animate().alpha(0).setDuration(200).start();
                // Returning false reports to MediaPlayer that the info was not handled here.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("PlayVedioActivity", "onPrepared");
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                // The tap toggles on the video's actual playing state: pausing fades the play icon
                // in, and resuming fades it out.
                if (videoView.isPlaying()) {
                    Log.e("PlayVedioActivity", "isPlaying:" + videoView.isPlaying());
                    playButton.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    Log.e("PlayVedioActivity", "isPlaying:" + videoView.isPlaying());
                    playButton.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }

            }
        });


    }

    /**
     * Stops the video of the given child, makes its thumbnail opaque again and hides the play
     * icon, so the page shows its cover. When there is no child at index, getChildAt returns null
     * and the resulting exception is swallowed, so the call does nothing.
     */
    private void releaseVideo(int index) {
        try {
            View itemView = recyclerView.getChildAt(index);
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView thumbView = itemView.findViewById(R.id.img_thumb);
            ImageView playBtn = itemView.findViewById(R.id.img_play);
            videoView.stopPlayback();
            thumbView.animate().alpha(1).start();
            playBtn.animate().alpha(0).start();
        } catch (Exception e) {

        }
    }
    @Override
    protected void onDestroy() {
        // After this, recipes is null, and getListSize and getItemCount catch the resulting
        // NullPointerException and report 0.
        super.onDestroy();
        adapter.recipes.clear();
        adapter.recipes=null;
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        /**
         * All pages in display order: item 0 may be the recipe seeded by initData, followed by the
         * server pages appended by addAllData.
         */
        private List<RecipeSelectPageVo> recipes = new ArrayList<>();

        /**
         * The uid of the first locally stored User, read once in the constructor; while it is
         * null, onBindViewHolder skips the collect-state lookup.
         */
        public String userId =null;
        public VideoAdapter() {
            super();
            //当登录的情况下 加载用户信息用于更新收藏数量及收藏状态
            List<User> users = DataSupport.findAll(User.class);
            if (users != null&&users.size()>0) {
                userId = users.get(0).getUid();
            }
        }
        public int getListSize(){
            try {
                return recipes.size();
            }catch (NullPointerException e){
                ErrorLogger.printStackTrace(e);
                return 0;
            }

        }
        /**
         * The parameter shadows the field, and the inserted range starts at the old size. Example:
         * 1 seeded item plus a page of 5 gives size 6 - 5 = 1 as the start, so items 1 to 5 are
         * announced as inserted.
         */
        public void addAllData(List<RecipeSelectPageVo> recipes) {
            this.recipes.addAll(recipes);
            notifyItemRangeInserted(this.recipes.size() - recipes.size(), recipes.size());
        }

        public void initData(RecipeSelectPageVo recipe) {
            this.recipes.add(recipe);
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);

            // Listeners are set once per holder and read holder.getLayoutPosition() at tap time,
            // so they follow whichever recipe the holder currently shows. The range checks reject
            // -1 (no position) and any index past the list.
            final VideoViewHolder holder = new VideoViewHolder(view);
            /**
             * 收藏相关
             */
            holder.collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // Users are read again at tap time instead of taken from userId, so a login
                    // made after the adapter was built is seen here.
                    List<User> users = DataSupport.findAll(User.class);
                    if (users != null && users.size() > 0) {
                        if (position >= 0 && position < recipes.size()) {
                            final RecipeSelectPageVo recipe = recipes.get(position);
                            // A non-zero likeId means the collect record is known, so the tap
                            // deletes it; otherwise the tap saves a new one.
                            if (holder.likeId != 0) {
                                requestNetWorkDELETE(holder.likeId, holder);
                            } else {
                                requestNetWorkSAVE(users.get(0).getUid(), recipe.getId(), holder);
                            }
                        }
                    } else {
                        // With no stored user, the tap opens LoginActivity and names this screen
                        // in the "Activity" extra.
                        Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
                        intent.putExtra("Activity","PlayVedioActivity");
                        startActivity(intent);
                    }
                }
            });

            // Both the comments tap and the description tap fetch the full recipe by id and open
            // the detail screen.
            holder.commentsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (position >= 0 && position < recipes.size()) {
                        RecipeSelectPageVo recipeSelectPageVo = recipes.get(position);
                        requestNetWorkfindRecipeLikeById(recipeSelectPageVo.getId());
                    }
                }
            });

            holder.descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (position >= 0 && position < recipes.size()) {
                        RecipeSelectPageVo recipeSelectPageVo = recipes.get(position);
                        requestNetWorkfindRecipeLikeById(recipeSelectPageVo.getId());
                    }
                }
            });
            /**
             * 转发相关
             */
            holder.repostsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (position < 0 || position >= recipes.size()) {
                        return;
                    }
                    // Shares the recipe's name, video path, description and picture through
                    // OnekeyShare. The repost is reported right after the share UI is shown,
                    // whether or not the user completes the share.
                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    oks.setTitle(recipes.get(position).getName());
                    oks.setTitleUrl(PathUtils.getpath(recipes.get(position).getVideourl()));
                    oks.setText(recipes.get(position).getDescription());
                    oks.setImageUrl(PathUtils.getpath(recipes.get(position).getPictureurl()));
                    oks.setUrl("http://app.example/resources/recipe.apk");
                    // 启动分享GUI
                    oks.show(PlayVedioActivity.this);
                    requestNetReport(recipes.get(position).getId(), holder);
                }
            });

            return holder;
        }

        /**
         * On errno 0, the returned detail is put in a Bundle under "recipeSelectPageLikeVo", and
         * that Bundle goes to RecipeDetailActivity as the "recipeSelectPageLikeVobundle" extra. A
         * non-zero errno opens nothing.
         */
        private void requestNetWorkfindRecipeLikeById(Long rid) {
            RetrofitClient.getInstance().create(RecipeService.class)
                    .findRecipeLikeById(rid)
                    .compose(RxUtils.bindToLifecycle(PlayVedioActivity.this)) //请求与View周期同步
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    }).subscribe(new Consumer<JsonBean<RecipeSelectPageLikeVo>>() {
                @Override
                public void accept(JsonBean<RecipeSelectPageLikeVo> jsonBean) throws Exception {
                    if (jsonBean.getErrno()==0) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("recipeSelectPageLikeVo", jsonBean.getData());

                        Intent intent = new Intent(PlayVedioActivity.this, RecipeDetailActivity.class);
                        intent.putExtra("recipeSelectPageLikeVobundle",bundle);
                        startActivity(intent);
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
        public void onBindViewHolder(final VideoViewHolder holder, int position) {
            // Every shown field is rewritten on each bind, because holders are recycled across
            // recipes.
            holder.videoView.setVideoURI(Uri.parse(PathUtils.getpath(recipes.get(position).getVideourl())));
            holder.collectView.setText("" + recipes.get(position).getCollections());
            holder.commentsView.setText("" + recipes.get(position).getComments());
            holder.repostsView.setText("" + recipes.get(position).getReposts());
            holder.descriptionView.setText("" + recipes.get(position).getDescription());
            // A recycled holder may still carry the collect state of the recipe it showed before.
            holder.likeId = 0;
            holder.collectView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.heart_icon), null, null);
            if (userId !=null) {
                RecipeSelectPageVo recipe = recipes.get(position);
                // The lookup answers asynchronously; until it does, the holder keeps the plain
                // heart and the likeId of 0 set above.
                requestNetWork(userId, recipe.getId(), holder);

            }

            //适配横版的的视频
            if(recipes.get(position).getHeight()<recipes.get(position).getWidth()){

                // Landscape videos (height below width) take the full screen width and a 16:9
                // height. Example: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.5, which the
                // cast makes 607.
                ViewGroup.LayoutParams params = holder.videoView.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (params.width * 9.0f / 16.0f);
                holder.videoView.updateHeight((int) (params.width *9.0f / 16.0f));
            } else {
                // A recycled holder may still have the landscape size: back to filling the page.
                holder.videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.videoView.updateHeight(0);
            }

            //添加缩略图
            String pictureurl = PathUtils.getpath(recipes.get(position).getPictureurl());
            // Glide is given the application context, so these loads follow the application's
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext())
                    .load(pictureurl)
                    .into(holder.thumbView);
            //添加头像
            String headimgurl = PathUtils.getpath(recipes.get(position).getHeadimgurl());
            Glide.with(getApplicationContext())
                    .load(headimgurl)
                    .into(holder.headImage);

        }

        /**
         * Asks whether the user has collected recipe rid. On errno 0, if the holder still shows
         * that recipe, it switches to the liked icon and shows the returned data on the collect
         * view. It also parses errmsg as the collect id that a later delete needs; if errmsg is
         * not a number, likeId stays 0 and the next tap saves again. Any other errno leaves the
         * plain state set in onBindViewHolder.
         */
        private void requestNetWork(String uid, Long rid, VideoViewHolder holder) {
            RetrofitClient.getInstance().create(RecipeService.class)
                    .collectfindOne(uid, rid)
                    .compose(RxUtils.bindToLifecycle(PlayVedioActivity.this)) //请求与View周期同步
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    }).subscribe(new Consumer<JsonBean<Integer>>() {
                @Override
                public void accept(JsonBean<Integer> jsonBean) throws Exception {
                    // The holder may show another recipe by the time the answer arrives.
                    int position = holder.getAdapterPosition();
                    // rid is a Long, so equals compares the values; == would compare object
                    // identity, which matches reliably only for the small values the JVM caches.
                    if (jsonBean.getErrno()==0 && position >= 0 && rid.equals(recipes.get(position).getId())) {
                        holder.collectView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.likeicon), null, null);
                        String errmsg = jsonBean.getErrmsg();
                        holder.collectView.setText("" + jsonBean.getData());
                        try {
                            holder.likeId = Long.parseLong(errmsg);
                        } catch (Exception e) {
                            ErrorLogger.printStackTrace(e);
                        }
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
         * On errno 0, clears likeId, restores the heart icon, shows the returned data on the
         * collect view and confirms with a toast. With any other errno, the holder keeps its
         * collected state, so another tap tries the delete again.
         */
        private void requestNetWorkDELETE(Long likeId,  VideoViewHolder holder) {
            RetrofitClient.getInstance().create(RecipeService.class)
                    .deletecollect(likeId)
                    .compose(RxUtils.bindToLifecycle(PlayVedioActivity.this)) //请求与View周期同步
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    }).subscribe(new Consumer<JsonBean<Integer>>() {
                @Override
                public void accept(JsonBean<Integer> jsonBean) throws Exception {
                    if (jsonBean.getErrno()==0) {
                        holder.likeId = 0;
                        holder.collectView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.heart_icon), null, null);
                        holder.collectView.setText("" + jsonBean.getData());
                        ToastHelper.showShort("已取消收藏");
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
         * On errno 0, shows the liked icon and the returned data, and stores errmsg parsed as the
         * new collect id, so the next tap deletes the record. When errmsg is not a number, likeId
         * keeps its earlier value, which is 0 on this path, and the success toast still shows.
         */
        private void requestNetWorkSAVE(String uid, Long rid, VideoViewHolder holder) {
            RetrofitClient.getInstance().create(RecipeService.class)
                    .collectsave(uid, rid)
                    .compose(RxUtils.bindToLifecycle(PlayVedioActivity.this)) //请求与View周期同步
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    }).subscribe(new Consumer<JsonBean<Integer>>() {
                @Override
                public void accept(JsonBean<Integer> jsonBean) throws Exception {
                    if (jsonBean.getErrno()==0) {
                        holder.collectView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.likeicon), null, null);
                        holder.collectView.setText("" + jsonBean.getData());
                        try {
                            holder.likeId = Long.parseLong(jsonBean.getErrmsg());
                        } catch (Exception e) {
                            ErrorLogger.printStackTrace(e);
                        }
                        ToastHelper.showShort("收藏成功");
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
         * Reports one repost of rid; on errno 0, the returned data replaces the text of the
         * holder's repost view.
         */
        private void requestNetReport(long rid, VideoViewHolder holder) {
            RetrofitClient.getInstance().create(RecipeService.class)
                    .recipereport(rid)
                    .compose(RxUtils.bindToLifecycle(PlayVedioActivity.this)) //请求与View周期同步
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    }).subscribe(new Consumer<JsonBean<Integer>>() {
                @Override
                public void accept(JsonBean<Integer> jsonBean) throws Exception {
                    if (jsonBean.getErrno()==0) {
                        holder.repostsView.setText("" +jsonBean.getData());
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
         * Returns 0 once onDestroy has nulled the list, so the RecyclerView sees an empty feed
         * instead of an exception.
         */
        @Override
        public int getItemCount() {
            try {
                return recipes.size();
            }catch (NullPointerException e){
                return 0;
            }
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            /**
             * 0 means no known collect record for the bound recipe; any other value is the id sent
             * to deletecollect when the collect view is tapped.
             */
            long likeId = 0;
            TextView collectView;
            TextView commentsView;
            TextView repostsView;
            TextView descriptionView;
            ImageView headImage;
            ImageView thumbView;
            FullScreenVideoView videoView;
            ImageView playButton;
            RelativeLayout rootView;

            /**
             * Looks up the item_view_pager views once, so binding and the listeners reuse the same
             * references.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                collectView = itemView.findViewById(R.id.tv_collect);
                commentsView = itemView.findViewById(R.id.tv_comments);
                repostsView = itemView.findViewById(R.id.tv_reposts);
                descriptionView = itemView.findViewById(R.id.tv_des);
                headImage = itemView.findViewById(R.id.userheadimg);
                thumbView = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                playButton = itemView.findViewById(R.id.img_play);
                rootView = itemView.findViewById(R.id.root_view);

            }
        }

    }


}
