package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindingAdapters;
import app.chatbot.BotTextMessage;

/**
 * Binds one BotTextMessage to a layout with one included image_with_shimmer layout. Flag 0x2 marks
 * a new message, 0x4 the full bind from invalidateAll(), 0x1 local field 0.
 */
public final class ShimmerLayoutBinding extends NavBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, matching the count passed to mapBindings() below, because the constructor reads
        // bindings up to index 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include lives inside slot 1 and is stored at slot 4, which the constructor casts to
        // ImageWithShimmerBinding.
        sIncludes.setIncludes(
            1,
            new String[] {"image_with_shimmer"},
            new int[] {4},
            new int[] {2131558571});
        sViewsWithIds = new SparseIntArray();
        // Slot 5 becomes the TextView argument of the super constructor.
        sViewsWithIds.put(2131362553, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;

    public ShimmerLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    // bindings holds the layout's views at the indexes registered above
    private ShimmerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageButton) bindings[2], (ImageWithShimmerBinding) bindings[4]
                , (TextView) bindings[5], (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[3]);
        this.closeButton.setTag(null);
        // Attaches the included card to this binding. Its flags are then checked in hasPendingBindings() and it is
        // bound in executeBindings().
        setContainedBinding(this.contentCard);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.container.setTag(null);
        this.backButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x4 instead of or-ing it drops pending bits, but 0x4 alone passes the 0x6 test in
     * executeBindings(), so every view is rebound anyway.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        contentCard.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or the included card still has pending changes.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Unchecked cast, so any object other than a BotTextMessage or null throws ClassCastException.
     * Every accepted call returns true.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        this.itemData = (BotTextMessage) variable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null message all three stay false and false is passed to every adapter below.
        boolean itemDataShowAudioIcon = false;
        boolean itemDataShowAvatar = false;
        boolean itemDataShowTranslateIcon = false;
        BotTextMessage itemData = this.itemData;

        if ((dirtyFlags & 0x6L) != 0) {



                if (itemData != null) {
                    // read itemData.showAudioIcon
                    itemDataShowAudioIcon = itemData.getShowAudioIcon();
                    // read itemData.showAvatar
                    itemDataShowAvatar = itemData.getShowAvatar();
                    // read itemData.showTranslateIcon
                    itemDataShowTranslateIcon = itemData.getShowTranslateIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.setVisible(this.closeButton, itemDataShowAudioIcon);
            BindingAdapters.setVisible(this.contentCard.getRoot(), itemDataShowAvatar);
            BindingAdapters.setVisible(this.backButton, itemDataShowTranslateIcon);
        }
        // The included card binds after this layout's own views.
        executeBindingsOn(contentCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
