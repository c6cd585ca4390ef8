/*
 * Keeps one category card in step with a CategoryItemViewModel: the card's background colour and
 * the label's text colour follow two ObservableInt fields, and the label text and card click
 * follow the model's category and clickCommand. Changes reach the views in two stages.
 * setViewModel, invalidateAll and onFieldChange only OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the same lock and redoes only
 * the views whose mask they touch. It also re-subscribes the observable slots, so a swapped view
 * model's colour fields are watched from then on.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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
 * Binds category_item0: a CardView root (index 0) and a TextView (index 1). Dirty bits: 1 is
 * backgroundColor, 2 is textColor, 4 is viewModel and 8 is a full invalidate.
 */
public class CategoryItem0Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 8
     * before any binding can run.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView textView;
    @Nullable
    private CategoryItemViewModel viewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CategoryItem0Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for backgroundColor and 1 for textColor. These must
        // match the updateRegistration ids in executeBindings.
        super(bindingComponent, root, 2);
        // Finds the two bound views below root; the 2 is the array length, so bindings[0] is the
        // card and bindings[1] the label.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.mboundView0 = (CardView) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can look it up.
        setRootTag(root);
        // Sets bit 8, which lies in masks 12, 13 and 14, so the first executeBindings pass fills
        // every view even before a view model is set; with none set the label text becomes null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone already selects every branch in
            // executeBindings, so the pending bits it overwrites would add nothing.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit waits for executeBindings, which is the only place the
            // flags are cleared.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        switch (variableId) {
            // Variable id 1 is the only one this layout accepts; any other id leaves the binding
            // untouched and returns false. A value of the wrong type makes the cast throw.
            case 1:
                setViewModel((CategoryItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CategoryItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 sits in all three masks, so the next pass rereads every field of the new model
            // and moves both observable slots onto its ObservableInt objects.
            this.mDirtyFlags |= 4L;
        }
        // Tells listeners on this binding that variable 1 changed, before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CategoryItemViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * localFieldId is the slot number given to updateRegistration; returning true marks the
     * binding dirty so a rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBackgroundColor((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelTextColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBackgroundColor(ObservableInt viewModelBackgroundColor, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the id sent when the whole ObservableInt changes, as set does; any
            // other id is ignored and returns false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextColor(ObservableInt viewModelTextColor, int fieldId) {
        switch (fieldId) {
            case 0:
                // Marks only the text-colour bit, so the next pass touches only setTextColor.
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a change that arrives while views
            // are being set adds new bits for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CategoryItemViewModel viewModel = this.viewModel;
        int viewModelBackgroundColorGet = 0;

        int viewModelTextColorGet = 0;
        BindingCommand viewModelClickCommand = null;
        ObservableInt viewModelTextColor = null;
        ObservableInt viewModelBackgroundColor = null;
        CategoryVo viewModelCategory = null;
        String viewModelCategoryName = null;

        // The masks are 13 = 8|4|1 for background, 14 = 8|4|2 for text colour and 12 = 8|4 for
        // click and name. A backgroundColor change alone (bit 1) matches only 13 and 15, so only
        // the background is redone.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null)
                    viewModelBackgroundColor = viewModel.backgroundColor;

                // Re-subscribes slot 0 to the current backgroundColor. A null viewModel passes null
                // here and leaves the colour at 0.
                updateRegistration(0, viewModelBackgroundColor);
                if (viewModelBackgroundColor != null)
                    viewModelBackgroundColorGet = viewModelBackgroundColor.get();
            }
            if ((dirtyFlags & 14L) != 0L) {
                if (viewModel != null)
                    viewModelTextColor = viewModel.textColor;

                updateRegistration(1, viewModelTextColor);
                if (viewModelTextColor != null)
                    viewModelTextColorGet = viewModelTextColor.get();
            }
            // The category name stays null when the view model or its category is null, and that
            // null goes to setText.
            if ((dirtyFlags & 12L) != 0L) {
                if (viewModel != null) {
                    viewModelClickCommand = viewModel.clickCommand;
                    viewModelCategory = viewModel.category;
                }

                if (viewModelCategory != null)
                    viewModelCategoryName = viewModelCategory.getName();
            }
        }

        if ((dirtyFlags & 13L) != 0L) {
            // Converters.convertColorToDrawable wraps the colour int in a ColorDrawable used as
            // the card background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelBackgroundColorGet));
        }
        if ((dirtyFlags & 12L) != 0L) {
            // Because the click command and label text only follow bits 4 and 8, a later change
            // inside CategoryVo is not shown until the view model is set again or all is
            // invalidated.
            CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelClickCommand, false);
            TextViewBindingAdapter.setText(this.textView, viewModelCategoryName);
        }
        // Example: textColor.set(x) runs onChangeViewModelTextColor, leaving dirtyFlags at 2; 2 &
        // 14 is 2 while 2 & 13 and 2 & 12 are 0, so only this call runs.
        if ((dirtyFlags & 14L) != 0L)
            this.textView.setTextColor(viewModelTextColorGet);
    }

    @NonNull
    public static CategoryItem0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates category_item0 into root, attaching it only if
        // attachToRoot is true, and returns the binding for the new view.
        return DataBindingUtil.<CategoryItem0Binding>inflate(inflater, R.layout.category_item0, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CategoryItem0Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem0Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then passes it through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.category_item0, null, false), bindingComponent);
    }

    @NonNull
    public static CategoryItem0Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItem0Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, such as a view from another
        // layout, with a RuntimeException instead of a bad cast later.
        if (!"layout/category_item0_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new CategoryItem0Binding(bindingComponent, view);
    }
}
