/*
 * Builds the custom button in code with the app theme and checks its fixed background, text
 * colour, casing and lack of press animation.
 */
package com.belriria.student.custom_view.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

/** The app's button: its look is fixed in code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomButtonTest {

    @Test
    public void takesTheGradientWhiteTextAndNoCaps() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before construction, because the view resolves its style attributes from the
        // context's theme.
        app.setTheme(R.style.AppTheme);
        CustomButton button = new CustomButton(app, null);

        assertNotNull(button.getBackground());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertFalse(button.isAllCaps());
        // With no state list animator, pressing does not animate its elevation.
        assertNull(button.getStateListAnimator());
    }
}
