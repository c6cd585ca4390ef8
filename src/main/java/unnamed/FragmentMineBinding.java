/*
 * Connects the fragment5 view tree to a MineViewModel: a header with an avatar and nickname, a
 * signature text, several clickable rows, a ring-style row and a logout button. Five observable
 * fields of the view model each own a registration slot and a dirty bit. When one of them changes,
 * onFieldChange sets its bit and the base class schedules executeBindings. That pass takes the
 * bits under the lock and rereads only the values they select. It re-registers each observable it
 * read, then writes text, visibility, the avatar image and click commands to the views. The
 * commands are plain fields, read only after setViewModel or invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.recipe.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fragment5 layout to a MineViewModel. The bits in mDirtyFlags mean: 0x1 nicknameText,
 * 0x2 avatarUrl, 0x4 logoutVisibility, 0x8 signatureText, 0x10 the view model itself, 0x20 a full
 * refresh and 0x40 ringStyleText.
 */
public class FragmentMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Found through sViewsWithIds rather than by binding tag, like the other id-mapped images and
     * the toolbar, so the constructor does not clear their tags.
     */
    public final ImageView collectImage;
    public final ImageView feedbackImage;
    public final LinearLayout rootLayout;
    public final TextView geqianText;
    public final ImageView guanyuImage;
    public final ImageView haopinImage;
    public final Button loginOutButton;
    public final ImageView shareImage;
    public final TextView nicknameText;
    public final Toolbar toolbar;
    public final RelativeLayout headerLayout;
    public final CircleImageView avatarImage;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20, and each
     * executeBindings pass resets it to zero.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout menuRowOne;
    @NonNull
    private final RelativeLayout menuRowTwo;
    @NonNull
    private final RelativeLayout menuRowThree;
    @NonNull
    private final RelativeLayout menuRowFour;
    @NonNull
    private final RelativeLayout menuRowFive;
    @NonNull
    private final RelativeLayout ringStyleRow;
    @NonNull
    private final TextView ringStyleText;
    /**
     * Null until setViewModel; while null, every value read in executeBindings stays null, or 0
     * for the logout visibility.
     */
    @Nullable
    private MineViewModel mViewModel;

    static {
        // Slots 11 to 16 are keyed by view id; the constructor's casts of bindings[11] to
        // bindings[16] depend on this mapping.
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.collectimg, 12);
        sViewsWithIds.put(R.id.haopinimg, 13);
        sViewsWithIds.put(R.id.fankuiimg, 14);
        sViewsWithIds.put(R.id.shareimg, 15);
        sViewsWithIds.put(R.id.guanyuimg, 16);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observables watched, at local ids 0 to 4, as used by onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 5);
        // There are 19 slots. Slots 0 to 10, 17 and 18 are tagged views; slots 11 to 16 come
        // from sViewsWithIds. The casts below go by index, so slot numbers must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.collectImage = (ImageView) bindings[12];
        this.feedbackImage = (ImageView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.geqianText = (TextView) bindings[4];
        this.geqianText.setTag(null);
        this.guanyuImage = (ImageView) bindings[16];
        this.haopinImage = (ImageView) bindings[13];
        // The logout button is a tagged view in slot 10; executeBindings sets both its visibility
        // and its click command.
        this.loginOutButton = (Button) bindings[10];
        this.loginOutButton.setTag(null);
        this.menuRowOne = (RelativeLayout) bindings[5];
        this.menuRowOne.setTag(null);
        this.menuRowTwo = (RelativeLayout) bindings[6];
        this.menuRowTwo.setTag(null);
        this.menuRowThree = (RelativeLayout) bindings[7];
        this.menuRowThree.setTag(null);
        this.menuRowFour = (RelativeLayout) bindings[8];
        this.menuRowFour.setTag(null);
        this.menuRowFive = (RelativeLayout) bindings[9];
        this.menuRowFive.setTag(null);
        this.shareImage = (ImageView) bindings[15];
        this.ringStyleRow = (RelativeLayout) bindings[17];
        this.ringStyleRow.setTag(null);
        this.ringStyleText = (TextView) bindings[18];
        this.ringStyleText.setTag(null);
        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);
        this.toolbar = (Toolbar) bindings[11];
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Sets only 0x20, which every mask in executeBindings includes, so the first pass applies
        // all values and registers all five observables.
        invalidateAll();
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment5, root, attachToRoot, bindingComponent);
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment5, null, false), bindingComponent);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's root tag, a null tag included, throws before the
        // index-based casts run.
        if (!"layout/fragment5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, discarding pending field bits; nothing is lost because 0x20
            // alone selects every block.
            mDirtyFlags = 0x20L;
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
        // Only variable id 1 is accepted and routed to setViewModel; any other id returns false
        // and changes nothing.
        if (1 == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is part of every per-field mask, so a new view model rereads all five
            // observables, moves each registration over and rebinds every view and command.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners on this binding that variable 1 changed; the rebind is requested on
        // the next line.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 nicknameText, 1 avatarUrl, 2
        // logoutVisibility, 3 signatureText, 4 ringStyleText. Unknown slots return false and cause
        // no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNicknameText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelAvatarUrl((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelLogoutVisibility((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelSignatureText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelRingStyleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNicknameText(ObservableField<String> ViewModelNicknameText, int fieldId) {
        // Only fieldId 0, the id a whole-value set on an ObservableField reports, marks the
        // nickname bit; returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAvatarUrl(ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLogoutVisibility(ObservableInt ViewModelLogoutVisibility, int fieldId) {
        // The ObservableInt follows the same rule as the string fields: fieldId 0 sets 0x4 and
        // returns true.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSignatureText(ObservableField<String> ViewModelSignatureText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRingStyleText(ObservableField<String> ViewModelRingStyleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 4 uses bit 0x40, as 0x10 and 0x20 are taken by the view model and the full
                // refresh; only the 0x70 and 0x7f masks include it.
                mDirtyFlags |= 0x40L;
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
            // Reading and clearing under one lock means a change arriving mid-pass sets a fresh
            // bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrlGet = null;
        android.databinding.ObservableInt viewModelLogoutVisibility = null;
        java.lang.String viewModelSignatureTextGet = null;
        unnamed.BindingCommand viewModelCollectCommand = null;
        unnamed.BindingCommand viewModelShopCommand = null;
        unnamed.BindingCommand viewModelLogoutCommand = null;
        unnamed.BindingCommand viewModelFeedbackCommand = null;
        // Read once into a local, so every block in this pass works from the same view model
        // reference.
        unnamed.MineViewModel viewModel = mViewModel;
        unnamed.BindingCommand viewModelAboutCommand = null;
        java.lang.String viewModelNicknameTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelNicknameText = null;
        unnamed.BindingCommand viewModelUserInfoCommand = null;
        unnamed.BindingCommand viewModelShareCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
        android.databinding.ObservableField<java.lang.String> viewModelSignatureText = null;
        unnamed.BindingCommand viewModelProfileCommand = null;
        unnamed.BindingCommand viewModelRingStyleCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelRingStyleText = null;
        java.lang.String viewModelRingStyleTextGet = null;
        // Stays 0 when there is no view model or no logoutVisibility observable; 0 is
        // View.VISIBLE, so the logout button is then shown.
        int viewModelLogoutVisibilityGet = 0;

        // Example: if only nicknameText changed, dirtyFlags is 0x1. This branch and the 0x31
        // branches run, and every other read and view update is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs only for a new view model or a full refresh; a field bit such as 0x1 on its own
            // never rereads the commands.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.collectCommand
                        viewModelCollectCommand = viewModel.collectCommand;
                        // read viewModel.shopCommand
                        viewModelShopCommand = viewModel.shopCommand;
                        // read viewModel.logoutCommand
                        viewModelLogoutCommand = viewModel.logoutCommand;
                        // read viewModel.feedbackCommand
                        viewModelFeedbackCommand = viewModel.feedbackCommand;
                        // read viewModel.aboutCommand
                        viewModelAboutCommand = viewModel.aboutCommand;
                        // read viewModel.userInfoCommand
                        viewModelUserInfoCommand = viewModel.userInfoCommand;
                        // read viewModel.shareCommand
                        viewModelShareCommand = viewModel.shareCommand;
                        // read viewModel.profileCommand
                        viewModelProfileCommand = viewModel.profileCommand;
                        // The ring-style command is read here with the other commands, although
                        // its text is driven by the separate 0x40 bit.
                        viewModelRingStyleCommand = viewModel.ringStyleCommand;
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        viewModelRingStyleText = viewModel.ringStyleText;
                    }
                    // Moves the slot 4 listener to this observable, or removes it when the
                    // observable is null, before its value is read.
                    updateRegistration(4, viewModelRingStyleText);
                    if (viewModelRingStyleText != null) {
                        viewModelRingStyleTextGet = viewModelRingStyleText.get();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nicknameText
                        viewModelNicknameText = viewModel.nicknameText;
                    }
                    // Registering before get() makes the watched observable the same one whose
                    // value is shown; passing null drops the listener left on an earlier view
                    // model's field.
                    updateRegistration(0, viewModelNicknameText);


                    if (viewModelNicknameText != null) {
                        // read viewModel.nicknameText.get()
                        viewModelNicknameTextGet = viewModelNicknameText.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    // Example: a new avatar URL gives 0x2, so of the inner blocks only this 0x32
                    // read runs, and the image call at the end is the only view update.
                    updateRegistration(1, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.logoutVisibility
                        viewModelLogoutVisibility = viewModel.logoutVisibility;
                    }
                    // Slot 2 watches the ObservableInt itself; its get() returns a primitive.
                    updateRegistration(2, viewModelLogoutVisibility);


                    // A missing observable leaves the value at 0 rather than null.
                    if (viewModelLogoutVisibility != null) {
                        // read viewModel.logoutVisibility.get()
                        viewModelLogoutVisibilityGet = viewModelLogoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.signatureText
                        viewModelSignatureText = viewModel.signatureText;
                    }
                    // Example: a set on the signature gives 0x8, which selects this read and the
                    // geqianText update and nothing else.
                    updateRegistration(3, viewModelSignatureText);


                    if (viewModelSignatureText != null) {
                        // read viewModel.signatureText.get()
                        viewModelSignatureTextGet = viewModelSignatureText.get();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Shows the signature in geqianText; a null value from a missing observable is passed
            // on unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.geqianText, viewModelSignatureTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int goes to setVisibility unchanged, so the view model has to hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.loginOutButton.setVisibility(viewModelLogoutVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // All click commands are rebound together only on 0x30; each comes from the same read
            // above, or is null when there is no view model.
            unnamed.CommandBindingAdapters.onClickCommand(this.loginOutButton, viewModelLogoutCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.menuRowOne, viewModelCollectCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.menuRowTwo, viewModelShopCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.menuRowThree, viewModelFeedbackCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.menuRowFour, viewModelShareCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.menuRowFive, viewModelAboutCommand, false);
            // nicknameText gets its text under 0x31 and its click command under 0x30, so a new
            // nickname value keeps the click command already set.
            unnamed.CommandBindingAdapters.onClickCommand(this.nicknameText, viewModelProfileCommand, false);
            // The header layout takes userInfoCommand, while the nickname text above takes
            // profileCommand.
            unnamed.CommandBindingAdapters.onClickCommand(this.headerLayout, viewModelUserInfoCommand, false);
            unnamed.CommandBindingAdapters.onClickCommand(this.ringStyleRow, viewModelRingStyleCommand, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Example: a ring-style change gives 0x40; only the 0x70 blocks match, so this text is
            // the only view touched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ringStyleText, viewModelRingStyleTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes avatarUrl and R.drawable.cover_default to ImageLoadAdapter for the round
            // avatar; runs for 0x2, 0x10 or 0x20.
            unnamed.ImageLoadAdapter.setImageUri(this.avatarImage, viewModelAvatarUrlGet, R.drawable.cover_default);
        }
    }
}
