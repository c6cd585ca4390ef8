/*
 * Fills a comment card from a CommentItemViewModel: avatar, nickname, content, formatted time, a
 * number, and a likes label whose text, top drawable and click command come from the model. Four
 * ObservableField values (img, likescount, number, content) sit in observable slots 0 to 3. A
 * change in one of them sets its own dirty bit, so executeBindings redoes only the views fed by
 * that field. Setting the view model or invalidating sets a bit that every mask includes, which
 * rereads the plain fields of the model and its CommentVo and moves the four slots onto the new
 * model's fields. All flag reads and writes happen under the binding's own lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.CommentVo;
import com.belviren.recipe.util.PathUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Dirty bits: 1 img, 2 likescount, 4 number, 8 content, 16 viewModel, 32 full invalidate. Masks:
 * 49 = 32|16|1, 50 = 32|16|2, 52 = 32|16|4, 56 = 32|16|8, and 48 = 32|16 for the fields that are
 * not observed.
 */
public class CommentItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView contentText;
    public final TextView nicknameText;
    public final CircleImageView imageView;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 32.
     */
    private long mDirtyFlags = -1L;
    private final CardView mboundView0;
    private final TextView mboundView4;
    private final TextView mboundView6;
    /**
     * mboundView5 is the likes label: it gets likescount as text, img as its top drawable and
     * onLikesClickCommand as its click.
     */
    public final TextView mboundView5;
    @Nullable
    private CommentItemViewModel viewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots; their order must match both the updateRegistration ids in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // Seven views: 0 card, 1 avatar, 2 nickname, 3 content, 4 time, 5 likes, 6 number, as the
        // casts below show.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.imageView = (CircleImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // Bit 32 is in every mask, so the first pass sets all seven views; with no view model the
        // texts and commands become null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 32 alone already selects every branch.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is taken; any other id returns false. The cast throws if the value is
        // not a CommentItemViewModel.
        if ((1 == variableId))
            setViewModel((CommentItemViewModel) variable);
        else
            variableSet = false;

        return variableSet;
    }

    public void setViewModel(@Nullable CommentItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so the next pass rebinds all views and re-subscribes all
            // four slots to the new model's fields.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CommentItemViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * localFieldId is the slot from updateRegistration: 0 img, 1 likescount, 2 number, 3 content.
     * The unchecked casts hold because each slot is only registered with that one field.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImg((ObservableField<Drawable>) object, fieldId);
            case 1:
                return onChangeViewModelLikescount((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelNumber((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImg(ObservableField<Drawable> ViewModelImg, int fieldId) {
        // fieldId 0 means the whole ObservableField changed, as when set is called; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLikescount(ObservableField<String> ViewModelLikescount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNumber(ObservableField<String> ViewModelNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContent(ObservableField<String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a field change during this pass sets fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CommentItemViewModel viewModel = this.viewModel;

        ObservableField<String> viewModelLikescount = null;
        String viewModelLikescountGet = null;
        ObservableField<String> viewModelContent = null;
        String viewModelContentGet = null;
        String viewModelCommentCreatetime = null;
        ObservableField<String> viewModelNumber = null;
        CommentVo viewModelComment = null;
        String viewModelCommentCreatetimeToCommentTime = null;
        String viewModelNumberGet = null;
        ObservableField<Drawable> viewModelImg = null;
        Drawable viewModelImgGet = null;
        BindingCommand viewModelOnLikesClickCommand = null;
        String viewModelCommentHeadimgurlFrom = null;
        String viewModelCommentHeadimgurlFromToPath = null;
        String viewModelCommentNicknameFrom = null;
        BindingCommand viewModelOnBackgroundClickCommand = null;
        BindingCommand viewModelOnBackgroundLongClickCommand = null;
        Drawable viewModelAvatar = null;

        // 63 is the union of all six bits, so with no bit set every view is left as it is.
        if ((dirtyFlags & 63L) != 0L) {

            if ((dirtyFlags & 49L) != 0L) {
                if (viewModel != null)
                    viewModelImg = viewModel.img;

                // Re-subscribes slot 0 to the current img field; with no view model it passes null
                // and the drawable stays null.
                updateRegistration(0, viewModelImg);
                if (viewModelImg != null)
                    viewModelImgGet = viewModelImg.get();
            }
            if ((dirtyFlags & 48L) != 0L) {
                if (viewModel != null) {
                    viewModelOnLikesClickCommand = viewModel.onLikesClickCommand;
                    viewModelComment = viewModel.comment;
                    viewModelOnBackgroundLongClickCommand = viewModel.onBackgroundLongClickCommand;
                    viewModelOnBackgroundClickCommand = viewModel.onBackgroundClickCommand;
                    viewModelAvatar = viewModel.avatar;
                }

                // With no CommentVo the three strings stay null, and both helpers below are still
                // called, with null.
                if (viewModelComment != null) {
                    viewModelCommentCreatetime = viewModelComment.getCreatetime();
                    viewModelCommentHeadimgurlFrom = viewModelComment.getHeadimgurlFrom();
                    viewModelCommentNicknameFrom = viewModelComment.getNicknameFrom();
                }
                // The formatted time goes to mboundView4, and the path goes to ImageLoadAdapter
                // for the avatar view.
                viewModelCommentCreatetimeToCommentTime = CommentTimeFormatter.format(viewModelCommentCreatetime);
                viewModelCommentHeadimgurlFromToPath = PathUtils.getpath(viewModelCommentHeadimgurlFrom);
            }
            if ((dirtyFlags & 50L) != 0L) {
                if (viewModel != null)
                    viewModelLikescount = viewModel.likescount;

                // Example: likescount.set("12") reaches onChangeViewModelLikescount, leaving
                // dirtyFlags at 2; 2 & 50 is 2 but 2 & 49, 48, 52 and 56 are 0, so only this slot
                // is reread and only mboundView5's text is set.
                updateRegistration(1, viewModelLikescount);
                if (viewModelLikescount != null)
                    viewModelLikescountGet = viewModelLikescount.get();
            }
            if ((dirtyFlags & 52L) != 0L) {
                if (viewModel != null)
                    viewModelNumber = viewModel.number;

                updateRegistration(2, viewModelNumber);
                if (viewModelNumber != null)
                    viewModelNumberGet = viewModelNumber.get();
            }
            if ((dirtyFlags & 56L) != 0L) {
                if (viewModel != null)
                    viewModelContent = viewModel.content;

                updateRegistration(3, viewModelContent);
                if (viewModelContent != null)
                    viewModelContentGet = viewModelContent.get();
            }
        }

        // The content text is reset only for bits 8, 16 or 32.
        if ((dirtyFlags & 56L) != 0L)
            TextViewBindingAdapter.setText(this.contentText, viewModelContentGet);
        // Everything in this block reads plain fields, so it is redone only when the view model is
        // set or all is invalidated; edits to the CommentVo or to the commands alone are not
        // shown.
        if ((dirtyFlags & 48L) != 0L) {
            TextViewBindingAdapter.setText(this.nicknameText, viewModelCommentNicknameFrom);
            CommandBindingAdapters.onLongClickCommand(this.mboundView0, viewModelOnBackgroundLongClickCommand);
            CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelOnBackgroundClickCommand, false);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelCommentCreatetimeToCommentTime);
            CommandBindingAdapters.onClickCommand(this.mboundView5, viewModelOnLikesClickCommand, false);
            // The avatar drawable is set first, and ImageLoadAdapter.setImageUri runs after it on
            // the same view with the computed path, so the second call's effect comes last.
            ImageViewBindingAdapter.setImageDrawable(this.imageView, viewModelAvatar);
            ImageLoadAdapter.setImageUri(this.imageView, viewModelCommentHeadimgurlFromToPath, 0);
        }
        if ((dirtyFlags & 52L) != 0L)
            TextViewBindingAdapter.setText(this.mboundView6, viewModelNumberGet);
        // A change to img alone (bit 1) only swaps the likes label's top drawable; its text and
        // click handler are kept.
        if ((dirtyFlags & 49L) != 0L)
            TextViewBindingAdapter.setDrawableTop(this.mboundView5, viewModelImgGet);
        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelLikescountGet);
        }
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates comment_item into root, attached only when attachToRoot is true, and returns
        // the binding made for it.
        return DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.comment_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; bind checks the tag before building the
        // binding.
        return bind(inflater.inflate(R.layout.comment_item, null, false), bindingComponent);
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root is refused with a RuntimeException before the
        // constructor casts its children.
        if (!"layout/comment_item_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new CommentItemBinding(bindingComponent, view);
    }
}
