/*
 * Starts an activity whose fragment factory maps any class name ending in .WelcomeFragment to a
 * plain Fragment. It sets activity_onboarding as the content through DataBindingUtil. It then
 * checks the binding class, the container's id and the NavController's starting destination.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

/**
 * The onboarding activity's layout: its binding exposes the NavHost container, whose graph starts
 * at the Welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentContainerBindingTest {

    /** Until WelcomeFragment is in the build, a plain fragment stands in for it. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            // The factory is set before super.onCreate because the fragment manager can create
            // restored fragments during that call; any other class name falls through to the
            // default instantiation.
            getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                @NonNull
                @Override
                public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                    if (className.endsWith(".WelcomeFragment")) {
                        return new Fragment();
                    }
                    return super.instantiate(classLoader, className);
                }
            });
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void hostsTheOnboardingGraphStartingAtWelcome() {
        // Content is set after create() and before start().resume(), so the NavHost in the
        // container has reached the started state by the time its NavController is queried.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).create();
        Host activity = controller.get();
        ContainerBindingBase binding = DataBindingUtil.setContentView(activity, R.layout.activity_onboarding);
        controller.start().resume();

        assertSame(FragmentContainerBinding.class, binding.getClass());
        assertEquals(R.id.container, binding.fragmentContainer.getId());
        // The NavController is looked up by the container's id, which the previous line pins to
        // R.id.container.
        NavController navController = Navigation.findNavController(activity, binding.fragmentContainer.getId());
        assertEquals(R.id.welcomeFragment, navController.getCurrentDestination().getId());
    }
}
