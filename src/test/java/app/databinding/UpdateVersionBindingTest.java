/*
 * Binds fragment_update_version to a Proxy over UpdateVersionViewModel whose getMessage and
 * getPrimaryButtonLabel return MutableStateFlows, and checks that their values show in messageView
 * and in the included loadingButton's label. The flows are never changed after binding, so only
 * the values present at executePendingBindings are checked. Every other method of the proxy
 * returns null.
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

import app.updateversion.UpdateVersionViewModel;
import com.belriria.student.R;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The update screen shows the view model's message and button label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateVersionBindingTest {

    @Test
    public void messageAndButtonLabelComeFromTheViewModel() {
        MutableStateFlow<String> message = StateFlowKt.MutableStateFlow("A new version is out");
        MutableStateFlow<String> label = StateFlowKt.MutableStateFlow("Update");
        UpdateVersionViewModel viewModel = (UpdateVersionViewModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UpdateVersionViewModel.class}, (proxy, method, args) -> {
                    // Getters are matched by method name alone; any other call, whatever its
                    // arguments, returns null.
                    switch (method.getName()) {
                        case "getMessage": return message;
                        case "getPrimaryButtonLabel": return label;
                        default: return null;
                    }
                });
        // The view model is built first but reaches the layout only through setViewModel and the
        // pass after it.
        PrimaryButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.fragment_update_version, null, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertEquals("A new version is out", binding.messageView.getText().toString());
        // loadingButton is an included binding, so the label view is reached through it.
        assertEquals("Update", binding.loadingButton.labelView.getText().toString());
    }
}
