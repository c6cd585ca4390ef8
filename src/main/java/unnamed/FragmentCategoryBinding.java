/*
 * Connects the fragment_category view tree to a RecipeListViewModel2: it finds the title text,
 * refresh layout, list and toolbar, then copies view-model values onto them. setViewModel,
 * invalidateAll and the list-change callback each record their change as a bit in mDirtyFlags and
 * request a rebind. The base class then calls executeBindings, which takes the bits and applies
 * only the parts they select. The items list is the only observable watched. The keyword and both
 * commands are read only when the view model is replaced or everything is invalidated. The static
 * inflate and bind methods check the root's tag before building the binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belviren.recipe.R;

/**
 * Binds fragment_category to a RecipeListViewModel2. The dirty bits mean: 0x1 items
 * content, 0x2 the view model and 0x4 a full refresh.
 */
public class FragmentCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Toolbar toolbar;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4, and each
     * executeBindings pass resets it to zero.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RecyclerView recyclerView;
    /**
     * Null until setViewModel; while null, executeBindings leaves every read value null and drops
     * the item list registration.
     */
    @Nullable
    private RecipeListViewModel2 mViewModel;

    static {
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    public FragmentCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one observable is watched: items, at local id 0.
        super(bindingComponent, root, 1);
        // Slots 0 to 3 are the tagged root, title, refresh layout and list, and slot 4 is the
        // toolbar from sViewsWithIds; the casts below rely on these indexes matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view; the toolbar keeps its
        // tag because it was found by id.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.refreshLayout = (TwinklingRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets 0x4, so the first pass also installs the layout manager and divider, which no other
        // bit triggers.
        invalidateAll();

    }

    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCategoryBinding>inflate(inflater, R.layout.fragment_category, root, attachToRoot, bindingComponent);
    }

    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_category, null, false), bindingComponent);
    }

    public static FragmentCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root that is not this layout's root, including one whose tag is null, before
        // the index-based casts could fail.
        if (!"layout/fragment_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCategoryBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; nothing is lost
            // because every block in executeBindings also fires on 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled, and it is routed to setViewModel; any other id returns
        // false and leaves the binding unchanged.
        if (1 == variableId) {
            setViewModel((RecipeListViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecipeListViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RecipeListViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the items list registered in executeBindings; every other slot returns
                // false, so no rebind follows.
                return onChangeViewModelItems((ObservableList<RecipeItemViewModel2>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableList<RecipeItemViewModel2> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items bit, and returning true lets the base class schedule a
        // rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a change that arrives during this pass
            // sets a fresh bit for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyword = null;
        unnamed.BindingCommand viewModelLoadMoreCommand = null;
        unnamed.BindingCommand viewModelRefreshCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<unnamed.RecipeItemViewModel2> viewModelItemBinding = null;
        android.databinding.ObservableList<unnamed.RecipeItemViewModel2> viewModelItems = null;
        unnamed.RecipeListViewModel2 viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // keyword and the two commands are plain fields. A later change to viewModel.keyword does
            // not reach the view until setViewModel or invalidateAll.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With no view model, the keyword and both commands stay null and are still
                    // passed to the views below as null.
                    if (viewModel != null) {
                        // read viewModel.keyword
                        viewModelKeyword = viewModel.keyword;
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                    }
            }

                // Unlike the block above, this runs for any bit in 0x7, including a list
                // notification. So itemBinding and items are read again and the
                // registration is refreshed each time.
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // With a null list this drops the listener on any earlier list, so a replaced view
                // model's list stops driving this binding.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelKeyword);
            // Both commands reach the refresh layout in one call and come from the same read of
            // the view model.
            unnamed.RefreshLoadAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: setViewModel gives 0x2, which skips this block, so the layout manager and
            // line divider are set only on a full refresh such as the first pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a list change gives 0x1, so only the items read, the registration and this
            // adapter call run; the title and commands are left alone.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
