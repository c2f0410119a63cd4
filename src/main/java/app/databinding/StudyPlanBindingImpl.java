/*
 * Drives the study plan screen from a StudyPlanView: five StateFlows (title, contents, header,
 * loading flag, state) feed an included header, five stat rows, a chart, a start button and an
 * empty-state label. Each StateFlow and included binding owns a field slot whose change sets one
 * bit in mDirtyFlags; setViewModel sets bit 8192 and invalidateAll bit 16384. executeBindings
 * takes and clears the bits, re-registers and reads only the flows whose mask matched, writes the
 * matching views, then runs each included binding. A lifecycle owner must be set for the StateFlow
 * registrations to collect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import adapters.BindingAdapters;
import button.ButtonStyle;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;
import levels.ItemModel;
import studyplan.StudyPlanContents;
import app.ui.listeners.StudyPlanHeader;
import studyplan.StudyPlanItem;
import app.ui.listeners.StudyPlanState;
import app.ui.listeners.StudyPlanTitle;
import app.ui.listeners.StudyPlanView;

public final class StudyPlanBindingImpl extends CardScrollBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout innerLayout;
    /**
     * Reused across rebinds; bind only swaps the StudyPlanView it calls.
     */
    private StartStudyClickHandler startStudyClickHandler;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Fourteen binding slots. The view at index 1 holds header_study_plan at slot 4, five
        // item_study_plan includes at slots 5 to 9 and footer_study_plan at 10; the view at index
        // 3 holds loading_button at slot 11. Two views found only by id take slots 12 and 13.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"header_study_plan", "item_study_plan", "item_study_plan", "item_study_plan", "item_study_plan", "item_study_plan", "footer_study_plan"}, new int[]{4, 5, 6, 7, 8, 9, 10}, new int[]{2131558569, 2131558661, 2131558661, 2131558661, 2131558661, 2131558661, 2131558483});
        sIncludes.setIncludes(3, new String[]{"loading_button"}, new int[]{11}, new int[]{2131558666});
        SparseIntArray sViewsWithIds2 = new SparseIntArray();
        sViewsWithIds = sViewsWithIds2;
        sViewsWithIds2.put(2131362962, 12);
        sViewsWithIds2.put(2131362114, 13);
    }

    public StudyPlanBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private StudyPlanBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The index of each cast must match the slots set up in the static block, e.g. slot 11 is
        // the loading_button include passed as LoadingButtonBinding.
        super(dataBindingComponent, view, (CardBindingBase) bindings[4], (ConstraintLayout) bindings[3], (MaterialCardView) bindings[13], (ShapeImageBinding) bindings[9], (ShapeImageBinding) bindings[5], (BindingBase) bindings[10], (ShapeImageBinding) bindings[8], (ScrollView) bindings[12], (ShapeImageBinding) bindings[6], (LoadingButtonBinding) bindings[11], (ShapeImageBinding) bindings[7], (TextView) bindings[2]);
        // Starts with every bit set; invalidateAll at the end narrows this to 16384.
        this.mDirtyFlags = -1;
        // Each setContainedBinding links an included binding to this one, so a rebind request from
        // the include is routed through this binding.
        setContainedBinding(this.header);
        this.content.setTag((Object) null);
        setContainedBinding(this.statOne);
        setContainedBinding(this.statTwo);
        setContainedBinding(this.chart);
        setContainedBinding(this.statThree);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.innerLayout = linearLayout;
        linearLayout.setTag((Object) null);
        setContainedBinding(this.statFour);
        setContainedBinding(this.list);
        setContainedBinding(this.statFive);
        // The cleared tags are those mapBindings read; setRootTag then marks the root with this
        // binding.
        this.emptyLabel.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object o) {
        // No variable id is accepted here; the view model comes in only through setViewModel.
        return false;
    }

    @Override
    public final void setViewModel(StudyPlanView studyPlanView) {
        this.viewModel = studyPlanView;
        synchronized (this) {
            // Bit 8192 is part of every StateFlow mask and the click-handler mask, so the next
            // executeBindings re-registers all five flows against the new view model and rebinds
            // the handler.
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    /**
     * Called for slot 9, the header include; only property id 0, meaning the whole object changed,
     * sets bit 512, and no mask in executeBindings tests that bit, so its effect is the rebind
     * that a true return requests.
     */
    public final boolean onChangeHeaderBinding(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Same pattern for slot 5 with bit 32; the stat includes use bits 2, 8, 16, 32 and 256, none
     * of which is read when binding views.
     */
    public final boolean onChangeStatFour(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeStatOne(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 6, the chart include, maps to bit 64.
     */
    public final boolean onChangeChart(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    public final boolean onChangeStatTwo(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeStatFive(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onChangeStatThree(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 10, the loading StateFlow, sets bit 1024, which masks 25600 and 27781 contain, so the
     * button's loading flag is reread.
     */
    public final boolean onChangeIsLoading(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Slot 2, the contents flow: bit 4 reaches mask 24580 and refreshes all five stat rows.
     */
    public final boolean onChangeContents(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 11, the state flow: bit 2048 reaches mask 26624 and the chart.
     */
    public final boolean onChangeState(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Slot 7, the header flow: bit 128 reaches mask 24704 and the header include's three setters.
     */
    public final boolean onChangeHeader(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 0, the title flow: bit 1 reaches mask 24577, which updates emptyLabel's text and
     * visibility.
     */
    public final boolean onChangeTitle(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Taking and clearing the bits in one locked step lets a flow emission during the rest
            // of this method set a new bit for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StudyPlanView studyPlanView = this.viewModel;
        boolean isNotKidsCourse;
        ItemModel itemModel;
        Integer itemFourResId;
        StudyPlanState state;
        Integer itemFiveResId;
        String titleText;
        int titleResId;
        Integer itemTwoResId;
        StartStudyClickHandler startStudyClickHandler2;
        Boolean isLoading;
        Integer itemThreeResId;
        Integer itemOneResId;
        int headerTitleResId;
        // 27781 is the union of bits 1, 4, 128, 1024, 2048, 8192 and 16384; if none is set, no
        // flow is touched and the else defaults stand, but every write that uses a computed value
        // sits behind a mask inside this one, so they are never written.
        if ((27781 & j) != 0) {
            // A null view model leaves the handler null, so the button gets no click action.
            if ((24576 & j) != 0 && studyPlanView != null) {
                StartStudyClickHandler startStudyClickHandler3 = this.startStudyClickHandler;
                if (startStudyClickHandler3 == null) {
                    startStudyClickHandler3 = new StartStudyClickHandler();
                    this.startStudyClickHandler = startStudyClickHandler3;
                }
                // bind returns the handler itself for a non-null view, so setOnClick gets this
                // reused instance.
                startStudyClickHandler2 = startStudyClickHandler3.bind(studyPlanView);
            } else {
                startStudyClickHandler2 = null;
            }
            if ((24577 & j) != 0) {
                StateFlow<StudyPlanTitle> observeTitle = studyPlanView != null ? studyPlanView.observeTitle() : null;
                // Registering in slot 0 replaces any flow registered there before; passing null
                // drops the old one, so an old view model's title stops triggering rebinds.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, observeTitle);
                // The flow's current value is read at bind time; when it is missing, titleResId
                // falls back to 0 and isNotKidsCourse to false.
                StudyPlanTitle title = observeTitle != null ? observeTitle.getValue() : null;
                if (title != null) {
                    titleResId = title.getTitleResId();
                    isNotKidsCourse = title.isNotKidsCourse();
                } else {
                    isNotKidsCourse = false;
                    titleResId = 0;
                }
            } else {
                isNotKidsCourse = false;
                titleResId = 0;
            }
            if ((24580 & j) != 0) {
                StateFlow<StudyPlanContents> observeContents = studyPlanView != null ? studyPlanView.observeContents() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, observeContents);
                // A missing contents value or a missing item gives a null resource id for that
                // stat row.
                StudyPlanContents value = observeContents != null ? observeContents.getValue() : null;
                StudyPlanItem itemFive;
                StudyPlanItem itemTwo;
                StudyPlanItem itemThree;
                StudyPlanItem itemFour;
                StudyPlanItem itemOne;
                if (value != null) {
                    itemFive = value.getItemFive();
                    itemTwo = value.getItemTwo();
                    itemThree = value.getItemThree();
                    itemFour = value.getItemFour();
                    itemOne = value.getItemOne();
                } else {
                    itemOne = null;
                    itemFive = null;
                    itemTwo = null;
                    itemThree = null;
                    itemFour = null;
                }
                // Example: contents with only itemOne and itemTwo set yield ids for statOne and
                // statTwo and null for the other three.
                itemFiveResId = itemFive != null ? itemFive.getResId() : null;
                itemTwoResId = itemTwo != null ? itemTwo.getResId() : null;
                itemThreeResId = itemThree != null ? itemThree.getResId() : null;
                itemFourResId = itemFour != null ? itemFour.getResId() : null;
                itemOneResId = itemOne != null ? itemOne.getResId() : null;
            } else {
                itemOneResId = null;
                itemFiveResId = null;
                itemTwoResId = null;
                itemThreeResId = null;
                itemFourResId = null;
            }
            if ((24704 & j) != 0) {
                StateFlow<StudyPlanHeader> observeHeader = studyPlanView != null ? studyPlanView.observeHeader() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, observeHeader);
                // Without a header value, the include gets a null title, a null item and 0.
                StudyPlanHeader header = observeHeader != null ? observeHeader.getValue() : null;
                if (header != null) {
                    itemModel = header.getLanguageLevel();
                    headerTitleResId = header.getTitleResId();
                    titleText = header.getTitleText();
                } else {
                    titleText = null;
                    itemModel = null;
                    headerTitleResId = 0;
                }
            } else {
                titleText = null;
                itemModel = null;
                headerTitleResId = 0;
            }
            if ((25600 & j) != 0) {
                StateFlow<Boolean> observeIsLoading = studyPlanView != null ? studyPlanView.observeIsLoading() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, observeIsLoading);
                // isLoading stays a boxed Boolean and may be null when the flow is absent.
                isLoading = observeIsLoading != null ? observeIsLoading.getValue() : null;
            } else {
                isLoading = null;
            }
            if ((26624 & j) != 0) {
                StateFlow<StudyPlanState> observeState = studyPlanView != null ? studyPlanView.observeState() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, observeState);
                state = observeState != null ? observeState.getValue() : null;
            } else {
                state = null;
            }
        } else {
            titleResId = 0;
            headerTitleResId = 0;
            titleText = null;
            itemOneResId = null;
            isNotKidsCourse = false;
            itemTwoResId = null;
            itemModel = null;
            itemThreeResId = null;
            itemFourResId = null;
            itemFiveResId = null;
            state = null;
            startStudyClickHandler2 = null;
            isLoading = null;
        }
        // Every write below repeats the mask of the block that computed its value, so a value is
        // never written unless it was freshly read.
        if ((24704 & j) != 0) {
            this.header.setBadgeCount(headerTitleResId);
            this.header.setTitle(titleText);
            this.header.setItem(itemModel);
        }
        if ((24580 & j) != 0) {
            // Each stat row gets its id and passes the same id to bindItemVisibility on its root.
            this.statOne.setResId(itemOneResId);
            BindingAdapters.bindItemVisibility(this.statOne.getRoot(), itemOneResId);
            this.statTwo.setResId(itemTwoResId);
            BindingAdapters.bindItemVisibility(this.statTwo.getRoot(), itemTwoResId);
            this.statThree.setResId(itemThreeResId);
            BindingAdapters.bindItemVisibility(this.statThree.getRoot(), itemThreeResId);
            this.statFour.setResId(itemFourResId);
            BindingAdapters.bindItemVisibility(this.statFour.getRoot(), itemFourResId);
            this.statFive.setResId(itemFiveResId);
            BindingAdapters.bindItemVisibility(this.statFive.getRoot(), itemFiveResId);
        }
        if ((j & 26624) != 0) {
            this.chart.setState(state);
        }
        if ((24576 & j) != 0) {
            // Only bits 8192 and 16384 rebind the click; a new title or contents emission leaves
            // the handler as it was.
            this.list.setOnClick(startStudyClickHandler2);
        }
        if ((25600 & j) != 0) {
            this.list.setIsLoading(isLoading);
        }
        // Bit 16384 comes only from invalidateAll, so the button's enabled flag, text and primary
        // style are set on the first bind and after any full invalidation, not on flow updates.
        if ((16384 & j) != 0) {
            this.list.setIsEnabled(true);
            this.list.setText(getRoot().getResources().getString(2132018284));
            this.list.setStyle(ButtonStyle.PRIMARY);
        }
        if ((24577 & j) != 0) {
            // Example: a title emission sets bit 1, so j is 1; it misses 24576, 24580, 24704,
            // 25600 and 26624 and matches 24577, so only emptyLabel is rewritten.
            this.emptyLabel.setText(titleResId);
            BindingAdapters.setVisible(this.emptyLabel, isNotKidsCourse);
        }
        // Included bindings run after this binding's own writes, so the values just set on them
        // are applied in the same pass.
        executeBindingsOn(this.header);
        executeBindingsOn(this.statTwo);
        executeBindingsOn(this.statFour);
        executeBindingsOn(this.statFive);
        executeBindingsOn(this.statThree);
        executeBindingsOn(this.statOne);
        executeBindingsOn(this.chart);
        executeBindingsOn(this.list);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each include in turn, stopping at the first with
            // pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (this.statTwo.hasPendingBindings()) {
            return true;
        }
        if (this.statFour.hasPendingBindings()) {
            return true;
        }
        if (this.statFive.hasPendingBindings()) {
            return true;
        }
        if (this.statThree.hasPendingBindings()) {
            return true;
        }
        if (this.statOne.hasPendingBindings()) {
            return true;
        }
        if (this.chart.hasPendingBindings()) {
            return true;
        }
        if (this.list.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16384 alone is enough because it is in every mask; the includes are invalidated too
            // so their views rebind as well.
            this.mDirtyFlags = 16384;
        }
        this.header.invalidateAll();
        this.statTwo.invalidateAll();
        this.statFour.invalidateAll();
        this.statFive.invalidateAll();
        this.statThree.invalidateAll();
        this.statOne.invalidateAll();
        this.chart.invalidateAll();
        this.list.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Dispatches by slot: 0, 2, 7, 10 and 11 are the StateFlows, the rest included bindings;
        // each handler sets a bit only for property id 0.
        switch (i) {
            case 0: {
                StateFlow<?> stateFlow = (StateFlow<?>) obj;
                return onChangeTitle(i2);
            }
            case 1: {
                ShapeImageBinding shapeImageBinding = (ShapeImageBinding) obj;
                return onChangeStatOne(i2);
            }
            case 2: {
                StateFlow<?> stateFlow = (StateFlow<?>) obj;
                return onChangeContents(i2);
            }
            case 3: {
                ShapeImageBinding shapeImageBinding = (ShapeImageBinding) obj;
                return onChangeStatTwo(i2);
            }
            case 4: {
                ShapeImageBinding shapeImageBinding = (ShapeImageBinding) obj;
                return onChangeStatThree(i2);
            }
            case 5: {
                ShapeImageBinding shapeImageBinding = (ShapeImageBinding) obj;
                return onChangeStatFour(i2);
            }
            case 6: {
                BindingBase bindingBase = (BindingBase) obj;
                return onChangeChart(i2);
            }
            case 7: {
                StateFlow<?> stateFlow = (StateFlow<?>) obj;
                return onChangeHeader(i2);
            }
            case 8: {
                ShapeImageBinding shapeImageBinding = (ShapeImageBinding) obj;
                return onChangeStatFive(i2);
            }
            case 9: {
                CardBindingBase cardBindingBase = (CardBindingBase) obj;
                return onChangeHeaderBinding(i2);
            }
            case 10: {
                StateFlow<?> stateFlow = (StateFlow<?>) obj;
                return onChangeIsLoading(i2);
            }
            case 11: {
                StateFlow<?> stateFlow = (StateFlow<?>) obj;
                return onChangeState(i2);
            }
            case 12: {
                LoadingButtonBinding loadingButtonBinding = (LoadingButtonBinding) obj;
                // Slot 12, the loading button include, is handled inline with bit 4096, which no
                // mask reads.
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4096;
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        // An unknown slot, or a nonzero property id on slot 12, reports no change.
        return false;
    }


    /**
     * Adapts the view model's start action to Function0 so it can be handed to the button's
     * setOnClick.
     */
    public static final class StartStudyClickHandler implements Function0 {
        private StudyPlanView value;

        /**
         * Returns null for a null view so the caller can pass the result straight to setOnClick;
         * the field is still overwritten.
         */
        public final StartStudyClickHandler bind(StudyPlanView studyPlanView) {
            this.value = studyPlanView;
            if (studyPlanView == null) {
                return null;
            }
            return this;
        }

        /**
         * invoke returns null because Function0 requires an Object result; the call itself goes to
         * onStartStudyButtonClicked on the last bound view.
         */
        @Override
        public final Object invoke() {
            this.value.onStartStudyButtonClicked();
            return null;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is handed to each include as well, so any lifecycle-bound observers inside
        // them run with the same owner as this binding's StateFlow registrations.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.statTwo.setLifecycleOwner(lifecycleOwner);
        this.statFour.setLifecycleOwner(lifecycleOwner);
        this.statFive.setLifecycleOwner(lifecycleOwner);
        this.statThree.setLifecycleOwner(lifecycleOwner);
        this.statOne.setLifecycleOwner(lifecycleOwner);
        this.chart.setLifecycleOwner(lifecycleOwner);
        this.list.setLifecycleOwner(lifecycleOwner);
    }
}
