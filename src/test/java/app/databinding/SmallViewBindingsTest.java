/*
 * Inflates a set of small data-binding layouts under Robolectric and checks that each generated
 * binding puts its variables into the right views. Most tests go through inflate, which runs the
 * first binding pass and asserts nothing is left pending, so later checks see bound state rather
 * than layout defaults. A test then sets variables and calls executePendingBindings again to apply
 * them in one pass, and reads back text, visibility, colour, clickability or a click count. One
 * test calls DataBindingUtil directly, with an explicit binding component, to check which binding
 * class comes back.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;
import app.leavereview.args.ActionItem;
import app.notification.ProgressState;

/** Small included layouts: the mapper builds their bindings and the bound values reach the views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallViewBindingsTest {

    /**
     * Generic so each caller picks its binding type by assignment; the cast is unchecked, so a
     * layout paired with the wrong binding type fails with a ClassCastException at the caller, not
     * here. With a null parent the root gets no layout params from a parent.
     */
    private <T extends ViewDataBinding> T inflate(int layout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
        // Runs the bindings queued at inflation synchronously, so no test reads a view before its
        // first bind.
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        return binding;
    }

    @Test
    public void dragHandleAndSearchButtonBindOnlyTheirRoot() {
        DragHandleBinding handle = inflate(R.layout.drag_handle);
        SearchButtonBinding search = inflate(R.layout.search_button);
        assertEquals(null, handle.getRoot().getTag());
        assertTrue(search.getRoot().isClickable());
    }

    @Test
    public void titledCheckboxShowsItsValues() {
        TitledCheckboxBinding binding = inflate(R.layout.titled_checkbox);
        // The title is already visible before any variable is set, so the visible check after
        // setTitleVisibility(true) shows the value is kept, not that the setter changed it.
        assertEquals(View.VISIBLE, binding.titleView.getVisibility());
        binding.setTitle("Terms");
        binding.setChecked(true);
        binding.setTitleVisibility(true);
        // The three setters only mark their variables dirty; this call applies them together.
        binding.executePendingBindings();
        assertEquals("Terms", binding.titleView.getText().toString());
        assertTrue(binding.checkbox.isChecked());
        assertEquals(View.VISIBLE, binding.titleView.getVisibility());
    }

    @Test
    public void gradientBadgeShowsThePriceText() {
        GradientBadgeBinding2 binding = inflate(R.layout.gradient_badge);
        binding.setContent(new BadgeContent.PriceText("Best deal"));
        binding.executePendingBindings();
        assertEquals("Best deal", binding.badgeText.getText().toString());
    }

    @Test
    public void answersViewHoldsTheTagContainer() {
        AnswersViewBinding binding = inflate(R.layout.answers_view);
        // Binding adds no answer views by itself: the container starts empty and sits directly
        // under the root.
        assertEquals(0, binding.answerContainer.getChildCount());
        assertEquals(binding.getRoot(), binding.answerContainer.getParent());
    }

    @Test
    public void leaveReviewChipShowsItsLabelAndColoursAndForwardsClicks() {
        StatusChipBinding binding = inflate(R.layout.view_leave_review);
        // A one-element array, so the lambda can change a counter captured from the method.
        int[] clicks = {0};
        binding.setLabel("Rate us");
        binding.setItem(ActionItem.BLUE);
        // The Kotlin function type returns Unit, so the Java lambda has to return Unit.INSTANCE.
        binding.setOnClick(() -> {
            clicks[0]++;
            return kotlin.Unit.INSTANCE;
        });
        binding.executePendingBindings();
        assertEquals("Rate us", binding.textView.getText().toString());
        // The colour is compared as an exact ARGB int, including the opaque alpha byte.
        assertEquals(0xFF1A3A6B, binding.textView.getCurrentTextColor());
        binding.getRoot().performClick();
        assertEquals(1, clicks[0]);
        // A null item still binds without failing and gives a different text colour from BLUE.
        binding.setItem(null);
        binding.executePendingBindings();
        assertEquals(0xFF5D4037, binding.textView.getCurrentTextColor());
    }

    @Test
    public void dropdownNotificationShowsTheHtmlTitleAndText() {
        ArticleBinding binding = inflate(R.layout.dropdown_notification_hud);
        binding.setItem(new ProgressState("<b>Invite</b>", "Join the class", true));
        // The title is parsed as HTML, so the bold tags leave only "Invite" as text.
        binding.executePendingBindings();
        assertEquals("Invite", binding.titleView.getText().toString());
        assertEquals("Join the class", binding.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, binding.footerView.getVisibility());
        assertEquals(null, binding.titleView.getBackground());
        // Empty strings and false change all three inputs at once, so the test shows that the
        // title gains a background and the footer goes away, but not which input drives each view.
        binding.setItem(new ProgressState("", "", false));
        binding.executePendingBindings();
        assertTrue(binding.titleView.getBackground() != null);
        assertEquals(View.GONE, binding.footerView.getVisibility());
    }

    @Test
    public void fullScreenLoadingCoversTheWindowWithAProgress() {
        // The layout is given by raw id with the default component; no bindings run before the
        // checks, so they read only what inflation sets.
        OverlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                0x7f0d00a6, null, false, DataBindingUtil.getDefaultComponent());
        assertTrue(binding instanceof FullScreenLoadingBinding);
        assertTrue(binding.progressView.isIndeterminate());
        assertTrue(binding.getRoot().isClickable());
    }

    @Test
    public void proCardWithoutAUserShowsNoPlan() {
        ProCardBinding binding = inflate(R.layout.pro_card);
        // A null user leaves an empty plan text and a hidden expiration text instead of failing.
        binding.setUser(null);
        binding.executePendingBindings();
        assertEquals("", binding.planText.getText().toString());
        assertEquals(View.GONE, binding.expirationText.getVisibility());
    }
}
