/*
 * Builds an ItemFunUpdateBinding by hand over a view tree inflated with a plain LayoutInflater. It
 * checks that the separator and label fields are views of that tree, that the label starts empty
 * and that no binding stays pending.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemFunUpdateBindingTest {

    @Test
    public void bindsTheLabelAndSeparatorOfItsLayout() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_fun_update, null);
        // The binding gets a null DataBindingComponent and the root from the plain inflation
        // rather than from DataBindingUtil.
        ItemFunUpdateBinding binding = new ItemFunUpdateBinding(null, root);
        binding.executePendingBindings();

        assertSame(root.findViewById(0x7f0a01ed), binding.separator);
        assertSame(root.findViewById(R.id.label), binding.label);
        assertEquals("", binding.label.getText().toString());
        assertFalse(binding.hasPendingBindings());
    }
}
