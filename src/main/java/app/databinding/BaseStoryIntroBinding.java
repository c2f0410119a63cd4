/*
 * Holds an intro page's views, including the included loading button's own binding, and a
 * StoryIntroView for a subclass to bind through setStoryViewModel. The model's field is plain, not
 * @Bindable, so only the subclass's setter acts on changes to it; getStoryViewModel just reads it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.storyintro.StoryIntroView;

/**
 * Base of fragment_story_intro: a page's illustration and icon, its title and the continue
 * button.
 */
public abstract class BaseStoryIntroBinding extends ViewDataBinding {
    /**
     * This is the included button's nested binding object, not a view.
     */
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout container;

    @Nullable
    protected StoryIntroView storyViewModel;

    protected BaseStoryIntroBinding(DataBindingComponent component, View root, LoadingButtonBinding loadingButton,
                                    TextView titleView, ImageView iconView, ImageView image, ConstraintLayout container) {
        // Two observable slots: the stage flow and the included button.
        super(component, root, 2);
        this.loadingButton = loadingButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.image = image;
        this.container = container;
    }

    public abstract void setStoryViewModel(@Nullable StoryIntroView storyViewModel);

    @Nullable
    public StoryIntroView getStoryViewModel() {
        return storyViewModel;
    }
}
