/*
 * Checks a binding built directly from an already inflated item_support view. Setting the title
 * through setVariable must show it in titleView, expose it through getTitle and leave nothing
 * pending after the flush.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

/** item_support (layout written from the binding's slots) bound through SimpleTextBinding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleTextBindingTest {

    @Test
    public void setVariableShowsTheTitle() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_support, null);
        // The binding is built from the root view with a null binding component, rather than
        // through DataBindingUtil.
        SimpleTextBinding binding = new SimpleTextBinding(null, root);
        // The numeric id must be the one this binding maps to its title, because both the text
        // assertion and the getTitle assertion depend on it.
        binding.setVariable(36, "Contact support");
        binding.executePendingBindings();

        assertEquals("Contact support", binding.titleView.getText().toString());
        assertEquals("Contact support", binding.getTitle());
        assertFalse(binding.hasPendingBindings());
    }
}
