/*
 * Data binding class for the category channel tab: it maps four views, wires the refresh layout to
 * the view model's refresh and load-more commands, and feeds two RecyclerViews from parentItems
 * and childItems. Each list is observed in its own registration slot, so a change to one marks
 * only that list's bit and executeBindings rebinds only its adapter. The view model setter and
 * invalidateAll mark bits that touch both lists and the commands.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds fragment2 (the category channel tab) to a CategoryListViewModel: parent categories on the
 * left, the selected parent's children on the right. The dirty bits mean: 0x1 parentItems content,
 * 0x2 childItems content, 0x4 the view model and 0x8 a full refresh.
 */
public class FragmentChannelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The only view exposed outside the binding.
     */
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RecyclerView parentList;
    @NonNull
    private final RecyclerView childList;
    @Nullable
    private CategoryListViewModel mViewModel;

    public FragmentChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots, matching the two lists registered in executeBindings.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.parentList = (RecyclerView) bindings[1];
        this.parentList.setTag(null);
        this.refreshLayout = (TwinklingRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.childList = (RecyclerView) bindings[3];
        // Each mapped view's lookup tag is cleared.
        this.childList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; anything else throws.
        if (!"layout/fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChannelBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // Id 1 is the only variable; other ids return false.
        if (1 == variableId) {
            setViewModel((CategoryListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CategoryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is parentItems and slot 1 childItems; a list change reports fieldId 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Other property ids, and any slot above 1, are not this binding's lists and are ignored.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // e.g. a childItems change arrives as slot 1 and sets 0x2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so bits set during binding survive to the next
            // pass.
            mDirtyFlags = 0;
        }
        CategoryListViewModel viewModel = mViewModel;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        ItemBinding<CategoryItemViewModel> viewModelParentItemBinding = null;
        ObservableList<CategoryItemViewModel> viewModelParentItems = null;
        ItemBinding<CategorySubItemViewModel> viewModelChildItemBinding = null;
        ObservableList<CategorySubItemViewModel> viewModelChildItems = null;

        // Fields are read on every pass, but each one is applied only when its bits are dirty.
        if (viewModel != null) {
            viewModelRefreshCommand = viewModel.refreshCommand;
            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            viewModelParentItemBinding = viewModel.parentItemBinding;
            viewModelParentItems = viewModel.parentItems;
            viewModelChildItemBinding = viewModel.childItemBinding;
            viewModelChildItems = viewModel.childItems;
        }
        // 0xd is 0x1|0x4|0x8: the parent list, a new view model or a full refresh; a child-only
        // change (0x2) skips the parent list.
        if ((dirtyFlags & 0xdL) != 0) {
            updateRegistration(0, viewModelParentItems);
        }
        // 0xe is 0x2|0x4|0x8, the same test for the child list.
        if ((dirtyFlags & 0xeL) != 0) {
            updateRegistration(1, viewModelChildItems);
        }
        // 0xc covers a new view model or full refresh; list changes never rewire the refresh
        // commands.
        if ((dirtyFlags & 0xcL) != 0) {
            RefreshLoadAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.parentList, LayoutManagers.linear());
            // Children are shown in a two-column grid, parents in a single column; both managers
            // are set only on a full refresh.
            BindingRecyclerViewAdapters.setLayoutManager(this.childList, LayoutManagers.grid(2));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.parentList, viewModelParentItemBinding, viewModelParentItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // e.g. flags 0x2 from a child change rebind only this adapter, leaving the parent
            // adapter untouched.
            BindingRecyclerViewAdapters.setAdapter(this.childList, viewModelChildItemBinding, viewModelChildItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
