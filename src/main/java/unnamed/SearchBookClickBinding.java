/*
 * Binds one recipe search result, a RelativeLayout with a round picture and three text views, to a
 * RecipeItemViewModel2 whose recipe supplies name, description and picture URL. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings swaps the bits out
 * under the lock, reads the recipe, resolves the picture URL through PathUtils.getpath and pushes
 * text, image and the click and long-click commands into the views. bind rejects any root not
 * tagged for item_searchbookclick, and the inflate methods reach a binding through bind or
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.recipe.R;
import com.belviren.recipe.util.PathUtils;

import de.hdodenhof.circleimageview.CircleImageView;

    public class SearchBookClickBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = null;
        // views
        @NonNull
        private final RelativeLayout mboundView0;
        /**
         * The four child views are public, so callers can reach them directly as well as through
         * the bound values.
         */
        @NonNull
    public final TextView titleView;
    @NonNull
    public final CircleImageView pictureView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView descriptionView;
    // variables
        @Nullable
        private RecipeItemViewModel2 viewModel;

    /**
     * Bits: 0x1 after a new view model, 0x2 after invalidateAll; the constructor's invalidateAll
     * replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
        public SearchBookClickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Five slots come back, and their order differs from the field order: 0 is the root
            // RelativeLayout, 1 the picture, 2 the subtitle, 3 the description and 4 the title.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
            this.titleView = (TextView) bindings[4];
            this.titleView.setTag(null);
            this.pictureView = (CircleImageView) bindings[1];
            this.pictureView.setTag(null);
            this.subtitleView = (TextView) bindings[2];
            this.subtitleView.setTag(null);
            this.descriptionView = (TextView) bindings[3];
            this.descriptionView.setTag(null);
            this.mboundView0 = (RelativeLayout) bindings[0];
            this.mboundView0.setTag(null);
            // Links this binding to the root view after the child tags have been cleared.
            setRootTag(root);
            invalidateAll();
        }

         @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Overwrites any pending 0x1; the 0x2 that remains is enough for
                    // executeBindings to refresh every view.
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
                // Accepts only variable id 1; other ids return false, and a non-null object of the
                // wrong type throws ClassCastException at the cast.
                if (1 == variableId) {
                    setViewModel((RecipeItemViewModel2) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        public void setViewModel(@Nullable RecipeItemViewModel2 ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                // OR preserves a waiting invalidation: 0x2 becomes 0x3, 0 becomes 0x1, and each
                // passes the 0x3 test.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        @Nullable
        public RecipeItemViewModel2 getViewModel() {
            return viewModel;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Copy-then-zero under the lock lets a model set during the view updates mark new
                // work for the next pass.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            RecipeItemViewModel2 viewModel = this.viewModel;
            java.lang.String viewModelRecipePictureurl = null;
            java.lang.String viewModelRecipeName = null;
            java.lang.String viewModelRecipeDescription = null;
            BindingCommand viewModelLongClickCommand = null;
            com.belviren.recipe.bean.RecipeSelectPageLikeVo viewModelRecipe = null;
            java.lang.String viewModelRecipePictureurlPath = null;
            BindingCommand viewModelItemClickCommand = null;

            if ((dirtyFlags & 0x3L) != 0) {



                    // Both commands and the recipe come from the view model; with a null model all
                    // three stay null.
                    if (viewModel != null) {
                        // read viewModel.itemClickCommand
                        viewModelItemClickCommand = viewModel.itemClickCommand;
                        // read viewModel.recipe
                        viewModelRecipe = viewModel.recipe;
                        // read viewModel.longClickCommand
                        viewModelLongClickCommand = viewModel.longClickCommand;
                    }


                    // A null recipe leaves name, description and picture URL null even when the
                    // model is set, and the path step after this block still calls
                    // PathUtils.getpath with that null URL.
                    if (viewModelRecipe != null) {
                        // read viewModel.recipe.pictureurl
                        viewModelRecipePictureurl = viewModelRecipe.getPictureurl();
                        // read viewModel.recipe.name
                        viewModelRecipeName = viewModelRecipe.getName();
                        // read viewModel.recipe.description
                        viewModelRecipeDescription = viewModelRecipe.getDescription();
                    }


                    // resolve the picture path of viewModel.recipe.pictureurl
                    viewModelRecipePictureurlPath = PathUtils.getpath(viewModelRecipePictureurl);
            }
            if ((dirtyFlags & 0x3L) != 0) {

                // titleView and subtitleView both get the recipe name; each pass rewrites all four
                // child views, passing null through when the model or recipe is missing.
                TextViewBindingAdapter.setText(this.titleView, viewModelRecipeName);
                ImageLoadAdapter.setImageUri(this.pictureView, viewModelRecipePictureurlPath, R.drawable.cover_default);
                TextViewBindingAdapter.setText(this.subtitleView, viewModelRecipeName);
                TextViewBindingAdapter.setText(this.descriptionView, viewModelRecipeDescription);
                // The root gets the long-click command before the click command, and both are
                // rebound on every pass, null included.
                CommandBindingAdapters.onLongClickCommand(this.mboundView0, viewModelLongClickCommand);
                CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelItemClickCommand, false);
            }
        }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return false;
            }
            return false;
        }

        @NonNull
        public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Creates the binding through DataBindingUtil for item_searchbookclick under the given
            // parent.
            return DataBindingUtil.<SearchBookClickBinding>inflate(inflater, R.layout.item_searchbookclick, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates detached with no parent, then relies on bind to check the root tag.
            return bind(inflater.inflate(R.layout.item_searchbookclick, null, false), bindingComponent);
        }
        @NonNull
        public static SearchBookClickBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static SearchBookClickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // Any other tag, or none, throws RuntimeException, for example a root tagged
            // layout/item_historytext_0.
            if (!"layout/item_searchbookclick_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new SearchBookClickBinding(bindingComponent, view);
        }
    }
