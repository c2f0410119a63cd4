/*
 * Abstract base binding for the Learn tab. It exposes each view of the inflated fragment_learn
 * layout as a public final field, including three nested bindings: the timer HUD, the tab
 * placeholder and the settings row. It also keeps the LearnView model that a concrete subclass
 * receives through setViewModel. Callers create it through inflate, which goes through
 * DataBindingUtil so that the binding class for the layout is returned. getViewModel returns
 * whatever was last stored, or null before the first set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.robinhood.ticker.TickerView;

import app.dashboard.learn.LearnView;

/**
 * Base of the Learn tab's binding (layout fragment_learn): the HUD, the section tabs and the
 * lesson list, bound to a LearnView.
 */
public abstract class LearnFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TickerView progressTicker;
    @NonNull
    public final View progressBackground;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final HudShimmerBinding timerView;
    @NonNull
    public final FrameLayout closeButton;
    @NonNull
    public final ShapeableImageView languageIcon;
    @NonNull
    public final View paywallButton;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final View chargedAlert;
    @NonNull
    public final TextView levelTitle;
    @NonNull
    public final TextView levelCount;
    @NonNull
    public final ConstraintLayout topBar;
    @NonNull
    public final LinearLayout rendaTo;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final TickerView progressValue;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Binding of the included placeholder. Setting its chargedAlert flag changes nothing on
     * screen, because its executeBindings only clears its dirty bits.
     */
    @NonNull
    public final LearnTabsShimmerBinding hudShimmer;
    /**
     * Typed as the base class of the settings row binding, so only what SettingsRowBindingBase
     * exposes can be reached without a cast.
     */
    @NonNull
    public final SettingsRowBindingBase settingsRow;
    @NonNull
    public final LinearLayout streakLayout;
    @NonNull
    public final View tabDivider;
    @NonNull
    public final TickerView streakTicker;

    /**
     * Null until the concrete setViewModel stores one; the view-model flows in the observed slots
     * are read from it.
     */
    @Nullable
    protected LearnView mViewModel;

    protected LearnFragmentBinding(DataBindingComponent bindingComponent, View root, TickerView progressTicker,
            View progressBackground, FloatingActionButton fab, ConstraintLayout headerLayout,
            HudShimmerBinding timerView, FrameLayout closeButton, ShapeableImageView languageIcon,
            View paywallButton, RecyclerView contentList, View chargedAlert, TextView levelTitle,
            TextView levelCount, ConstraintLayout topBar, LinearLayout rendaTo, ImageView levelIcon,
            TickerView progressValue, TabLayout tabLayout, LearnTabsShimmerBinding hudShimmer,
            SettingsRowBindingBase settingsRow, LinearLayout streakLayout, View tabDivider,
            TickerView streakTicker) {
        // Eleven view-model flows are observed, in local field slots 0 to 10.
        super(bindingComponent, root, 11);
        this.progressTicker = progressTicker;
        this.progressBackground = progressBackground;
        this.fab = fab;
        this.headerLayout = headerLayout;
        this.timerView = timerView;
        this.closeButton = closeButton;
        this.languageIcon = languageIcon;
        this.paywallButton = paywallButton;
        this.contentList = contentList;
        this.chargedAlert = chargedAlert;
        this.levelTitle = levelTitle;
        this.levelCount = levelCount;
        this.topBar = topBar;
        this.rendaTo = rendaTo;
        this.levelIcon = levelIcon;
        this.progressValue = progressValue;
        this.tabLayout = tabLayout;
        this.hudShimmer = hudShimmer;
        this.settingsRow = settingsRow;
        this.streakLayout = streakLayout;
        this.tabDivider = tabDivider;
        this.streakTicker = streakTicker;
    }

    public abstract void setViewModel(@Nullable LearnView viewModel);

    @Nullable
    public LearnView getViewModel() {
        // Returns the stored reference itself; it is null before the first setViewModel or after
        // null was set.
        return mViewModel;
    }

    @NonNull
    public static LearnFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns its binding. With attachToRoot true the
        // view is added to root at once; with false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn, root, attachToRoot, null);
    }
}
