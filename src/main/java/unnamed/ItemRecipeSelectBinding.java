/*
 * Connects one item_fragment1 card to a RecipeItemViewModel, filling a cover image, description,
 * avatar, nickname, like icon and like count. Three observables, the like icon, like count text
 * and image URL, are registered in slots 0 to 2 and set their own dirty bits through
 * onFieldChange. The recipe, cover drawable and the play and like commands are plain fields,
 * reread only when the view model is replaced or everything is invalidated. executeBindings takes
 * the bits under the lock, reads what they select, and writes drawables, image URIs, text and
 * click commands to the views. Every view is found by binding tag, none by id.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.RecipeSelectPageVo;
import com.belviren.recipe.util.PathUtils;

/**
 * Binds item_fragment1 to one RecipeItemViewModel. The dirty bits mean: 0x1 likeIcon, 0x2
 * likesText, 0x4 imageUrl, 0x8 the view model and 0x10 a full refresh.
 */
public class ItemRecipeSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView likesCountText;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final TextView nicknameText;
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 0x10, and each pass
     * resets it to zero.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RecipeItemViewModel mViewModel;

    public ItemRecipeSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observables are watched: likeIcon at 0, likesText at 1 and imageUrl at 2.
        super(bindingComponent, root, 3);
        // Seven tagged slots: 0 card, 1 cover image, 2 description, 3 avatar, 4 nickname, 5 like
        // icon, 6 like count; the casts rely on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.avatarImage = (ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.likesCountText = (TextView) bindings[6];
        this.likesCountText.setTag(null);
        this.likeIcon = (ImageView) bindings[5];
        this.likeIcon.setTag(null);
        this.nicknameText = (TextView) bindings[4];
        this.nicknameText.setTag(null);
        setRootTag(root);
        // 0x10 is in every mask below, so the first pass reads everything and registers all three
        // observables.
        invalidateAll();
    }

    public static ItemRecipeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecipeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRecipeSelectBinding>inflate(inflater, R.layout.item_fragment1, root, attachToRoot, bindingComponent);
    }

    public static ItemRecipeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecipeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.item_fragment1, null, false), bindingComponent);
    }

    public static ItemRecipeSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecipeSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's root tag, a null tag included, throws before the
        // index-based casts.
        if (!"layout/item_fragment1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecipeSelectBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; no pending field bit is lost because 0x10 alone selects
            // every block.
            mDirtyFlags = 0x10L;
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
        // Only variable id 1 is handled, through setViewModel; any other id returns false.
        if (1 == variableId) {
            setViewModel((RecipeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecipeItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of every inner mask (0x19, 0x1a, 0x18, 0x1c), so replacing the view
            // model rereads and re-registers everything.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RecipeItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 likeIcon, 1 likesText, 2 imageUrl; any other
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLikeIcon((ObservableField<Drawable>) object, fieldId);
            case 1:
                return onChangeViewModelLikesText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLikeIcon(ObservableField<Drawable> ViewModelLikeIcon, int fieldId) {
        // Only fieldId 0, the id a whole-value set on an ObservableField reports, marks the bit;
        // other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLikesText(ObservableField<String> ViewModelLikesText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
            // Swapping under the lock keeps a change that arrives mid-pass as a fresh bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRecipeDescription = null;
        java.lang.String viewModelRecipeNickname = null;
        java.lang.String viewModelRecipePictureurl = null;
        android.graphics.drawable.Drawable viewModelCoverImage = null;
        unnamed.BindingCommand viewModelPlayCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelLikesText = null;
        RecipeSelectPageVo viewModelRecipe = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelLikeIcon = null;
        android.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        android.graphics.drawable.Drawable viewModelLikeIconGet = null;
        java.lang.String viewModelImageUrlGet = null;
        unnamed.BindingCommand viewModelLikeCommand = null;
        unnamed.RecipeItemViewModel viewModel = mViewModel;
        java.lang.String viewModelRecipePictureurlCoverPath = null;
        java.lang.String viewModelLikesTextGet = null;

        // The outer mask 0x1f is the union of all five bits, so any pending change enters this
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.likeIcon
                        viewModelLikeIcon = viewModel.likeIcon;
                    }
                    // Moves the slot 0 listener from any earlier likeIcon observable to this one,
                    // or drops it when this one is null.
                    updateRegistration(0, viewModelLikeIcon);


                    if (viewModelLikeIcon != null) {
                        // read viewModel.likeIcon.get()
                        viewModelLikeIconGet = viewModelLikeIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.likesText
                        viewModelLikesText = viewModel.likesText;
                    }
                    // Example: a set on likesText gives 0x2; only the outer mask and 0x1a match,
                    // so just this read and the likesCountText update run.
                    updateRegistration(1, viewModelLikesText);


                    if (viewModelLikesText != null) {
                        // read viewModel.likesText.get()
                        viewModelLikesTextGet = viewModelLikesText.get();
                    }
            }
            // playCommand, recipe, coverImage and likeCommand are plain fields. They are read again
            // only after setViewModel or invalidateAll, so editing the recipe in place does not
            // refresh the description or nickname.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playCommand
                        viewModelPlayCommand = viewModel.playCommand;
                        // read viewModel.recipe
                        viewModelRecipe = viewModel.recipe;
                        // read viewModel.coverImage
                        viewModelCoverImage = viewModel.coverImage;
                        // read viewModel.likeCommand
                        viewModelLikeCommand = viewModel.likeCommand;
                    }


                // With no recipe, the description, nickname and picture URL stay null, and
                // PathUtils.getpath is then called with null.
                if (viewModelRecipe != null) {
                    // read viewModel.recipe.getDescription()
                    viewModelRecipeDescription = viewModelRecipe.getDescription();
                    // read viewModel.recipe.getNickname()
                    viewModelRecipeNickname = viewModelRecipe.getNickname();
                    // read viewModel.recipe.getPictureurl()
                    viewModelRecipePictureurl = viewModelRecipe.getPictureurl();
                }


                    // read PathUtils.getpath(viewModel.recipe.getPictureurl())
                    viewModelRecipePictureurlCoverPath = PathUtils.getpath(viewModelRecipePictureurl);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    // Registering before get() ties the shown value and the watched observable to
                    // the same object.
                    updateRegistration(2, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Sets the cover drawable first and then passes the path from PathUtils.getpath to
            // ImageLoadAdapter, so the URI call always follows the drawable.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverImage);
            unnamed.ImageLoadAdapter.setImageUri(this.coverImage, viewModelRecipePictureurlCoverPath, 0);
            // Taps on the whole card go to playCommand, which is null when there is no view model.
            unnamed.CommandBindingAdapters.onClickCommand(this.cardView, viewModelPlayCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelRecipeDescription);
            // The avatar first gets the same coverImage drawable; when 0x8 or 0x10 is set, the
            // 0x1c block below then passes imageUrl to ImageLoadAdapter for it.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatarImage, viewModelCoverImage);
            unnamed.CommandBindingAdapters.onClickCommand(this.likeIcon, viewModelLikeCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelRecipeNickname);
        }
        // Example: if only imageUrl changed, dirtyFlags is 0x4. Only this call runs, and the
        // placeholder is not applied again. After setViewModel, 0x8 selects both this block and
        // the one above.
        if ((dirtyFlags & 0x1cL) != 0) {

            unnamed.ImageLoadAdapter.setImageUri(this.avatarImage, viewModelImageUrlGet, 0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null likes text from a missing observable is passed to the adapter unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likesCountText, viewModelLikesTextGet);
        }
        // likeIcon takes its click command from the 0x18 block but its drawable from
        // viewModel.likeIcon, so a new likeIcon value changes only the picture.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeIcon, viewModelLikeIconGet);
        }
    }
}
