package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.exercise.memory.SquareLayout;

/**
 * Base of item_memory_card's binding: the square card, its picture (image_with_shimmer), the mask
 * over it and its text. One observable slot, the included picture binding.
 */
public abstract class MemoryCardBindingBase extends ViewDataBinding {
    @NonNull
    public final SquareLayout cardView;
    @NonNull
    public final ImageWithShimmerBinding imageBinding;
    @NonNull
    public final View maskView;
    @NonNull
    public final TextView labelView;

    protected MemoryCardBindingBase(DataBindingComponent bindingComponent, View root, SquareLayout cardView,
                                    ImageWithShimmerBinding imageBinding, View maskView, TextView labelView) {
        super(bindingComponent, root, 1);
        this.cardView = cardView;
        this.imageBinding = imageBinding;
        this.maskView = maskView;
        this.labelView = labelView;
    }
}
