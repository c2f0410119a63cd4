/*
 * Inflates timer_view as a SettingsRowBindingBase, feeds it section, item and toggle models, an
 * enabled flag and a click action, and checks the title text, the divider's horizontal scale, the
 * subtitle's visibility and click delivery. The object returned is a TimerBinding. The 125 given
 * to LearnTabsState shows as "2:05", which matches 125 / 60 = 2 and 125 % 60 = 5 padded to two
 * digits. The divider scale 0.25 matches (600 − 450) / 600 = 150 / 600 for ItemModel(450, 600).
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

import app.core.time.HudNotification;
import app.core.time.ItemModel;
import app.core.time.LearnTabsState;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimerBindingTest {

    @Test
    public void showsTheTimeLeftAndClicksWhileDisabled() {
        SettingsRowBindingBase binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.timer_view, null, false);
        int[] clicks = {0};
        // Kotlin function type, so the lambda returns Unit.INSTANCE.
        binding.setOnClickAction(() -> { clicks[0]++; return Unit.INSTANCE; });
        binding.setSectionModel(new LearnTabsState(125L, 1L, true));
        binding.setItemModel(new ItemModel(450L, 600L));
        binding.setToggleModel(HudNotification.RUNNING_LOW);
        binding.setEnabled(false);
        binding.executePendingBindings();

        assertTrue(binding instanceof TimerBinding);
        assertEquals("2:05", binding.titleView.getText().toString());
        assertEquals(0.25f, binding.divider.getScaleX(), 0.001f);
        assertEquals(View.VISIBLE, binding.subtitleView.getVisibility());
        // The HUDs' timers stay disabled and are still tapped.
        binding.getRoot().performClick();
        assertEquals(1, clicks[0]);

        // Re-enabling keeps clicks going through, and the NONE toggle hides the subtitle that
        // RUNNING_LOW showed.
        binding.setEnabled(true);
        binding.setToggleModel(HudNotification.NONE);
        binding.executePendingBindings();
        binding.getRoot().performClick();
        assertEquals(2, clicks[0]);
        assertEquals(View.GONE, binding.subtitleView.getVisibility());
    }
}
