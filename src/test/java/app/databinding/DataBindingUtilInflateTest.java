/*
 * Inflates item_fun_update through DataBindingUtil.inflate and checks that the returned object's
 * class is exactly ItemFunUpdateBinding.
 */
package app.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

/** DataBindingUtil finds the app's mapper and builds the layout's binding class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingUtilInflateTest {

    @Test
    public void inflateBuildsTheBindingOfTheLayout() {
        ItemFunUpdateBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_fun_update, null, false);
        // assertSame on the Class objects fails for any subclass, which an instanceof check would
        // accept.
        assertSame(ItemFunUpdateBinding.class, binding.getClass());
    }
}
