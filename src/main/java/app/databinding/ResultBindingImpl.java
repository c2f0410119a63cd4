/*
 * Binds a result layout to a TimerOffer, a TimerGiftViewModel, a favorite flag and a subtitle, and
 * drives an included loading-button binding called header. Each setter sets one bit (2 subtitle, 4
 * favorite, 8 offer, 16 view model), with 1 marking a header change and 32 a full pass, then
 * requests a rebind. executeBindings takes and clears the bits, recomputes only what they affect,
 * then runs the header's own pass. Frame clicks reach onClick through ClickCallback, and the
 * header's primary action goes through a reused PrimaryButtonAction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import kotlin.jvm.functions.Function0;

import callback.ClickCallback;
import app.timer.offers.TimerOffer;
import timer.gift.TimerGiftViewModel;
import adapters.BindingAdapters;
import app.binding.ViewBindingAdapter;
import button.ButtonStyle;

public final class ResultBindingImpl extends LessonCardBinding implements ClickCallback.ClickHandler {

    /**
     * Slot 6 holds one included layout whose binding sits in slot 7. Five more views are found by
     * id in slots 8 to 12, for 13 slots in all.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;

    /**
     * Created on the first pass that has a view model and reused afterwards, so a rebind does not
     * allocate a new action.
     */
    private PrimaryButtonAction primaryButtonAction;
    /**
     * Starts with all bits set. The invalidateAll() call in the constructor narrows it to 32.
     */
    private long mDirtyFlags = -1;

    static {
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(6, new String[]{"loading_button"},
                new int[]{7}, new int[]{2131558666});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131362902, 8);
        viewsWithIds.put(2131363200, 9);
        viewsWithIds.put(2131362432, 10);
        viewsWithIds.put(2131362433, 11);
        viewsWithIds.put(2131362186, 12);
    }

    public ResultBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
    }

    private ResultBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        super(bindingComponent,
                root,
                (ConstraintLayout) bindings[6], (LottieAnimationView) bindings[12], (TextView) bindings[5],
                (FrameLayout) bindings[3], (ImageView) bindings[10], (ImageView) bindings[11], (LoadingButtonBinding) bindings[7],
                (LottieAnimationView) bindings[8], (FrameLayout) bindings[1], (LinearLayout) bindings[9], (TextView) bindings[2],
                (TextView) bindings[4]);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.frame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties the included header to this binding, so it takes part in hasPendingBindings(), invalidateAll() and executeBindings().
        setContainedBinding(header);
        this.secondFrame.setTag(null);
        this.counterText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Routes clicks to onClick(1). It is built before invalidateAll(), so the first pass can attach it.
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        return false;
    }

    @Override
    public final void setFavorite(@Nullable Boolean favorite) {
        this.favorite = favorite;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(50);
        requestRebind();
    }

    @Override
    public final void setLessonType(@Nullable TimerOffer lessonType) {
        this.lessonType = lessonType;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }

    @Override
    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public final void setLesson(@Nullable TimerGiftViewModel viewModel) {
        this.lessonModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return header.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces earlier bits with 32, which every mask in executeBindings contains, so the
            // next pass sets all values.
            mDirtyFlags = 32L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        // Slot 0 is the only observed field, and a change with fieldId 0 sets bit 1. Bit 1 is in
        // none of the masks in executeBindings, so that pass only reruns the header's own
        // bindings.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitle = this.subtitle;
        Boolean favorite = this.favorite;
        TimerOffer offer = this.lessonType;
        TimerGiftViewModel viewModel = this.lessonModel;

        String lessonTypeResToString = null;
        ResultBindingImpl.PrimaryButtonAction viewModelOnPrimaryButtonClicked = null;
        int lessonTypeTitleRes = 0;
        int lessonTypeDescriptionRes = 0;
        int lessonTypeButtonTextRes = 0;
        List<Object> lessonTypeTextArgs = null;
        // Mask 40 means a full pass or a new offer. With a null offer, all three resource ids stay
        // 0 and the format arguments stay null.
        if ((dirtyFlags & 40L) != 0) {

                if (offer != null) {
                    // read lessonType.getTitleRes()
                    lessonTypeTitleRes = offer.getTitleRes();
                    // read lessonType.getDescriptionRes()
                    lessonTypeDescriptionRes = offer.getDescriptionRes();
                    // read lessonType.getButtonTextRes()
                    lessonTypeButtonTextRes = offer.getCtaRes();
                    // read lessonType.getTextArgs()
                    lessonTypeTextArgs = offer.getFormatArgs();
                }

            // read getRoot().getContext().getString(lessonType.getButtonTextRes())
            if (lessonTypeButtonTextRes != 0) {
                // Guarded by the nonzero check, so a missing button resource leaves the header
                // text null instead of looking up resource id 0.
                lessonTypeResToString = getRoot().getContext().getString(lessonTypeButtonTextRes);
            }
        }

        // Runs only when the view model is non-null; otherwise the action stays null. Example:
        // setLesson(null) sets bit 16, this block is skipped, and the 48 block below calls
        // setOnClick(null).
        if ((dirtyFlags & 48L) != 0 && viewModel != null) {
            // reuse the click action holder between bindings
            if (primaryButtonAction == null) {
                primaryButtonAction = new PrimaryButtonAction();
            }
            // value() stores the view model and returns the same holder, so the header keeps one
            // object whose target is updated in place.
            viewModelOnPrimaryButtonClicked = primaryButtonAction.value(viewModel);
        }
        if ((dirtyFlags & 40L) != 0) {

            // titleText is filled from the description resource and secondaryText from the title
            // resource, and both use one shared argument list.
            BindingAdapters.setTextRes(this.titleText, lessonTypeDescriptionRes, lessonTypeTextArgs);
            this.header.setText(lessonTypeResToString);
            BindingAdapters.setTextRes(this.secondaryText, lessonTypeTitleRes, lessonTypeTextArgs);
        }
        // Setup applied once per full pass: the frame's dismiss listener, the header's initial
        // non-loading state and style, and the second frame's dimension ratio values.
        if ((dirtyFlags & 32L) != 0) {

            this.frame.setOnClickListener(clickCallback);
            this.header.setIsLoading(Boolean.FALSE);
            this.header.setStyle(ButtonStyle.PRIMARY);
            ViewBindingAdapter.setDimensionRatio(this.secondFrame, "1:1.25", "1:1");
        }
        // Mask 36 means a full pass or a new favorite value, which becomes the header's enabled
        // flag.
        if ((dirtyFlags & 36L) != 0) {

            this.header.setIsEnabled(favorite);
        }
        if ((dirtyFlags & 48L) != 0) {

            this.header.setOnClick((Function0) viewModelOnPrimaryButtonClicked);
        }
        // Mask 34 means a full pass or a new subtitle for counterText.
        if ((dirtyFlags & 34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, subtitle);
        }
        executeBindingsOn(this.header);
    }

    @Override
    public final void onClick(int id) {
        // Ignores id because only one ClickCallback exists. A null view model makes the click do
        // nothing.
        final TimerGiftViewModel viewModel = this.lessonModel;
        if (viewModel != null) {
            viewModel.onDismissed();
        }
    }

    /**
     * Adapts the view model's onTimerTapped to a Function0 for the header. value(null) returns
     * null, so no action is handed out without a target, and invoke always returns null.
     */
    public static final class PrimaryButtonAction implements Function0<Object> {
        private TimerGiftViewModel value;

        public PrimaryButtonAction value(TimerGiftViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public Object invoke() {
            value.onTimerTapped();
            return null;
        }
    }
}
