/*
 * Sets the application theme first so the layout's theme attributes resolve, then binds text,
 * style, enabled, loading and click variables in one pass. Checks the label text and alpha, the
 * enabled root, the hidden shimmer, the root's height and click delivery.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

import button.ButtonStyle;
import kotlin.Unit;

/** loading_button through the shared LoadingButtonBinding base. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyledButtonBindingTest {

    @Test
    public void bindsTextStyleAndClick() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);
        // A parent is passed, without attaching, so the root gets layout params; with a null
        // parent the height check at the end would have none to read.
        LoadingButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.loading_button,
                new FrameLayout(app), false);
        int[] clicks = {0};
        binding.setText("Continue");
        binding.setStyle(ButtonStyle.SMALL);
        binding.setIsEnabled(true);
        binding.setIsLoading(false);
        binding.setOnClick(() -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });
        binding.executePendingBindings();

        assertEquals("Continue", binding.labelView.getText().toString());
        // Not loading, the label is drawn whole; loading, half transparent under the animation.
        assertEquals(1f, binding.labelView.getAlpha(), 0f);
        assertTrue(binding.getRoot().isEnabled());
        // With isLoading false the shimmer is GONE, taking no space, not just INVISIBLE.
        assertEquals(View.GONE, binding.shimmerView.getVisibility());
        // ButtonStyle.SMALL is expected to set the root's height to button_height_small, read here
        // in pixels from the same resources.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.button_height_small),
                binding.getRoot().getLayoutParams().height);
        binding.getRoot().performClick();
        assertEquals(1, clicks[0]);
    }
}
