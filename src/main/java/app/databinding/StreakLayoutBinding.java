package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of StreakLayoutBindingImpl: the day container with its included label and mask, and the
 * record notification image. The two includes are its two observed fields.
 */
public abstract class StreakLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout dayContainer;
    @NonNull
    public final ImageView streakRecordNotification;
    @NonNull
    public final DayLabelBinding dayLabel;
    @NonNull
    public final DayMaskBinding dayMask;

    public StreakLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout dayContainer,
            ImageView streakRecordNotification, DayLabelBinding dayLabel, DayMaskBinding dayMask) {
        super(bindingComponent, root, 2);
        this.dayContainer = dayContainer;
        this.streakRecordNotification = streakRecordNotification;
        this.dayLabel = dayLabel;
        this.dayMask = dayMask;
    }
}
