/*
 * Declares the abstract data-binding holder for an app bar screen. It holds public references to
 * the toolbar, scroll area, root constraint layout, divider and several included layout bindings,
 * plus one nullable state variable. A concrete subclass implements setToolbarState and decides how
 * that state reaches the views, and the static inflate method returns such a subclass for the
 * layout resource it names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.analytics.TrialExplainerViewModel;
import com.belriria.student.R;

public abstract class AppBarBinding extends ViewDataBinding {
    /* field */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LoadingButtonBinding headerCard;
    @NonNull
    public final TitleIconBinding actionA;
    @NonNull
    public final TitleIconBinding actionB;
    @NonNull
    public final TitleIconBinding actionC;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TitleIconBinding footerAction;
    @Nullable
    public TrialExplainerViewModel toolbarState;

    /* constructor */
    public AppBarBinding(DataBindingComponent component, View root,
                         AppBarLayout appBar, ConstraintLayout rootLayout, LoadingButtonBinding headerCard,
                         TitleIconBinding actionA, TitleIconBinding actionB, TitleIconBinding actionC,
                         NestedScrollView scrollView, MaterialToolbar toolbar, View dividerView,
                         TitleIconBinding footerAction
    ) {
        // The third argument is the number of observable local field slots the base binding tracks
        // for this layout, here 5.
        super(component, root, 5);
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.headerCard = headerCard;
        this.actionA = actionA;
        this.actionB = actionB;
        this.actionC = actionC;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.footerAction = footerAction;
    }

    public abstract void setToolbarState(@Nullable TrialExplainerViewModel toolbarState);

    @NonNull
    public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result of DataBindingUtil.inflate is assigned to AppBarBinding, so the
        // layout must produce a binding of this type or the call fails with a ClassCastException.
        // attachToRoot behaves as in LayoutInflater and adds the view to root only when true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_trial_explainer, root, attachToRoot);
    }

}
