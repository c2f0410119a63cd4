package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lesson3.ListItem;

/**
 * Base of the level dropdown row (item_level_dropdown): the dropdown with the level's name and the
 * included search button.
 */
public abstract class LevelNameBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SearchButtonBinding searchButton;
    @NonNull
    public final TextView levelName;
    @Bindable
    protected ListItem.LevelDropdownItem levelModel;

    protected LevelNameBindingBase(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout,
            SearchButtonBinding searchButton, TextView levelName) {
        // One local field: the included search button.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.searchButton = searchButton;
        this.levelName = levelName;
    }

    @Nullable
    public ListItem.LevelDropdownItem getLevelModel() {
        return levelModel;
    }
}
