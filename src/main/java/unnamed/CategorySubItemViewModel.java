/*
 * Row view model for one child category: it holds a default cover drawable and, when clicked,
 * opens FragmentCategory.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.activity.FragmentCategory;
import com.belviren.recipe.bean.CategoryVo;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CategorySubItemViewModel extends BaseViewModel {

    public CategoryVo category;
    public Drawable coverImage;

    public BindingCommand categoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, FragmentCategory.class);
            // The name travels as "category" inside a Bundle under the "categorybundle" extra, the
            // same shape that RecipeListViewModel's shortcut commands build.
            Bundle bundle = new Bundle();
            bundle.putString("category",category.getName());
            intent.putExtra("categorybundle",bundle);
            context.startActivity(intent);
        }
    });

    public CategorySubItemViewModel(Context context, CategoryVo category) {
        super(context);
        this.category=category;
        // Every row shows the same placeholder cover.
        this.coverImage = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }
}
