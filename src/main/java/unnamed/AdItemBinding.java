/*
 * Binds one ad row in the fragment3_item layout to an AdItemViewModel. The CardView root carries
 * the click command. The cover image gets the view model's drawable, then a load of the ad's image
 * URL with cover_default as placeholder. Nothing is observed, so the bits change only through
 * setViewModel (0x1) and invalidateAll (0x2). Either bit rebinds every view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.Ad;
import com.belviren.recipe.util.PathUtils;

/**
 * Binds one ad row, fragment3_item: a CardView root (index 0) that carries the click command and
 * the cover image (index 1). Dirty bits: 0x1 the view model, 0x2 a full refresh.
 */
public class AdItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final ImageView coverImage;
    @Nullable
    private AdItemViewModel viewModel;

    public AdItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0);
        // Two tagged views: the CardView root at index 0 and the ImageView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checks the root tag so a view from another layout fails at once.
        if (!"layout/fragment3_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setViewModel((AdItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AdItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdItemViewModel viewModel = this.viewModel;
        BindingCommand viewModelAdClickCommand = null;
        Drawable viewModelCoverImage = null;
        Ad viewModelAd = null;
        String viewModelAdImgurlPath = null;

        // Both bits take the same path: each view is rebound whenever the view model or a full
        // refresh is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAdClickCommand = viewModel.adClickCommand;
                viewModelCoverImage = viewModel.coverImage;
                viewModelAd = viewModel.ad;
            }
            // The URL is built only when an ad exists; otherwise null is passed on as the path.
            if (viewModelAd != null) {
                // Server-relative paths are turned into full URLs here; "img/a.jpg" becomes
                // RetrofitClient.baseUrl + "/img/a.jpg".
                viewModelAdImgurlPath = PathUtils.getpath(viewModelAd.getImgurl());
            }
            CommandBindingAdapters.onClickCommand(this.mboundView0, viewModelAdClickCommand, false);
            // Sets the drawable first, then starts the URL load, in this order so the load can
            // replace it.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverImage);
            ImageLoadAdapter.setImageUri(this.coverImage, viewModelAdImgurlPath, R.drawable.cover_default);
        }
    }
}
