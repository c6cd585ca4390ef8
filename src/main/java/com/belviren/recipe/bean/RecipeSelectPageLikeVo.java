/*
 * Recipe detail that extends the list item with a video id, ingredients, the method and the
 * author's signature, and parcels these after the parent's fields. The Parcel constructor and
 * writeToParcel must keep the same order. Its own CREATOR rebuilds this subclass rather than the
 * parent.
 */
package com.belviren.recipe.bean;

import android.os.Parcel;

/**
 * 菜谱详情：在列表项之外带视频 id、用料（"名称|用量,..."）、做法（HTML）和作者签名
 */
public class RecipeSelectPageLikeVo extends RecipeSelectPageVo {
    private Long vid;
    private String ingredients;
    private String howto;
    private String geqian;

    public RecipeSelectPageLikeVo() {
    }

    protected RecipeSelectPageLikeVo(Parcel in) {
        // The parent's fields are read first because writeToParcel writes them first; vid goes
        // through readValue so that a null Long survives.
        super(in);
        vid = (Long) in.readValue(Long.class.getClassLoader());
        ingredients = in.readString();
        howto = in.readString();
        geqian = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(vid);
        dest.writeString(ingredients);
        dest.writeString(howto);
        dest.writeString(geqian);
    }

    public static final Creator<RecipeSelectPageLikeVo> CREATOR = new Creator<RecipeSelectPageLikeVo>() {
        @Override
        public RecipeSelectPageLikeVo createFromParcel(Parcel in) {
            return new RecipeSelectPageLikeVo(in);
        }

        @Override
        public RecipeSelectPageLikeVo[] newArray(int size) {
            return new RecipeSelectPageLikeVo[size];
        }
    };

    public Long getVid() {
        return vid;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getHowto() {
        return howto;
    }

    public String getGeqian() {
        return geqian;
    }
}
