/*
 * Binds one search-history row, a CardView holding a TextView, to a SearchHistoryItemViewModel:
 * the TextView shows the entry's search text and the card is wired to the view model's item click
 * command. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the object lock and pushes the values
 * into the views. bind checks the root's tag and calls the constructor, and the inflate methods
 * reach a binding either through bind or through DataBindingUtil.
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

    public class HistoryTextBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = null;
        // views
        @NonNull
        private final CardView mboundView0;
        @NonNull
    private final TextView searchText;
    // variables
        @Nullable
        private SearchHistoryItemViewModel viewModel;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; the all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
        public HistoryTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Two slots come back: index 0 is the root CardView and index 1 the TextView, and the
            // casts below rely on that order.
            final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
            this.mboundView0 = (CardView) bindings[0];
            this.mboundView0.setTag(null);
            this.searchText = (TextView) bindings[1];
            this.searchText.setTag(null);
            setRootTag(root);
            // Queues the first pass, so with no view model set the adapters still run once with
            // null text and a null command.
            invalidateAll();
        }

         @Override
        public void invalidateAll() {
            // Assigns instead of ORing, so a pending 0x1 is overwritten; 0x2 alone still passes
            // the 0x3 mask in executeBindings.
            synchronized(this) {
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    
        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // Only id 1 is handled; any other id returns false and changes nothing, and a
                // non-null value of another type fails the cast with ClassCastException.
                if (1 == variableId) {
                    setViewModel((SearchHistoryItemViewModel) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        public void setViewModel(@Nullable SearchHistoryItemViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                // ORing keeps a pending invalidation: flags 0x2 become 0x3, flags 0 become 0x1,
                // and both pass the 0x3 mask.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        @Nullable
        public SearchHistoryItemViewModel getViewModel() {
            return viewModel;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Taking and zeroing the flags under the lock means a setViewModel that lands
                // during this pass sets a fresh bit and gets its own rebind.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            SearchHistoryItemViewModel viewModel = this.viewModel;
            java.lang.String viewModelSearchHistorySearchtext = null;
            BindingCommand viewModelItemClickCommand = null;

            if ((dirtyFlags & 0x3L) != 0) {



                    // A null view model or a null searchHistory leaves both locals null, and the
                    // adapters below still receive those nulls.
                    if (viewModel != null) {
                        // read viewModel.itemClickCommand
                        viewModelItemClickCommand = viewModel.itemClickCommand;
                        // read viewModel.searchHistory
                        com.belviren.recipe.db.Searchhistory viewModelSearchHistory = viewModel.searchHistory;


                        if (viewModelSearchHistory != null) {
                            // read viewModel.searchHistory.searchtext
                            viewModelSearchHistorySearchtext = viewModelSearchHistory.getSearchtext();
                        }
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelItemClickCommand, false);
                TextViewBindingAdapter.setText(this.searchText, viewModelSearchHistorySearchtext);
            }
        }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are tracked, so every change report returns false and triggers
            // no rebind.
            switch (localFieldId) {
                case 0 :
                    return false;
            }
            return false;
        }

        @NonNull
        public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return DataBindingUtil.<HistoryTextBinding>inflate(inflater, R.layout.item_historytext, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates without a parent, so no parent layout params apply, then sends the root
            // through bind's tag check.
            return bind(inflater.inflate(R.layout.item_historytext, null, false), bindingComponent);
        }
        @NonNull
        public static HistoryTextBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static HistoryTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // For example, a root tagged layout/item_searchbookclick_0 throws RuntimeException
            // with that tag in the message.
            if (!"layout/item_historytext_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new HistoryTextBinding(bindingComponent, view);
        }
    }
