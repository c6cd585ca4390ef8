/*
 * Binds a CategorySubItemViewModel to a category card: the label shows the category's name and the
 * card runs categoryCommand when clicked. It registers no observable slots, so nothing inside the
 * view model can trigger a rebind. Only setViewModel and invalidateAll set dirty bits, and
 * executeBindings applies both views whenever either bit is present.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.CategoryVo;

/**
 * Dirty bits: 1 is viewModel and 2 is a full invalidate; mask 3 covers both, so any rebind redoes
 * the label and the click handler together.
 */
public class CategoryItem1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView textView;
    @Nullable
    private CategorySubItemViewModel viewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CategoryItem1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        // Two views: bindings[0] is the card root and bindings[1] the label.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Sets bit 2, so the first pass runs both adapter calls, with a null command and null text
        // until a view model is given.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1; bit 2 already selects the same single branch.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        switch (variableId) {
            // Only variable id 1 is accepted; other ids return false and change nothing, and a
            // value of the wrong type makes the cast throw.
            case 1:
                setViewModel((CategorySubItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CategorySubItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the view model bit; the category name is read again on the next pass, not
            // here.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CategorySubItemViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * No slot is ever registered, so there is never a field change to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }


    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock that setViewModel and invalidateAll also
            // take, so a bit set during binding waits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CategorySubItemViewModel viewModel = this.viewModel;

        BindingCommand viewModelCategoryCommand = null;
        CategoryVo viewModelCategory = null;
        String viewModelCategoryName = null;

        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                viewModelCategoryCommand = viewModel.categoryCommand;
                viewModelCategory = viewModel.category;
            }
            // The name stays null when either the view model or its category is null.
            if (viewModelCategory != null)
                viewModelCategoryName = viewModelCategory.getName();
        }

        // Same mask as above: both views are set only after a view model was set or all was
        // invalidated, so edits inside CategoryVo stay unseen until one of those happens.
        if ((dirtyFlags & 3L) != 0L) {
            CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelCategoryCommand, false);
            TextViewBindingAdapter.setText(this.textView, viewModelCategoryName);
        }
    }

    @NonNull
    public static CategoryItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates category_item1 under root and returns its binding; attachToRoot decides whether
        // the view is added to root.
        return DataBindingUtil.<CategoryItem1Binding>inflate(inflater, R.layout.category_item1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CategoryItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the view is not attached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.category_item1, null, false), bindingComponent);
    }

    @NonNull
    public static CategoryItem1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's tag is refused with a RuntimeException.
        if (!"layout/category_item1_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new CategoryItem1Binding(bindingComponent, view);
    }
}
