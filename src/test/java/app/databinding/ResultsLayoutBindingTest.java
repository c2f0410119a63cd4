/*
 * Checks the debug screen's binding: it shows a fixed build label and routes each of seven
 * clickable views to a different view model method. A recording fake appends one tag per call. The
 * test clicks the views in a fixed order and compares the whole tag list, so a swapped or missing
 * handler shows up as a mismatch.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavDirections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;
import com.belriria.student.model.user.User;

import java.util.ArrayList;
import java.util.List;

import events.EventChannel;
import jalrevik.JalreVikAction;
import jalrevik.JalreVikContract;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/** fragment_debug: the build label and the buttons that call the debug view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultsLayoutBindingTest {

    /** Records which debug actions the buttons asked for. */
    static final class RecordingViewModel implements JalreVikContract {
        /**
         * Holds one entry per handled click, in call order, and the final assertion depends on
         * that order.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void handleException(Throwable throwable) { }
        /**
         * Every flow and channel getter answers null, so the layout must bind without reading them
         * or must tolerate null.
         */
        @SuppressWarnings("rawtypes") @Override public Flow networkErrors() { return null; }
        @SuppressWarnings("rawtypes") @Override public Flow baseActions() { return null; }
        @Override public EventChannel<JalreVikAction> getActions() { return null; }
        @Override public SharedFlow<NavDirections> getNavigationDirection() { return null; }
        @Override public StateFlow<User> getUser() { return null; }
        @Override public StateFlow<Boolean> getShowCopySuccessToast() { return null; }
        @Override public void openShop() { calls.add("shop"); }
        @Override public void openProWelcome() { calls.add("proWelcome"); }
        @Override public void openLessonWithOldDate() { calls.add("oldDate"); }
        @Override public void openInvalidLesson() { calls.add("invalid"); }
        @Override public void navigateToTimerGift() { calls.add("timerGift"); }
        /**
         * The version label's click maps to "copy", which is why the expected list starts with it.
         */
        @Override public void copyVersionInfo() { calls.add("copy"); }
        @Override public void navigateToDebugLessons() { calls.add("debugLessons"); }
    }

    @Test
    public void showsTheBuildAndRoutesEachButton() {
        Application app = RuntimeEnvironment.getApplication();
        ResultsLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.fragment_debug, null, false);
        RecordingViewModel viewModel = new RecordingViewModel();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        // The label is compared literally, so the layout's text must match this string exactly.
        assertEquals("5.10.0 (1009737)", binding.versionText.getText().toString());
        // The clicks run in the same order as the expected list. Each performClick calls its
        // listener synchronously, so calls is complete when it is asserted.
        binding.versionText.performClick();
        binding.shopButton.performClick();
        binding.debugLessonsButton.performClick();
        binding.invalidLessonButton.performClick();
        binding.oldDateLessonButton.performClick();
        binding.proWelcomeButton.performClick();
        binding.timerGiftButton.performClick();
        assertEquals(List.of("copy", "shop", "debugLessons", "invalid", "oldDate", "proWelcome", "timerGift"), viewModel.calls);
    }
}
