/*
 * Binds the search screen's views to a SearchViewModel in both directions. The view model's
 * observable text, lists and visibility ints flow into the views, and edits in the search box flow
 * back into searchText through searchTextListener. Six observables sit in registration slots 0 to
 * 5, and each sets its own bit in mDirtyFlags; setViewModel sets 0x40 and invalidateAll sets 0x80.
 * executeBindings takes and clears those bits, re-reads only the fields whose masks match, then
 * applies commands, list adapters, text and visibilities. Instances come from inflate or bind,
 * which checks the root's tag first.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviren.recipe.R;

public class ActivitySearchBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 11 and 12 of the bindings array, which hold toolbar and titleText.
     * All other slots belong to views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.toolbar, 11);
        viewIds.put(R.id.textView2, 12);
    }
    // views
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView searchButton;
    @NonNull
    private final android.support.v7.widget.RecyclerView historyList;
    @NonNull
    private final android.widget.EditText searchEdit;
    @NonNull
    private final android.widget.ImageView clearButton;
    @NonNull
    private final android.widget.TextView clearText;
    @NonNull
    private final android.widget.TextView cancelText;
    @NonNull
    private final android.support.v7.widget.RecyclerView resultList;
    @NonNull
    private final android.widget.RelativeLayout historyLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    // variables
    @Nullable
    private SearchViewModel viewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener searchTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.get()
            //         is viewModel.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SearchViewModel viewModel = ActivitySearchBinding.this.viewModel;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;



            // Both null checks use the local captured above, so a view model swapped in during
            // this callback is never half used.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchTextJavaLangObjectNull = (viewModel.searchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    // Once slot 2 is registered, this set reaches onFieldChange case 2. That sets
                    // bit 0x4, and the following pass writes the same text back into searchEdit.
                    viewModel.searchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits follow the flag mapping at the end of the class. The all-ones start value is replaced
     * by 0x80 in the constructor's invalidateAll, and all access happens under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable registration slots, matching slots 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // 14 is the size of the bindings array, slots 0 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewIds);
        this.backButton = (android.widget.ImageView) bindings[9];
        // Views found through tags have the tag cleared once stored; titleText and toolbar, found
        // through viewIds, are left as they are.
        this.backButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchButton = (android.widget.ImageView) bindings[1];
        this.searchButton.setTag(null);
        this.historyList = (android.support.v7.widget.RecyclerView) bindings[10];
        this.historyList.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.searchEdit.setTag(null);
        this.clearButton = (android.widget.ImageView) bindings[3];
        this.clearButton.setTag(null);
        this.clearText = (android.widget.TextView) bindings[13];
        this.clearText.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[4];
        this.cancelText.setTag(null);
        this.resultList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.resultList.setTag(null);
        this.historyLayout = (android.widget.RelativeLayout) bindings[7];
        this.historyLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[12];
        this.moreText = (android.widget.TextView) bindings[8];
        this.moreText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[11];
        this.refreshLayout = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[5];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x80, yet every mask in executeBindings includes that bit. So
        // the first pass binds every view, installs the layout managers and attaches the inverse
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial bit before the first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted; any other id returns false and stores nothing. A value
        // of the wrong type for id 1 throws ClassCastException from the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is in every mask except the lone 0x80 test. The next pass therefore re-reads all
     * fields, re-registers all six observables and re-applies every command, but keeps the layout
     * managers and text watcher from the initial pass.
     */
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies with the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 history items, 1 result visibility, 2 search
        // text, 3 clear visibility, 4 result items, 5 history visibility. Each handler sets bit 1
        // << slot; for example, slot 4 sets 0x10. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHistoryItems((android.databinding.ObservableList<SearchHistoryItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelResultVisibility((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSearchText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelClearVisibility((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelResultItems((android.databinding.ObservableList<RecipeClickItemViewModel>) object, fieldId);
            case 5 :
                return onChangeViewModelHistoryVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHistoryItems(android.databinding.ObservableList<SearchHistoryItemViewModel> ViewModelHistoryItems, int fieldId) {
        // Each handler below reacts only to fieldId 0. Any other fieldId returns false without
        // setting a bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelResultVisibility(android.databinding.ObservableInt ViewModelResultVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(android.databinding.ObservableField<java.lang.String> ViewModelSearchText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelClearVisibility(android.databinding.ObservableInt ViewModelClearVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelResultItems(android.databinding.ObservableList<RecipeClickItemViewModel> ViewModelResultItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHistoryVisibility(android.databinding.ObservableInt ViewModelHistoryVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a change arriving during this pass sets a
        // fresh bit for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList viewModelHistoryItems = null;
        android.databinding.ObservableInt viewModelClearVisibility = null;
        BindingCommand viewModelLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelHistoryItemBinding = null;
        // These ints stay 0 when the view model or its observable is null. 0 equals View.VISIBLE,
        // so in that case the matching views are shown.
        int viewModelClearVisibilityGet = 0;
        BindingCommand viewModelSearchCommand = null;
        BindingCommand viewModelCancelCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelResultItemBinding = null;
        int viewModelResultVisibilityGet = 0;
        // The view model is read into a local once, so the whole pass uses one reference even if
        // setViewModel runs meanwhile.
        SearchViewModel viewModel = this.viewModel;
        java.lang.String viewModelSearchTextGet = null;
        BindingCommand viewModelMoreCommand = null;
        BindingCommand<java.lang.Boolean> viewModelFocusChangeCommand = null;
        android.databinding.ObservableInt viewModelResultVisibility = null;
        BindingCommand viewModelRefreshCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
        BindingCommand viewModelBackCommand = null;
        BindingCommand viewModelClearCommand = null;
        android.databinding.ObservableInt viewModelHistoryVisibility = null;
        BindingCommand<java.lang.String> viewModelTextChangedCommand = null;
        android.databinding.ObservableList viewModelResultItems = null;
        int viewModelHistoryVisibilityGet = 0;

        // 0xff covers all eight bits. For example, an edit that sets only 0x4 passes only the two
        // 0xc4 tests, so just searchText is re-read and the EditText text is re-set. Lists,
        // visibilities and commands are left untouched.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.searchText;
                }
                // Slot 2 is registered before the value is read, so the observable that is read is
                // the one whose later changes set 0x4.
                updateRegistration(2, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
            }
            // The item binding and the list are read together, and the list is registered in slot
            // 4. A list change (0x10) therefore re-sets the result adapter with the current item
            // binding as well.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultItemBinding
                        viewModelResultItemBinding = viewModel.resultItemBinding;
                        // read viewModel.resultItems
                        viewModelResultItems = viewModel.resultItems;
                    }
                updateRegistration(4, viewModelResultItems);
            }
            // The history list is registered in slot 0, and its change bit 0x1 drives the adapter
            // block guarded by the same 0xc1 mask.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyItems
                        viewModelHistoryItems = viewModel.historyItems;
                        // read viewModel.historyItemBinding
                        viewModelHistoryItemBinding = viewModel.historyItemBinding;
                    }
                updateRegistration(0, viewModelHistoryItems);
            }
            // Each visibility observable is registered in its own slot before its int is read.
            // Slot 1 here, slot 3 for clear visibility and slot 5 for history visibility each set
            // the bit that reaches only their own view update.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultVisibility
                        viewModelResultVisibility = viewModel.resultVisibility;
                    }
                updateRegistration(1, viewModelResultVisibility);


                    if (viewModelResultVisibility != null) {
                        // read viewModel.resultVisibility.get()
                        viewModelResultVisibilityGet = viewModelResultVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearVisibility
                        viewModelClearVisibility = viewModel.clearVisibility;
                    }
                updateRegistration(3, viewModelClearVisibility);


                    if (viewModelClearVisibility != null) {
                        // read viewModel.clearVisibility.get()
                        viewModelClearVisibilityGet = viewModelClearVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyVisibility
                        viewModelHistoryVisibility = viewModel.historyVisibility;
                    }
                updateRegistration(5, viewModelHistoryVisibility);


                    if (viewModelHistoryVisibility != null) {
                        // read viewModel.historyVisibility.get()
                        viewModelHistoryVisibilityGet = viewModelHistoryVisibility.get();
                    }
            }
        }
        // The commands are plain fields with no registration, so they are read only when the view
        // model bit or the initial bit is set. A command replaced inside the same view model is
        // not picked up until setViewModel or invalidateAll runs.
        if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    // read viewModel.searchCommand
                    viewModelSearchCommand = viewModel.searchCommand;
                    // read viewModel.moreCommand
                    viewModelMoreCommand = viewModel.moreCommand;
                    // read viewModel.focusChangeCommand
                    viewModelFocusChangeCommand = viewModel.focusChangeCommand;
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.textChangedCommand
                    viewModelTextChangedCommand = viewModel.textChangedCommand;
                    // read viewModel.backCommand
                    viewModelBackCommand = viewModel.backCommand;
                    // read viewModel.clearCommand
                    viewModelClearCommand = viewModel.clearCommand;
                    // read viewModel.cancelCommand
                    viewModelCancelCommand = viewModel.cancelCommand;
                }
        }
        // All nine commands are re-applied on view model or initial changes, and all are null when
        // there is no view model. refreshLayout receives the refresh and load-more commands in one
        // call.
        if ((dirtyFlags & 0xc0L) != 0) {

            CommandBindingAdapters.onClickCommand(this.backButton, viewModelBackCommand, false);
            CommandBindingAdapters.onClickCommand(this.searchButton, viewModelSearchCommand, false);
            // searchEdit gets its text-changed and focus commands here, separately from the
            // inverse listener that only the initial pass attaches.
            TextWatcherAdapter.addTextChangedListener(this.searchEdit, viewModelTextChangedCommand);
            CommandBindingAdapters.onFocusChangeCommand(this.searchEdit, viewModelFocusChangeCommand);
            CommandBindingAdapters.onClickCommand(this.clearButton, viewModelClearCommand, false);
            CommandBindingAdapters.onClickCommand(this.cancelText, viewModelCancelCommand, false);
            CommandBindingAdapters.onClickCommand(this.moreText, viewModelMoreCommand, false);
            RefreshLoadAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        // Only the initial pass installs the two layout managers, the divider on resultList and
        // the text watcher that feeds searchTextListener; later passes leave them in place.
        if ((dirtyFlags & 0x80L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.historyList, me.tatarka.bindingcollectionadapter2.LayoutManagers.staggeredGrid(3, 1));
            // The three null callbacks leave the inverse listener as the only active part of this
            // watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.resultList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.resultList, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // The history adapter is re-set on history list, view model or initial changes. The nulls
        // leave the adapter, item ids and view holder factory to BindingRecyclerViewAdapters.
        if ((dirtyFlags & 0xc1L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.historyList, viewModelHistoryItemBinding, viewModelHistoryItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The text is written whenever searchText, the view model or the initial bit is dirty.
        // With no view model or no searchText, the EditText is set to null.
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchTextGet);
        }
        // clearButton and clearText receive one shared visibility value in this block, so they
        // show or hide together.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.clearButton.setVisibility(viewModelClearVisibilityGet);
            this.clearText.setVisibility(viewModelClearVisibilityGet);
        }
        // The result adapter follows resultItems (0x10) the same way the history adapter follows
        // historyItems.
        if ((dirtyFlags & 0xd0L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.resultList, viewModelResultItemBinding, viewModelResultItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // historyLayout follows historyVisibility, and refreshLayout below follows
        // resultVisibility. Each is driven by its own bit, 0x20 and 0x2 respectively.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.historyLayout.setVisibility(viewModelHistoryVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.refreshLayout.setVisibility(viewModelResultVisibilityGet);
        }
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySearchBinding>inflate(inflater, com.belviren.recipe.R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check below also applies to
        // this path.
        return bind(inflater.inflate(com.belviren.recipe.R.layout.activity_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, including null, throws before a
        // binding is built.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.historyItems
        flag 1 (0x2L): viewModel.resultVisibility
        flag 2 (0x4L): viewModel.searchText
        flag 3 (0x8L): viewModel.clearVisibility
        flag 4 (0x10L): viewModel.resultItems
        flag 5 (0x20L): viewModel.historyVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial bindings
    flag mapping end*/
}
