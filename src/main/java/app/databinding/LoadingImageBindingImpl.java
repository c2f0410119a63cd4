/*
 * Binds a summary card layout. A view model supplies three strings for three TextViews, a click
 * handler is passed to an included loading-button binding, and an included image-with-shimmer
 * binding sits inside a FrameLayout. setVariable and setOnClick set bits in dirtyFlags under a
 * lock and request a rebind. onFieldChange sets bits and returns true. executeBindings() takes and
 * clears the bits, then writes only the views whose bits were set. Both included bindings are
 * invalidated, checked for pending work, executed and given the lifecycle owner together with this
 * one, so they stay in step with it.
 */
package app.databinding;

import com.belriria.student.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriria.student.util.view.LoopingRawVideoView;

import adapters.BindingAdapters;
import button.ButtonStyle;
import app.chatbot.SituationSummaryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingImageBindingImpl extends VideoPlayerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout boundView0;
    @NonNull
    private final ConstraintLayout boundView1;
    private long dirtyFlags;

    static {
        // Eleven slots in all: slots 0 to 5 hold the root, the inner ConstraintLayout, the
        // FrameLayout and the three TextViews, as the constructor's casts show; the includes fill
        // 6 and 7; the id table fills 8 to 10.
        androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        includes = includedLayouts;
        // The loading button is included inside the view at slot 1 and lands at slot 7. The
        // image-with-shimmer layout is included inside slot 2 and lands at slot 6.
        includedLayouts.a(1, new String[]{"loading_button"}, new int[]{7}, new int[]{2131558666});
        includes.a(2, new String[]{"image_with_shimmer"}, new int[]{6}, new int[]{2131558571});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot 8 becomes the LoopingRawVideoView handed to the superclass.
        sparseIntArray.put(2131362052, 8);
        sparseIntArray.put(2131362051, 9);
        sparseIntArray.put(2131362733, 10);
    }

    public LoadingImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private LoadingImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots by position: 6 is the image include, 2 the FrameLayout, 8
        // the video view, 3 to 5 the three TextViews, and 7 the footer include.
        super(bindingComponent, root, (ImageWithShimmerBinding) bindings[6], (FrameLayout) bindings[2], (LoopingRawVideoView) bindings[8], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LoadingButtonBinding) bindings[7]);
        // Every bit is set here, but invalidateAll() below replaces the value with 16.
        this.dirtyFlags = -1L;
        y(this.includedView);
        // Tags of the bound views are cleared after mapBindings has read them.
        this.frameView.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.boundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[1];
        this.boundView1 = constraintLayout2;
        constraintLayout2.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.bodyView.setTag((Object) null);
        this.captionView.setTag((Object) null);
        y(this.footerView);
        setRootTag(root);
        // Sets the full-rebind bit 16 and invalidates both includes, so the first
        // executeBindings() configures the footer button and writes all three texts.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Id 45 is the click handler and id 36 the view model. Other ids return false.
        if (45 == variableId) {
            setOnClick((Function0<Unit>) obj);
            return true;
        }
        if (BR.item != variableId) {
            return false;
        }
        this.viewModel = (SituationSummaryItem) obj;
        synchronized (this) {
            // Bit 4 falls only under mask 20 in executeBindings(), so a new view model rewrites
            // the texts but leaves the button style and click handler alone.
            this.dirtyFlags |= 4;
        }
        // Observers of this binding are notified under the same id as BR.item before the rebind is
        // scheduled.
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public final void setOnClick(Function0<Unit> function0) {
        this.onClick = function0;
        synchronized (this) {
            // Bit 8 is covered only by mask 24, so a new handler reaches the footer's setOnClick
            // without touching the texts or button style.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    /**
     * Only property id 0 of the footer marks bit 1. The true result tells the base class that the
     * change was taken and a rebind is due.
     */
    public final boolean onChangeFooterView(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        String str2;
        String str3;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // marks new work instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read after the lock is released. A value set after the snapshot is
        // still applied on the next pass, because its setter sets its bit again.
        SituationSummaryItem situationSummaryItem = this.viewModel;
        Function0<Unit> function0 = this.onClick;
        // 20 = view model (4) or full rebind (16); 24 = click handler (8) or full rebind (16)
        if ((j & 20) == 0 || situationSummaryItem == null) {
            str = null;
            str2 = null;
            str3 = null;
        } else {
            str3 = situationSummaryItem.getRole();
            str2 = situationSummaryItem.getName();
            str = situationSummaryItem.getSummaryText();
        }
        // Example: with the view model set to null, the flags are 4 and 4 & 20 = 4, so all three
        // text views receive null and are blanked.
        if ((j & 20) != 0) {
            // The title gets the name, the body gets the role and the caption gets the summary
            // text, and each view goes through both adapters.
            TextViewBindingAdapter.setText(this.titleView, str2);
            BindingAdapters.setText(this.titleView, str2);
            TextViewBindingAdapter.setText(this.bodyView, str3);
            BindingAdapters.setText(this.bodyView, str3);
            TextViewBindingAdapter.setText(this.captionView, str);
            BindingAdapters.setText(this.captionView, str);
        }
        // Only a full rebind sets the button's label, primary style, enabled state and non-loading
        // state. Flags of 4 or 8 alone give 4 & 16 = 0 and 8 & 16 = 0, so the button is left as it
        // was.
        if ((16 & j) != 0) {
            LoadingButtonBinding loadingButtonBinding = this.footerView;
            loadingButtonBinding.setText(getRoot().getResources().getString(2132017207));
            loadingButtonBinding.setStyle(ButtonStyle.PRIMARY);
            loadingButtonBinding.setEnabled(true);
            loadingButtonBinding.setLoading(false);
        }
        // After construction the flags are 16, and 16 & 24 = 16, so the handler, null or not, is
        // passed once even if setOnClick was never called.
        if ((24 & j) != 0) {
            this.footerView.setOnClick(function0);
        }
        // The included bindings run their own pending work after this binding's, in the same pass.
        executeBindingsOn(this.includedView);
        executeBindingsOn(this.footerView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if this binding or either include still has dirty state.
        return this.includedView.hasPendingBindings() || this.footerView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        // The includes are invalidated too, so a full rebind refreshes them as well.
        this.includedView.invalidateAll();
        this.footerView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the footer. Field 1 with property 0 only sets bit 2, which no step in executeBindings()
        // tests.
        if (i == 0) {
            return onChangeFooterView(i2);
        }
        if (i != 1) {
            return false;
        }
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included bindings observe lifecycle-aware data with the same owner
        // as this one.
        this.includedView.setLifecycleOwner(lifecycleOwner);
        this.footerView.setLifecycleOwner(lifecycleOwner);
    }
}
