/*
 * Builds the store error binding through the static inflate on StoreErrorBinding, checks that the
 * object returned is a FragmentStoreErrorBinding, binds a view model and clicks the close button.
 * The view model is a java.lang.reflect.Proxy over the StoreErrorViewModel interface: it counts
 * calls named close and returns null for every method, so any getter the layout reads while
 * binding gives null.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import storeerror.StoreErrorViewModel;

/** The store error sheet: built through its base's inflate, its button closes it through the view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreErrorBindingTest {

    @Test
    public void closeButtonClosesThroughTheViewModel() {
        StoreErrorBinding binding = StoreErrorBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);
        // assertSame on the class: the static inflate hands back the concrete generated class, not
        // a subclass or wrapper of it.
        assertSame(FragmentStoreErrorBinding.class, binding.getClass());
        int[] closed = {0};
        StoreErrorViewModel viewModel = (StoreErrorViewModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {StoreErrorViewModel.class}, (proxy, method, args) -> {
                    if (method.getName().equals("close")) {
                        closed[0]++;
                    }
                    return null;
                });
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        binding.closeButton.performClick();
        // One click gives exactly one close call, so binding itself never calls close.
        assertEquals(1, closed[0]);
        assertEquals("Close", binding.closeButton.getText().toString());
    }
}
