/*
 * Abstract holder for a tabbed pager layout. It keeps a ViewPager2, a TabLayout and an included
 * SettingsRowBindingBase, along with a PracticeView variable that a concrete subclass sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.dashboard.practice.PracticeView;
import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {
    @NonNull
    public final SettingsRowBindingBase includedBinding;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    public PracticeView viewModel;

    public abstract void setViewModel(PracticeView practiceView);

    public ViewPagerTabsBinding(DataBindingComponent bindingComponent, View root, ViewPager2 viewPager, TabLayout tabLayout, SettingsRowBindingBase include) {
        // Reserves four observable local field slots for the registrations a subclass makes.
        super(bindingComponent, root, 4);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.includedBinding = include;
    }
}
