package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base of the activity_shop binding: the nav host of the shop's screens, nothing bound.
 */
public abstract class ShopActivityBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView shopRootNavigation;

    protected ShopActivityBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView shopRootNavigation) {
        super(bindingComponent, root, 0);
        this.shopRootNavigation = shopRootNavigation;
    }
}
