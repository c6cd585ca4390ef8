/*
 * Data binding class for the home tab: it maps ten views, attaches six click commands from
 * RecipeListViewModel to text views, wires the refresh layout's refresh and load-more commands,
 * and fills the recipe RecyclerView from itemBinding and recipeItems. recipeItems is observed in
 * slot 0, so item changes set bit 0x1 and rebind only the adapter; a new view model or full
 * refresh rewires the commands as well. The banner is mapped but not bound here.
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
import android.widget.TextView;

import com.belviren.recipe.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds fragment1 (the home tab) to a RecipeListViewModel. The dirty bits mean: 0x1 recipeItems
 * content, 0x2 the view model and 0x4 a full refresh.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are located by id rather than by a binding tag; the static block maps the
     * banner to index 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The banner has no bindings here; it and refreshLayout are the only public views.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * All bits set until the constructor's invalidateAll leaves only the full-refresh bit.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView searchText;
    @NonNull
    private final TextView homeStyleText;
    @NonNull
    private final TextView bakingText;
    @NonNull
    private final TextView dinnerText;
    @NonNull
    private final TextView soupText;
    @NonNull
    private final TextView vegetableText;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private RecipeListViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.banner, 9);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Ten views: indices 0 to 8 come from binding tags, index 9 from the banner's id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchText = (TextView) bindings[1];
        this.searchText.setTag(null);
        this.homeStyleText = (TextView) bindings[2];
        this.homeStyleText.setTag(null);
        this.bakingText = (TextView) bindings[3];
        this.bakingText.setTag(null);
        this.dinnerText = (TextView) bindings[4];
        this.dinnerText.setTag(null);
        this.soupText = (TextView) bindings[5];
        this.soupText.setTag(null);
        this.vegetableText = (TextView) bindings[6];
        this.vegetableText.setTag(null);
        this.refreshLayout = (TwinklingRefreshLayout) bindings[7];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.recyclerView.setTag(null);
        // The banner is found by id, so it has no binding tag to clear.
        this.banner = (Banner) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged as this layout by throwing.
        if (!"layout/fragment1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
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
        // Only id 1, the view model, is handled; other ids return false.
        if (1 == variableId) {
            setViewModel((RecipeListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable RecipeListViewModel ViewModel) {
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
            // A change inside recipeItems (slot 0, fieldId 0) marks only the list bit.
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
        // Flags are taken and zeroed under the lock, so bits set during this pass trigger another
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeListViewModel viewModel = mViewModel;
        BindingCommand viewModelSearchCommand = null;
        BindingCommand viewModelHomeStyleCommand = null;
        BindingCommand viewModelBakingCommand = null;
        BindingCommand viewModelDinnerCommand = null;
        BindingCommand viewModelSoupCommand = null;
        BindingCommand viewModelVegetableCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<RecipeItemViewModel> viewModelItemBinding = null;
        ObservableList<RecipeItemViewModel> viewModelRecipeItems = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Commands are read only when the view model or a full refresh is dirty; a list-only
            // change (0x1) leaves them null but also skips the block below, so the listeners set
            // earlier stay in place.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelSearchCommand = viewModel.searchCommand;
                viewModelHomeStyleCommand = viewModel.homeStyleCommand;
                viewModelBakingCommand = viewModel.bakingCommand;
                viewModelDinnerCommand = viewModel.dinnerCommand;
                viewModelSoupCommand = viewModel.soupCommand;
                viewModelVegetableCommand = viewModel.vegetableCommand;
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            }
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelRecipeItems = viewModel.recipeItems;
            }
            // Registers slot 0 on the current list, or clears it when there is no view model.
            updateRegistration(0, viewModelRecipeItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null command, as when the view model is null, removes the click listener through
            // CommandBindingAdapters; every call here passes false for the throttle flag.
            CommandBindingAdapters.onClickCommand(this.searchText, viewModelSearchCommand, false);
            CommandBindingAdapters.onClickCommand(this.homeStyleText, viewModelHomeStyleCommand, false);
            CommandBindingAdapters.onClickCommand(this.bakingText, viewModelBakingCommand, false);
            CommandBindingAdapters.onClickCommand(this.dinnerText, viewModelDinnerCommand, false);
            CommandBindingAdapters.onClickCommand(this.soupText, viewModelSoupCommand, false);
            CommandBindingAdapters.onClickCommand(this.vegetableText, viewModelVegetableCommand, false);
            // Refresh and load-more follow the same rule, so they also reset when the view model
            // changes.
            RefreshLoadAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The list gets a linear layout manager once per full refresh.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter is reapplied for any dirty bit, e.g. flags 0x1 after an item is added,
            // or 0x6 on the first bind after a view model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelRecipeItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
