/*
 * Maps layout resource ids to binding classes for DataBindingUtil. getDataBinder compares the id
 * against each bound layout in turn and calls that binding's static bind. getLayoutId turns a root
 * view's tag back into a layout id by reflection on R.layout, and convertBrIdToString names the
 * two variable ids. A layout without its own comparison here yields no binding, so adding a bound
 * layout means adding a line.
 */
package android.databinding;

import android.view.View;

import com.belviren.recipe.R;

import unnamed.ActivityCollectBinding;
import unnamed.ActivityRecipeDetailBinding;
import unnamed.ActivitySearchBinding;
import unnamed.AdItemBinding;
import unnamed.CategoryItem0Binding;
import unnamed.CategoryItem1Binding;
import unnamed.CommentItemBinding;
import unnamed.FragmentAdBinding;
import unnamed.FragmentCategoryBinding;
import unnamed.FragmentChannelBinding;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentMineBinding;
import unnamed.HistoryTextBinding;
import unnamed.ItemRecipeSelectBinding;
import unnamed.SearchBookClickBinding;
import unnamed.SearchBookSelectBinding;

/**
 * The layout-to-binding map that the data binding compiler would generate, which DataBindingUtil
 * creates: each bound layout id gives its binding class. Variable id 1 is the view model.
 */
class DataBinderMapper {
    //ViewDataBinding 据此使用视图 tag id（minSdkVersion 14 以上）
    static final int TARGET_MIN_SDK = 16;

    /**
     * Each binding class is named explicitly rather than derived from the layout name, e.g.
     * fragment1 gives FragmentHomeBinding; an id that matches none of the checks returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_collect) return ActivityCollectBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_recipe_detail) return ActivityRecipeDetailBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_search) return ActivitySearchBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.category_item0) return CategoryItem0Binding.bind(view, bindingComponent);
        if (layoutId == R.layout.category_item1) return CategoryItem1Binding.bind(view, bindingComponent);
        if (layoutId == R.layout.comment_item) return CommentItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment1) return FragmentHomeBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment2) return FragmentChannelBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment3) return FragmentAdBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment3_item) return AdItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment5) return FragmentMineBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_category) return FragmentCategoryBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_fragment1) return ItemRecipeSelectBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_historytext) return HistoryTextBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_searchbookclick) return SearchBookClickBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_searchbookselect) return SearchBookSelectBinding.bind(view, bindingComponent);
        return null;
    }

    /**
     * Always returns null, so no binding is produced for a layout inflated with several root
     * views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout id from a root view's tag "layout/<name>_0".
     */
    int getLayoutId(String tag) {
        // Null tags and tags not of the form layout/<name>_0 are rejected with 0, meaning no
        // layout.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the seven-character prefix layout/ and the trailing _0, so layout/fragment1_0
        // gives fragment1, which is then looked up as an int field of R.layout.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        // Id 0 is the catch-all _all and id 1 is the viewModel variable that the MVVM screens
        // return as their variable id; every other id has no name and gives null.
        return id == 0 ? "_all" : id == 1 ? "viewModel" : null;
    }
}
