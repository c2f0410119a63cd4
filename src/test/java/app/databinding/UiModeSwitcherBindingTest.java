/*
 * Inflates fragment_ui_mode_switcher as a RecyclerListBinding, binds a Proxy over
 * UiModeSwitcherViewModel and checks the included headerItem: its label and that a click on its
 * root reaches onSaveButtonClicked once. The proxy counts only that method and returns null for
 * all others, so any other value the layout reads from the view model binds as null.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import com.belriria.student.R;
import uimode.UiModeSwitcherViewModel;

/** The UI-mode screen's save button is labelled and hands its click to the view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiModeSwitcherBindingTest {

    @Test
    public void saveButtonCallsTheViewModel() {
        int[] saved = {0};
        UiModeSwitcherViewModel viewModel = (UiModeSwitcherViewModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UiModeSwitcherViewModel.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSaveButtonClicked")) {
                        saved[0]++;
                    }
                    return null;
                });
        RecyclerListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.fragment_ui_mode_switcher, null, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        // The label reads "Save" although every getter on the proxy returns null.
        assertEquals("Save", binding.headerItem.labelView.getText().toString());
        binding.headerItem.getRoot().performClick();
        // One click, one call: binding alone never triggers the save handler.
        assertEquals(1, saved[0]);
    }
}
