/*
 * Item view model for one recipe in a clickable list, holding the recipe and a default cover
 * drawable. Its click command records the recipe name in the local search history, once per name,
 * and then opens the recipe detail screen with the recipe attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.db.Searchhistory;

import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.litepal.crud.DataSupport;

public class RecipeClickItemViewModel extends BaseViewModel {
    public RecipeSelectPageLikeVo recipe;
    public Drawable cover;

    public RecipeClickItemViewModel(Context context, RecipeSelectPageLikeVo recipe) {
        super(context);
        this.recipe = recipe;
        this.cover = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

    //给ImageView添加点击事件
    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // LitePal query for history rows with exactly this name; a new row stamped with the
            // current time is saved only when none exists, so repeat clicks add no duplicates.
            List<Searchhistory> historyList = DataSupport.where("searchtext = ?", recipe.getName()).find(Searchhistory.class);
            if (historyList == null || historyList.size() == 0) {
                Searchhistory history = new Searchhistory();
                history.setSearchtext(recipe.getName());
                history.setSearchtime(new Date());
                history.save();
            }

            if (recipe != null) {
                Bundle bundle = new Bundle();
                // The recipe travels as a Parcelable inside a bundle, and the bundle itself is put
                // under "recipeSelectPageLikeVobundle".
                bundle.putParcelable("recipeSelectPageLikeVo", recipe);

                Intent intent = new Intent(context, RecipeDetailActivity.class);
                intent.putExtra("recipeSelectPageLikeVobundle", bundle);
                context.startActivity(intent);
            }
        }
    });
}
