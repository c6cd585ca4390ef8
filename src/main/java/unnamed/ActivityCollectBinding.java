/*
 * Binds activity_collect to a CollectViewModel: a pull-to-refresh layout holding a RecyclerView of
 * collected recipes, plus an unbound toolbar. A change marks dirty bits under a lock and requests
 * a rebind. executeBindings takes the bits and pushes only the affected values to the views. The
 * items list is the one observed field, at local id 0. A content change sets 0x1 through
 * onFieldChange, setViewModel sets 0x2, and invalidateAll sets 0x4 for a full pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belviren.recipe.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers;
import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds activity_collect to a CollectViewModel: the toolbar, and the collected recipes in a
 * refresh layout. The dirty bits mean: 0x1 items content, 0x2 the view model and 0x4 a full refresh.
 */
public class ActivityCollectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the toolbar, which has an id but no bound expression, to index 3 of the mapped views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to the full-pass
     * bit before the first bind.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private CollectViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public ActivityCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields: one, the items list.
        super(bindingComponent, root, 1);
        // Finds 4 views: the tagged root, refresh layout and RecyclerView at indices 0 to 2, and
        // the toolbar at 3 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags mapBindings read, so the views are not matched again.
        this.rootLayout.setTag(null);
        this.refreshLayout = (TwinklingRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not come from this layout, so a wrong root fails at once.
        if (!"layout/activity_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollectBinding(bindingComponent, view);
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
        // Only variable id 1 is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((CollectViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CollectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks the view model as changed; executeBindings reads its commands, item binding
            // and list again.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the items list itself, with fieldId 0, is recorded; anything else is
        // ignored and false is returned.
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
        // Takes and clears the flags under the lock, so a change made during binding sets new bits
        // and is bound in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectViewModel viewModel = mViewModel;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        ItemBinding<RecipeItemViewModel2> viewModelItemBinding = null;
        ObservableList<RecipeItemViewModel2> viewModelItems = null;

        // Any bit re-reads the view model. A null view model leaves all four values null, which
        // are then passed on as nulls.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                viewModelItemBinding = viewModel.itemBinding;
                viewModelItems = viewModel.items;
            }
            // Moves the list listener to the list read now, so a new list reached through a new
            // view model is watched under local id 0.
            updateRegistration(0, viewModelItems);
        }
        // Commands come from the view model, so they are rebound only for 0x2 or 0x4. A list-only
        // change with flags 0x1 skips this block and the next.
        if ((dirtyFlags & 0x6L) != 0) {
            RefreshLoadAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        // The layout manager and divider do not depend on the view model and are set only on a
        // full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            ViewAdapter.setLineManager(this.recyclerView, LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for every change, so a list-content change with flags 0x1 reaches the adapter.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
