/*
 * Data binding class for the ad tab layout: it maps the root LinearLayout and a RecyclerView, and
 * fills the list from the view model's adItemBinding and adItems. Setters and list-change
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later consumes the
 * bits in one pass. The list is observed through registration slot 0, so item changes rebind the
 * adapter without a new view model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds fragment3 (the ad tab) to an AdListViewModel. The dirty bits mean: 0x1 adItems content,
 * 0x2 the view model and 0x4 a full refresh.
 */
public class FragmentAdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits set until the constructor's invalidateAll narrows them to the full-refresh bit.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RecyclerView adList;
    @Nullable
    private AdListViewModel mViewModel;

    public FragmentAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by executeBindings for adItems.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each mapped view's lookup tag is cleared once the view is found.
        this.rootLayout.setTag(null);
        this.adList = (RecyclerView) bindings[1];
        this.adList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws instead of being bound to
        // the wrong views.
        if (!"layout/fragment3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAdBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 1 is the view model; other ids return false so the caller knows they were
        // not handled.
        if (1 == variableId) {
            setViewModel((AdListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AdListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that lands while binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdListViewModel viewModel = mViewModel;
        ItemBinding<AdItemViewModel> viewModelAdItemBinding = null;
        ObservableList<AdItemViewModel> viewModelAdItems = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelAdItemBinding = viewModel.adItemBinding;
                viewModelAdItems = viewModel.adItems;
            }
            // Moves the slot 0 listener to the current list; with no view model the list is null,
            // which stops listening to the old one.
            updateRegistration(0, viewModelAdItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The layout manager is set only on a full refresh; e.g. a first bind with a view
            // model has flags 0x4|0x2 = 0x6 and sets both manager and adapter.
            BindingRecyclerViewAdapters.setLayoutManager(this.adList, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.adList, viewModelAdItemBinding, viewModelAdItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
