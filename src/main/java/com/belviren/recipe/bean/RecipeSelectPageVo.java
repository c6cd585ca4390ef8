/*
 * Recipe list item that travels in intents as a Parcelable. writeToParcel writes the id with
 * writeValue, then the six strings, then the six counts and sizes, and the Parcel constructor
 * reads them back in exactly that order. The fields have getters only, so code outside the class
 * cannot change a received item. Subclasses append their own fields after height.
 */
package com.belviren.recipe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜谱分页列表项，随 intent 传给播放页
 */
public class RecipeSelectPageVo implements Parcelable {
    private Long id;
    private String name;
    private String description;
    private String videourl;
    private String pictureurl;
    private String headimgurl;
    private String nickname;
    private int likes;
    private int collections;
    private int comments;
    private int reposts;
    private int width;
    private int height;

    public RecipeSelectPageVo() {
    }

    protected RecipeSelectPageVo(Parcel in) {
        // readValue pairs with writeValue, so a null id comes back as null. Any difference in
        // order or type from writeToParcel shifts every later field, e.g. likes would be read from
        // where nickname was written.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        videourl = in.readString();
        pictureurl = in.readString();
        headimgurl = in.readString();
        nickname = in.readString();
        likes = in.readInt();
        collections = in.readInt();
        comments = in.readInt();
        reposts = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(videourl);
        dest.writeString(pictureurl);
        dest.writeString(headimgurl);
        dest.writeString(nickname);
        // The primitive ints need no null handling. width and height are written last, so subclass
        // fields follow them.
        dest.writeInt(likes);
        dest.writeInt(collections);
        dest.writeInt(comments);
        dest.writeInt(reposts);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    /**
     * The framework uses this to rebuild single items and arrays of items from a Parcel.
     */
    public static final Creator<RecipeSelectPageVo> CREATOR = new Creator<RecipeSelectPageVo>() {
        @Override
        public RecipeSelectPageVo createFromParcel(Parcel in) {
            return new RecipeSelectPageVo(in);
        }

        @Override
        public RecipeSelectPageVo[] newArray(int size) {
            return new RecipeSelectPageVo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLikes() {
        return likes;
    }

    public int getCollections() {
        return collections;
    }

    public int getComments() {
        return comments;
    }

    public int getReposts() {
        return reposts;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
