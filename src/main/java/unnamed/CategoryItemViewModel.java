/*
 * Row view model for one top-level category that paints itself selected (skyblue text on white) or
 * unselected (black text on the default background). A click sends the category's sid as text
 * through Messenger to CategoryListViewModel's listener and then marks this row selected.
 * Resetting the other rows is the listener's job.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.CategoryVo;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CategoryItemViewModel extends BaseViewModel {
    public CategoryItemViewModel(Context context, CategoryVo category) {
        super(context);
        this.category = category;
        // Sid 1 starts selected, matching the category 1 whose children CategoryListViewModel
        // loads at startup.
        if (category.getSid() ==1){
            textColor.set(ContextCompat.getColor(context, R.color.skyblue));
            backgroundColor.set(ContextCompat.getColor(context, R.color.white));
        }
        else {
            backgroundColor.set(ContextCompat.getColor(context, R.color.defaultback));
            textColor.set(ContextCompat.getColor(context, R.color.black));
        }
    }
    public CategoryVo category;
    public ObservableInt textColor = new ObservableInt();
    public ObservableInt backgroundColor = new ObservableInt();
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Messenger.getDefault().send(category.getSid() + "", "TOKEN_Fragment2Item0ViewModel_clickitem");
            textColor.set(ContextCompat.getColor(context, R.color.skyblue));
            backgroundColor.set(ContextCompat.getColor(context, R.color.white));
        }
    });


}
