/*
 * Binds a scrollable screen of developer actions to a JalreVikContract view model. Seven views get
 * click listeners that call view-model actions, and the version text view shows a fixed build
 * label whenever a view model is set. setViewModel stores the model and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings takes and clears the bits under the lock. Each click
 * goes through a ClickCallback carrying an id from 1 to 7 back into onClick, which reads the
 * current view model at click time, so listeners attached once keep working after the model
 * changes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belriria.student.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickCallback;

public final class ResultsLayoutBindingImpl extends ResultsLayoutBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These eight ids get slots 8 to 15 so their views can be fetched into fields; no
        // expressions are bound to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appVersionText, 8);
        sViewsWithIds.put(R.id.lessonUidText, 9);
        sViewsWithIds.put(R.id.lessonStateText, 10);
        sViewsWithIds.put(R.id.lessonTypeText, 11);
        sViewsWithIds.put(R.id.lessonVersionText, 12);
        sViewsWithIds.put(R.id.requestId, 13);
        sViewsWithIds.put(R.id.secondaryDetailText, 14);
        sViewsWithIds.put(R.id.showRecentErrorsButton, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    // listeners
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback61;

    public ResultsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: 0 is the NestedScrollView root, 1 to 7 the views bound here, and 8 to 15
        // the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ResultsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order, so the casts must
        // stay aligned with it when views are added.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.debugLessonsButton.setTag(null);
        this.invalidLessonButton.setTag(null);
        this.oldDateLessonButton.setTag(null);
        this.proWelcomeButton.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.shopButton.setTag(null);
        this.versionText.setTag(null);
        this.timerGiftButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new ClickCallback(this, 6);
        // Callback ids pair with onClick: 1 version text, 2 shop, 3 debug lessons, 4 invalid
        // lesson, 5 old-date lesson, 6 pro welcome, 7 timer gift; the number in the field name is
        // not the id.
        mCallback64 = new ClickCallback(this, 5);
        mCallback62 = new ClickCallback(this, 3);
        mCallback60 = new ClickCallback(this, 1);
        mCallback66 = new ClickCallback(this, 7);
        mCallback63 = new ClickCallback(this, 4);
        mCallback61 = new ClickCallback(this, 2);
        // Called last so the pending full pass finds all seven listeners already created.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag, including the all-ones value held before the constructor's invalidateAll,
     * reports pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // The view model can only be set through setViewModel; every variable id here is refused
        // by returning false.
        return false;
    }

    @Override
    public final void setViewModel(@Nullable jalrevik.JalreVikContract ViewModel) {
        // Replacing the model does not reattach listeners, since they read mViewModel only when
        // clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model even if setViewModel runs at the
        // same time.
        jalrevik.JalreVikContract viewModel = mViewModel;
        java.lang.String viewModelValue = null;

        // Either bit recomputes the label; with a null view model it stays null and the text view
        // is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                // The label does not depend on the model's contents, only on whether a model is
                // present.
                if (viewModel != null) {
                    // fixed build version label
                    viewModelValue = "5.10.0 (1009737)";
                }
        }
        // Listeners are attached only on the full 0x2 pass; a view-model change alone skips this
        // block, since 0x1 & 0x2 is 0.
        if ((dirtyFlags & 0x2L) != 0) {

            this.versionText.setOnClickListener(mCallback60);
            this.debugLessonsButton.setOnClickListener(mCallback62);
            this.invalidLessonButton.setOnClickListener(mCallback63);
            this.oldDateLessonButton.setOnClickListener(mCallback64);
            this.proWelcomeButton.setOnClickListener(mCallback65);
            this.shopButton.setOnClickListener(mCallback61);
            this.timerGiftButton.setOnClickListener(mCallback66);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On the first pass both this block and the listener block apply, because
            // invalidateAll's 0x2 also matches 0x3.
            TextViewBindingAdapter.setText(this.versionText, viewModelValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int id) {
        // Unknown ids fall through the switch and do nothing.
        switch(id) {
            // Reading mViewModel once into a local means the null check and the call use the same
            // object even if setViewModel runs in between, and a null model makes the click a
            // no-op; every case below repeats this pattern.
            case 1: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.copyVersionInfo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openShop();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToDebugLessons();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openInvalidLesson();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openLessonWithOldDate();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openProWelcome();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                jalrevik.JalreVikContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToTimerGift();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
