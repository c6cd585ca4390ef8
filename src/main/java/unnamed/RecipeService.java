/*
 * Declares the recipe backend's HTTP endpoints for Retrofit, which builds an implementation from
 * the annotations: each method maps to a relative path, sends its arguments as query parameters or
 * a serialized request body, and returns an RxJava Observable of a JsonBean, JsonList or JsonPage
 * wrapper. No request goes out until a caller subscribes, and the Retrofit instance needs an
 * RxJava 2 call adapter and a base URL for these relative paths.
 */
package unnamed;

import com.belviren.recipe.bean.Ad;
import com.belviren.recipe.bean.CategoryVo;
import com.belviren.recipe.bean.Clock;
import com.belviren.recipe.bean.Comment;
import com.belviren.recipe.bean.CommentVo;
import com.belviren.recipe.bean.Healthdoc;
import com.belviren.recipe.bean.JsonBean;
import com.belviren.recipe.bean.JsonList;
import com.belviren.recipe.bean.JsonPage;
import com.belviren.recipe.bean.LikesComment;
import com.belviren.recipe.bean.RecipeSelectByIdVo;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.bean.RecipeSelectPageVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.bean.Video;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 食谱相关接口
 */
public interface RecipeService {
    /**
     * Boxed parameters such as grade, pi and ps are left out of the URL when null, while parentid
     * is a primitive and is always sent, 0 included.
     */
    @GET("category/findPage")
    Observable<JsonPage<CategoryVo>> findCategoryPage(@Query("grade") Integer grade, @Query("parentid") long parentid,
                                               @Query("pi") Long pageindex, @Query("ps") Long pagesize);

    /**
     * 菜谱分页
     */
    @GET("recipe/findPage")
    Observable<JsonList<RecipeSelectPageVo>> findRecipePage(@Query("categorylike") String categoryLike,
                                                     @Query("pi") Long pageindex, @Query("ps") Long pagesize, @Query("hasvedio") Boolean hasvedio);

    /**
     * Takes the same categorylike, pi and ps keys as findRecipePage but has no hasvedio filter and
     * yields RecipeSelectPageLikeVo rows.
     */
    @GET("recipe/findPageLike")
    Observable<JsonList<RecipeSelectPageLikeVo>> findRecipePageLike(@Query("categorylike") String categoryLike,
                                                               @Query("pi") Long pageindex, @Query("ps") Long pagesize);

    /**
     * 菜谱详情
     */
    @GET("recipe/findById")
    Observable<JsonBean<RecipeSelectByIdVo>> findRecipeById(@Query("id") Long id);

    /**
     * A PUT with the id in the query string and no request body.
     */
    @PUT("recipe/report")
    Observable<JsonBean<Integer>> recipereport(@Query("id") Long id);

    /**
     * This lookup sends its id under the key rid, not id.
     */
    @GET("recipe/findPageLikeById")
    Observable<JsonBean<RecipeSelectPageLikeVo>> findRecipeLikeById(@Query("rid") Long rid);

    /**
     * 广告列表
     */
    @GET("ad/findList")
    Observable<JsonList<Ad>> findAdList(@Query("type") Integer type, @Query("position") Integer position);

    /**
     * 视频详情
     */
    @GET("video/findOne")
    Observable<JsonBean<Video>> findVideoById(@Query("id") Long id);

    /**
     * 点赞查询
     */
    @GET("likes/findOne")
    Observable<JsonBean> likesfindOne(@Query("uid") String uid, @Query("rid") Long rid);

    /**
     * Save and delete below use the same uid and rid pair as likesfindOne; the raw JsonBean type
     * leaves the payload untyped for callers.
     */
    @POST("likes/save")
    Observable<JsonBean> likessave(@Query("uid") String uid, @Query("rid") Long rid);

    @DELETE("likes/delete")
    Observable<JsonBean> deletelikes(@Query("uid") String uid, @Query("rid") Long rid);

    /**
     * 收藏查询
     */
    @GET("collect/findOne")
    Observable<JsonBean<Integer>> collectfindOne(@Query("uid") String uid, @Query("rid") Long rid);

    /**
     * The whole User object is serialized as the request body by the converter registered with
     * Retrofit.
     */
    @POST("user/updateUserclientbody")
    Observable<JsonBean<User>> updateUserclientbody(@Body User user);

    /**
     * Deletes by the id query key; deleteCollectByUidRid removes the same kind of record by user
     * and recipe instead.
     */
    @DELETE("collect/delete")
    Observable<JsonBean<Integer>> deletecollect(@Query("id") Long id);

    @POST("collect/save")
    Observable<JsonBean<Integer>> collectsave(@Query("uid") String uid, @Query("rid") Long rid);
    /**
     * 收藏
     */
    @GET("collect/findPageCollect")
    Observable<JsonList<RecipeSelectPageLikeVo>> findPageCollect(@Query("uid") String uid,
                                                          @Query("pi") Long pageindex, @Query("ps") Long pagesize);

    /**
     * rid is a primitive, so it can never be omitted.
     */
    @DELETE("collect/deleteByUidRid")
    Observable<JsonBean> deleteCollectByUidRid(@Query("uid") String uid, @Query("rid") long rid);

    /**
     * rid is primitive and always sent; the page index and size drop out of the URL when null.
     */
    @GET("comment/findPageComment")
    Observable<JsonList<CommentVo>> findPageComment(@Query("rid") long rid,
                                             @Query("pi") Long pageindex, @Query("ps") Long pagesize);

    //保存评论
    @POST("comment/save")
    Observable<JsonBean> savecomment(@Body Comment comment);

    //删除评论
    @DELETE("comment/delete")
    Observable<JsonBean> deletecomment(@Query("id") Long id);

    //保存评论点赞
    @POST("likesComment/save")
    Observable<JsonBean> likesCommentsave(@Body LikesComment comment, @Query("rid") Long rid);

    //健康信息分页
    @GET("healthdoc/findPage")
    Observable<JsonPage<Healthdoc>> healthdocfindPage(@Query("pi") Long pageindex,
                                               @Query("ps") Long pagesize);


    /**
     * Pages one user's clock entries with the same pi and ps keys as the other paged calls.
     */
    @GET("clock/findPage")
    Observable<JsonList<Clock>> clockfindPage(@Query("uid") String uid,
                                       @Query("pi") Long pageindex,
                                       @Query("ps") Long pagesize);

    /**
     * update uses PUT and save uses POST, both with the Clock as body and a Clock in the reply.
     */
    @PUT("clock/update")
    Observable<JsonBean<Clock>> updateclock(@Body Clock clock);

    @POST("clock/save")
    Observable<JsonBean<Clock>> saveclock(@Body Clock clock);

}
