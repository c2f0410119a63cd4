/*
 * Abstract data-binding base for the flash-card pager screen. It holds the title, action button
 * and ViewPager2, plus the FlashCardViewModel that subclasses receive through setFlashCard.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belriria.student.custom_view.button.CustomButton;
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardViewModel;

public abstract class FlashCardPagerBinding extends ViewDataBinding {
    @NonNull
    public final CustomButton actionButton;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView title;
    public FlashCardViewModel flashCard;

    public FlashCardPagerBinding(DataBindingComponent _bindingComponent, View _root, TextView title, CustomButton actionButton, ViewPager2 pager) {
        // One local field is reserved, and FlashCardBinding uses it as id 0 for the
        // instruction-visibility flow.
        super(_bindingComponent, _root, 1);
        this.title = title;
        this.actionButton = actionButton;
        this.pager = pager;
    }

    public abstract void setFlashCard(FlashCardViewModel value);
}
