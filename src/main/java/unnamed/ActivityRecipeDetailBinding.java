/*
 * Binds the recipe detail screen's views to a RecipeDetailViewModel. The constructor locates
 * thirteen views. setViewModel and the two observable callbacks set bits in mDirtyFlags, and
 * executeBindings takes and clears those bits, then pushes only the affected values into the
 * views. The description field and the comments list are observed through registration slots 0 and
 * 1. The recipe, avatar drawable, like command and comment item binding are read only when the
 * view model itself or the initial pass is dirty. Instances come from inflate or bind, and bind
 * rejects any root view whose tag differs from the one it checks.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviren.recipe.R;
import com.belviren.recipe.util.PathUtils;

public class ActivityRecipeDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 9 to 12 are filled from these ids, while
     * the views in slots 0 to 8 are the ones whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.toolbar, 9);
        viewIds.put(R.id.vedioplayer, 10);
        viewIds.put(R.id.intrg_linearlayout, 11);
        viewIds.put(R.id.detail_webview, 12);
    }
    // views
    @NonNull
    public final android.webkit.WebView detailWebview;
    @NonNull
    public final android.widget.LinearLayout introLayout;
    @NonNull
    private final com.belviren.recipe.view.MyScrollview scrollView;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.TextView descriptionText;
    @NonNull
    private final android.widget.TextView nicknameText;
    @NonNull
    private final android.widget.TextView signatureText;
    @NonNull
    private final android.widget.TextView likeText;
    @NonNull
    private final android.support.v7.widget.RecyclerView commentList;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    public final com.xiao.nicevideoplayer.NiceVideoPlayer videoPlayer;
    // variables
    @Nullable
    private RecipeDetailViewModel viewModel;
    /**
     * Holds one bit per dirty source, as listed in the flag mapping at the end of the class. It
     * starts with all bits set, and the constructor's invalidateAll narrows it to 0x8. Every read
     * and write happens under the instance lock, because observable callbacks and setViewModel can
     * run apart from executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityRecipeDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable registration slots, matching slots 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
        this.detailWebview = (android.webkit.WebView) bindings[12];
        this.introLayout = (android.widget.LinearLayout) bindings[11];
        this.scrollView = (com.belviren.recipe.view.MyScrollview) bindings[0];
        // Each view found through its tag has the tag set to null once stored. detailWebview,
        // introLayout, toolbar and videoPlayer are found through viewIds and keep their tags.
        this.scrollView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[5];
        this.nicknameText.setTag(null);
        this.signatureText = (android.widget.TextView) bindings[6];
        this.signatureText.setTag(null);
        this.likeText = (android.widget.TextView) bindings[7];
        this.likeText.setTag(null);
        this.commentList = (android.support.v7.widget.RecyclerView) bindings[8];
        this.commentList.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.avatarImage.setTag(null);
        this.videoPlayer = (com.xiao.nicevideoplayer.NiceVideoPlayer) bindings[10];
        setRootTag(root);
        // invalidateAll replaces the all-ones start value with 0x8 alone. Every mask tested in
        // executeBindings includes 0x8, so the first pass still fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only variable id 1 is accepted. Any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type for id 1 throws ClassCastException from the
        // cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((RecipeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, so the next executeBindings re-reads every view model field. A null view model
     * leaves all read values at null, so the texts, drawable, command and adapter are bound with
     * null.
     */
    public void setViewModel(@Nullable RecipeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies with the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public RecipeDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for the
        // description field and 1 for the comments list. An unknown slot returns false without
        // touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelComments((android.databinding.ObservableList<CommentItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescription(android.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        // Only fieldId 0 marks the description dirty (bit 0x1); any other fieldId returns false
        // and sets nothing.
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
    private boolean onChangeViewModelComments(android.databinding.ObservableList<CommentItemViewModel> ViewModelComments, int fieldId) {
        // The same rule applies to the comments list: fieldId 0 sets bit 0x2, and other fieldIds
        // are ignored.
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

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change arriving while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRecipeNickname = null;
        BindingCommand viewModelLikeCommand = null;
        java.lang.String viewModelRecipeHeadimgurlPath = null;
        com.belviren.recipe.bean.RecipeSelectPageLikeVo viewModelRecipe = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelCommentBinding = null;
        java.lang.String viewModelRecipeHeadimgurl = null;
        // The view model is read into a local once, so the whole pass works on a single reference
        // even if setViewModel runs meanwhile.
        RecipeDetailViewModel viewModel = this.viewModel;
        android.databinding.ObservableList viewModelComments = null;
        android.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelRecipeGeqian = null;
        java.lang.String viewModelRecipeName = null;
        android.graphics.drawable.Drawable viewModelAvatarDrawable = null;
        java.lang.String viewModelDescriptionGet = null;

        // 0xf covers every flag. Each inner mask combines a source bit with 0x4 (view model) and
        // 0x8 (initial), so a new view model or the first pass refreshes everything. For example,
        // flags of 0x1 alone pass only the 0xd test, so just the description text is re-read and
        // set.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commentBinding
                        viewModelCommentBinding = viewModel.commentBinding;
                        // read viewModel.comments
                        viewModelComments = viewModel.comments;
                    }
                    // Slot 1 is re-registered with whatever list the current view model holds, so
                    // later list changes arrive through onFieldChange case 1 and set 0x2.
                    updateRegistration(1, viewModelComments);
                }
            // PathUtils.getpath runs on every such pass, and receives null when the view model or
            // its recipe is null.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recipe
                        viewModelRecipe = viewModel.recipe;
                        // read viewModel.avatarDrawable
                        viewModelAvatarDrawable = viewModel.avatarDrawable;
                        // read viewModel.likeCommand
                        viewModelLikeCommand = viewModel.likeCommand;
                    }


                    // recipe is a plain field with no registration. Changes inside it are seen
                    // only when the view model bit or the initial bit is set.
                    if (viewModelRecipe != null) {
                        // read viewModel.recipe.nickname
                        viewModelRecipeNickname = viewModelRecipe.getNickname();
                        // read viewModel.recipe.name
                        viewModelRecipeName = viewModelRecipe.getName();
                        // read viewModel.recipe.geqian
                        viewModelRecipeGeqian = viewModelRecipe.getGeqian();
                        // read viewModel.recipe.headimgurl
                        viewModelRecipeHeadimgurl = viewModelRecipe.getHeadimgurl();
                    }


                // read PathUtils.getpath(viewModel.recipe.headimgurl)
                viewModelRecipeHeadimgurlPath = PathUtils.getpath(viewModelRecipeHeadimgurl);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.description;
                    }
                // Slot 0 tracks the description field, and its current string is read right after,
                // so flag 0x1 both keeps the registration current and refreshes the text.
                updateRegistration(0, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
        }
        // Title and subtitle both show the recipe name. The avatar first receives the view model's
        // drawable, then ImageLoadAdapter receives the path built from headimgurl.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelRecipeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelRecipeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelRecipeNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, viewModelRecipeGeqian);
            CommandBindingAdapters.onClickCommand(this.likeText, viewModelLikeCommand, false);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatarImage, viewModelAvatarDrawable);
            ImageLoadAdapter.setImageUri(this.avatarImage, viewModelRecipeHeadimgurlPath, 0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
        }
        // The layout manager is set only on the initial pass, before the adapter block below, so
        // it is not rebuilt when the view model or the list changes.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.commentList, me.tatarka.bindingcollectionadapter2.LayoutManagers.staggeredGrid(1, 1));
        }
        // The adapter is re-set whenever the comments list or the view model changes. Nulls for
        // the adapter, item ids and view holder factory leave those choices to
        // BindingRecyclerViewAdapters.
        if ((dirtyFlags & 0xeL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.commentList, viewModelCommentBinding, viewModelComments, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    @NonNull
    public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRecipeDetailBinding>inflate(inflater, com.belviren.recipe.R.layout.activity_recipe_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check below also applies to
        // this path.
        return bind(inflater.inflate(com.belviren.recipe.R.layout.activity_recipe_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRecipeDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecipeDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, including null, throws before a
        // binding is built.
        if (!"layout/activity_recipe_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecipeDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.description
        flag 1 (0x2L): viewModel.comments
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial bindings
    flag mapping end*/
}
