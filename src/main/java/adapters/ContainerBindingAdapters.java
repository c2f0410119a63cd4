package adapters;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.BaseStreakDayBinding;
import app.streak.StreakDay2;
import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayItem;
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakItem;

/** Binding adapters that fill a container from a group of streak bar items. */
public final class ContainerBindingAdapters {
    private ContainerBindingAdapters() {
    }

    /**
     * One day cell per day of the group, in order; the group's week connections draw nothing here.
     * A null group leaves the container empty.
     */
    public static void setStreakDay(LinearLayout container, StreakDay2 group) {
        container.removeAllViews();
        if (group == null) return;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (StreakItem item : group.getItems()) {
            if (!(item instanceof StreakDayItem)) continue;
            BaseStreakDayBinding cell = DataBindingUtil.inflate(inflater, R.layout.item_streak_day, container, true);
            cell.setItem((StreakDayItem) item);
            cell.executePendingBindings();
        }
    }
}
