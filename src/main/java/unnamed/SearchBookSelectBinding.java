/*
 * Binds one selectable recipe row, a LinearLayout with a round picture, a name and a description,
 * to a RecipeClickItemViewModel whose recipe supplies those values and whose click command is
 * attached to the row. setViewModel and invalidateAll record work in mDirtyFlags and request a
 * rebind; executeBindings later takes the bits under the lock, reads the recipe, resolves the
 * picture URL with PathUtils.getpath and writes the results into the views. bind needs a root
 * tagged for item_searchbookselect, and the inflate methods reach a binding through bind or
 * DataBindingUtil.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.recipe.R;
import com.belviren.recipe.util.PathUtils;

import de.hdodenhof.circleimageview.CircleImageView;

    public class SearchBookSelectBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = null;
        // views
        @NonNull
    public final CircleImageView pictureView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView nameView;  // variables
        @Nullable
        private RecipeClickItemViewModel viewModel;

    /**
     * 0x1 records a new view model and 0x2 an invalidateAll; the constructor replaces the all-ones
     * start value with 0x2 before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
        public SearchBookSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Four slots: 0 the root LinearLayout, 1 the picture, 2 the name and 3 the
            // description; the casts below must match this index order, not the field order.
            final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
            this.pictureView = (CircleImageView) bindings[1];
            this.pictureView.setTag(null);
            this.mboundView0 = (LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.descriptionView = (TextView) bindings[3];
            this.descriptionView.setTag(null);
            this.nameView = (TextView) bindings[2];
            this.nameView.setTag(null);
            setRootTag(root);
            // Queues the first pass, so the row is bound once even before a view model is set,
            // then with null values.
            invalidateAll();
        }

         @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Assignment, not OR, so any pending 0x1 is replaced; 0x2 still clears the 0x3
                    // check.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Any nonzero bit, including the initial invalidation, counts as pending.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    
        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // Only variable id 1 is recognised; anything else returns false, and a non-null
                // object of another type throws ClassCastException.
                if (1 == variableId) {
                    setViewModel((RecipeClickItemViewModel) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        public void setViewModel(@Nullable RecipeClickItemViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                // ORing keeps a waiting 0x2: flags 0x2 become 0x3, flags 0 become 0x1, and both
                // pass the 0x3 mask.
                mDirtyFlags |= 0x1L;
            }
            // Listeners hear of the change now; the views change only when the queued rebind runs.
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        @Nullable
        public RecipeClickItemViewModel getViewModel() {
            return viewModel;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Grabbing and zeroing the bits under the lock means a model set during this pass
                // raises a fresh bit for the next one.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            RecipeClickItemViewModel viewModel = this.viewModel;
            java.lang.String viewModelRecipePictureurl = null;
            java.lang.String viewModelRecipeDescription = null;
            java.lang.String viewModelRecipeName = null;
            BindingCommand viewModelClickCommand = null;
            com.belviren.recipe.bean.RecipeSelectPageLikeVo viewModelRecipe = null;
            java.lang.String viewModelRecipePictureurlPath = null;

            if ((dirtyFlags & 0x3L) != 0) {



                    // Only clickCommand and recipe are read here; this row has no long-click
                    // command.
                    if (viewModel != null) {
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                        // read viewModel.recipe
                        viewModelRecipe = viewModel.recipe;
                    }


                    // A null recipe keeps the three strings null, and the path step after this
                    // block still calls PathUtils.getpath with the null URL.
                    if (viewModelRecipe != null) {
                        // read viewModel.recipe.pictureurl
                        viewModelRecipePictureurl = viewModelRecipe.getPictureurl();
                        // read viewModel.recipe.description
                        viewModelRecipeDescription = viewModelRecipe.getDescription();
                        // read viewModel.recipe.name
                        viewModelRecipeName = viewModelRecipe.getName();
                    }


                    // resolve the picture path of viewModel.recipe.pictureurl
                    viewModelRecipePictureurlPath = PathUtils.getpath(viewModelRecipePictureurl);
            }
            if ((dirtyFlags & 0x3L) != 0) {

                // Each pass sets the image, the click command and both texts, passing null through
                // when the model or recipe is missing.
                ImageLoadAdapter.setImageUri(this.pictureView, viewModelRecipePictureurlPath, R.drawable.cover_default);
                CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelClickCommand, false);
                TextViewBindingAdapter.setText(this.descriptionView, viewModelRecipeDescription);
                TextViewBindingAdapter.setText(this.nameView, viewModelRecipeName);
            }
        }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No fields are observed, so every change report returns false.
            switch (localFieldId) {
                case 0 :
                    return false;
            }
            return false;
        }

        @NonNull
        public static SearchBookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return DataBindingUtil.<SearchBookSelectBinding>inflate(inflater, R.layout.item_searchbookselect, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static SearchBookSelectBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and unattached, then hands the root to bind for the tag
            // check.
            return bind(inflater.inflate(R.layout.item_searchbookselect, null, false), bindingComponent);
        }
        @NonNull
        public static SearchBookSelectBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // A root from another layout, such as one tagged layout/item_historytext_0, throws
            // RuntimeException naming its tag.
            if (!"layout/item_searchbookselect_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new SearchBookSelectBinding(bindingComponent, view);
        }
    }
