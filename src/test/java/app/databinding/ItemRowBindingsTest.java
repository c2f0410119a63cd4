/*
 * Inflates list-row layouts through DataBindingUtil with a themed inflater and checks, for each
 * layout, the exact class the mapper returns and how its views react to bound values. Each test
 * declares the binding's base type and compares the runtime class with assertSame, so a mapper
 * that returned another class fails even if the cast succeeds. Values go in through typed setters
 * or through setVariable with BR.item, and executePendingBindings applies them at once. The test
 * then reads text, visibility, colours, drawables or layout params straight from the views.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;

/** List-row layouts inflated through DataBindingUtil, so each goes through the app's mapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemRowBindingsTest {

    /**
     * The ContextThemeWrapper applies AppTheme only to this inflater's context, so each call gets
     * a fresh themed inflater without changing the theme of the application itself.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void paywallTrialStepBindsLabelsAndDots() {
        // Title and subtitle land crosswise: Today, set as the title, is expected in rightLabel,
        // and Day 7, the subtitle, is expected in leftLabel.
        ImageTextBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_paywall_trial_step, null, false);
        assertSame(StatusBindingImpl.class, binding.getClass());
        ColorDrawable dot = new ColorDrawable(0xff00ff00);
        binding.setTitleText("Today");
        binding.setSubtitleText("Day 7");
        binding.setLeftIcon(dot);
        binding.executePendingBindings();

        assertEquals("Today", binding.rightLabel.getText().toString());
        assertEquals("Day 7", binding.leftLabel.getText().toString());
        // assertSame means the exact ColorDrawable instance given to setLeftIcon becomes the dot's
        // background.
        assertSame(dot, binding.leftDot.getBackground());
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void chatbotTypingHoldsTheAnimationView() {
        // The layout has no variables to set; the test only checks that the animation field is the
        // view with id animationView and that nothing stays pending.
        LottieBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_typing, null, false);
        assertSame(ItemChatbotTypingBinding.class, binding.getClass());
        assertSame(binding.getRoot().findViewById(R.id.animationView), binding.animationView);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void streakDayLabelIsItsOwnRoot() {
        DayLabelBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_streak_day_label, null, false);
        assertSame(ItemStreakDayLabelBinding.class, binding.getClass());
        // The layout's root is the label view itself, so the binding has no separate container.
        assertSame(binding.getRoot(), binding.labelView);
        // Text set straight on the view is still there after executePendingBindings, which shows
        // that no binding expression overwrites it.
        binding.labelView.setText("Mo");
        binding.executePendingBindings();
        assertEquals("Mo", binding.labelView.getText().toString());
    }

    @Test
    public void paywallReviewShowsTheReviewStrings() {
        CounterBindingBase binding = DataBindingUtil.inflate(inflater(), R.layout.item_paywall_review, null, false);
        assertSame(CounterTextBinding.class, binding.getClass());
        // The first resource id ends up in reviewerView and the second in reviewTextView, as the
        // two assertions below check.
        binding.setVariable(com.belriria.student.BR.item, new paywall.PaywallReview("r1", android.R.string.ok, android.R.string.cancel));
        binding.executePendingBindings();
        // Expected strings come from the binding's own context, so the assertions hold whatever
        // locale supplies the framework strings.
        android.content.Context context = binding.getRoot().getContext();
        assertEquals(context.getString(android.R.string.cancel), binding.reviewTextView.getText().toString());
        assertEquals(context.getString(android.R.string.ok), binding.reviewerView.getText().toString());
    }

    @Test
    public void salesCardKeepsItsGuidelines() {
        SalesItemBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_sales_card, null, false);
        assertSame(ShapeableImageBinding.class, binding.getClass());
        // Each guideline field must be the same view that its id finds in the inflated tree.
        assertSame(binding.getRoot().findViewById(R.id.centerGuideline), binding.centerGuideline);
        assertSame(binding.getRoot().findViewById(R.id.rightOuterGuideline), binding.rightOuterGuideline);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void highlightedPaywallPackagePassesItsPackageToTheIncludedRow() {
        // The outer binding's class is PaywallBinding, and its included row is an
        // ExerciseItemBinding instance held in a field used as ItemPaywallPackageBinding.
        TitleSubtitleBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_paywall_package_highlighted, null, false);
        assertSame(PaywallBinding.class, binding.getClass());
        assertSame(ExerciseItemBinding.class, binding.packageItem.getClass());
        paywall.PaywallPackage annual = new paywall.PaywallPackage("annual", "Yearly", "59.99", "per year", true, true,
                false, "Best value", true, "119.99", "4.99");
        // Only the outer binding receives the package; the included row's texts asserted below
        // show that the outer binding hands the same item on to it.
        binding.setVariable(com.belriria.student.BR.item, annual);
        binding.executePendingBindings();

        assertEquals("Best value", binding.badgeView.getText().toString());
        // The price view shows the last constructor argument with From in front, so 4.99 becomes
        // From 4.99.
        assertEquals("From 4.99", binding.priceView.getText().toString());
        ItemPaywallPackageBinding row = binding.packageItem;
        assertEquals("Yearly", row.title.getText().toString());
        assertEquals("59.99", row.price.getText().toString());
        assertEquals("per year", row.period.getText().toString());
        assertEquals("119.99", row.oldPrice.getText().toString());
        assertEquals(android.view.View.VISIBLE, row.infoIcon.getVisibility());
        assertEquals(true, row.getRoot().isSelected());
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void loadingPaywallPackageHidesTitleAndPrice() {
        ItemPaywallPackageBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_paywall_package, null, false);
        // Compared with the annual package above, every boolean here is flipped and every text is
        // empty.
        binding.setItem(new paywall.PaywallPackage("monthly", "", "", "", false, false, true, "", false, "", ""));
        binding.executePendingBindings();
        // INVISIBLE keeps the title and price in the layout while hiding them, whereas the info
        // icon is GONE and takes no space.
        assertEquals(android.view.View.INVISIBLE, binding.title.getVisibility());
        assertEquals(android.view.View.INVISIBLE, binding.price.getVisibility());
        assertEquals(android.view.View.GONE, binding.infoIcon.getVisibility());
    }

    @Test
    public void debugLessonRowChecksTheSelectedLesson() {
        CheckableItemBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_debug_lesson, null, false);
        assertSame(CheckableItemBindingImpl.class, binding.getClass());
        // An anonymous TypedLessonId with the fixed id 12 and the type name CHATBOT, which is the
        // name the checkbox is expected to show.
        common.TypedLessonId lessonId = new common.TypedLessonId() {
            @Override
            public long getId() {
                return 12L;
            }

            @Override
            public String getTypeName() {
                return "CHATBOT";
            }
        };
        // With CheckableItem(true, lessonId), the checkbox shows the lesson's type name as its
        // text and is checked.
        binding.setVariable(com.belriria.student.BR.item, new debuglessons.CheckableItem(true, lessonId));
        binding.executePendingBindings();
        assertEquals("CHATBOT", binding.checkBox.getText().toString());
        assertEquals(true, binding.checkBox.isChecked());
    }

    @Test
    public void chatbotImageMessageShowsTheAvatarOnlyWhenAsked() {
        DualButtonBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_message_image, null, false);
        assertSame(ShimmerImagesBinding.class, binding.getClass());
        // rightButton is an included layout whose binding class is ImageWithShimmerBinding2, the
        // same class the memory image row uses further down.
        assertSame(ImageWithShimmerBinding2.class, binding.rightButton.getClass());
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.BotImageMessage("https://example.org/a.png", null, false, "m1"));
        binding.executePendingBindings();
        // With the first message, the left button's root is INVISIBLE and keeps its space. The
        // second message fills the other URL slot and sets the boolean to true, which makes it
        // VISIBLE.
        assertEquals(android.view.View.INVISIBLE, binding.leftButton.getRoot().getVisibility());
        assertSame(binding.rightButton.getRoot().findViewById(R.id.image), binding.rightButton.image);

        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.BotImageMessage(null, "https://example.org/b.png", true, "m2"));
        binding.executePendingBindings();
        assertEquals(android.view.View.VISIBLE, binding.leftButton.getRoot().getVisibility());
    }

    @Test
    public void chatbotTextMessageShowsItsIcons() {
        NavBarBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_message, null, false);
        assertSame(ShimmerLayoutBinding.class, binding.getClass());
        assertSame(binding.getRoot().findViewById(R.id.labelView), binding.labelView);
        // For this text message the close button is VISIBLE, while the back button and the root of
        // the included content card are GONE.
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.BotTextMessage("Hallo!", null, false, true, false, "t1"));
        binding.executePendingBindings();
        assertEquals(android.view.View.VISIBLE, binding.closeButton.getVisibility());
        assertEquals(android.view.View.GONE, binding.backButton.getVisibility());
        assertEquals(android.view.View.GONE, binding.contentCard.getRoot().getVisibility());
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void streakDayMaskInflatesThroughTheMapper() {
        // No variable is set; the test shows only that the mapper returns ItemStreakDayMaskBinding
        // and that executing leaves nothing pending.
        DayMaskBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_streak_day_mask, null, false);
        assertSame(ItemStreakDayMaskBinding.class, binding.getClass());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void studyPlanStepShowsItsStringResource() {
        ShapeImageBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_study_plan, null, false);
        assertSame(ItemStudyPlanBinding.class, binding.getClass());
        // The res id is turned into text through the view's context, so the expected value is read
        // the same way.
        binding.setResId(android.R.string.ok);
        binding.executePendingBindings();
        assertEquals(binding.getRoot().getContext().getString(android.R.string.ok), binding.titleText.getText().toString());
        assertSame(binding.getRoot().findViewById(R.id.avatarImage), binding.avatarImage);
        // A res id of 0 names no resource; the binding then leaves the title empty instead of
        // throwing, as the next assertion checks.
        binding.setResId(0);
        binding.executePendingBindings();
        assertEquals("", binding.titleText.getText().toString());
    }

    @Test
    public void lessonShimmerSwapsPlaceholdersForContent() {
        PaywallCtaBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_lesson_shimmer, null, false);
        assertSame(ShimmerLoadingBinding2.class, binding.getClass());
        // With no variables set, the shimmer text shows and the promo text is GONE.
        binding.executePendingBindings();
        assertEquals(android.view.View.VISIBLE, binding.shimmerText.getVisibility());
        assertEquals(android.view.View.GONE, binding.promoText.getVisibility());

        // Both setters run before a single executePendingBindings, so one pass applies both. The
        // shimmer image hides, the barcode view shows, the root is activated and the shimmer
        // animation starts.
        binding.setContentVisible(true);
        binding.setShimmerActive(true);
        binding.executePendingBindings();
        assertEquals(android.view.View.GONE, binding.shimmerImage.getVisibility());
        assertEquals(android.view.View.VISIBLE, binding.barcodeView.getVisibility());
        assertEquals(true, binding.getRoot().isActivated());
        assertEquals(true, binding.shimmerLayout.isShimmerStarted());
    }

    @Test
    public void expressionCategoryShimmerTakesTheShimmerModel() {
        ShimmerLoadingBaseBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_expression_category_shimmer, null, false);
        assertSame(ShimmerLoadingBinding.class, binding.getClass());
        // setVariable returns true only when the binding declares a variable for the given id, so
        // this checks that the layout takes BR.item and accepts a ShimmerModel.
        assertEquals(true, binding.setVariable(com.belriria.student.BR.item, loading.ShimmerModel.INSTANCE));
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void salesProFeatureShowsIconTitleAndDescription() {
        ImageTextBinding2 binding = DataBindingUtil.inflate(inflater(), R.layout.item_sales_pro_feature, null, false);
        assertSame(EarnedItemBinding.class, binding.getClass());
        // The item carries a drawable id and two string ids: the first string becomes the title
        // and the second the description.
        binding.setTitleDescriptionItem(new app.billing.sales.TitleDescriptionItem(
                android.R.drawable.ic_menu_info_details, android.R.string.ok, android.R.string.cancel));
        binding.executePendingBindings();
        android.content.Context context = binding.getRoot().getContext();
        assertEquals(context.getString(android.R.string.ok), binding.titleView.getText().toString());
        assertEquals(context.getString(android.R.string.cancel), binding.descriptionView.getText().toString());
        // Only the icon's presence is checked, not which drawable was loaded.
        org.junit.Assert.assertNotNull(binding.iconView.getDrawable());
    }

    @Test
    public void chatbotReachedGoalHidesAMissingDescription() {
        ReachedMilestoneBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_reached_goal, null, false);
        assertSame(MultiFrameBinding.class, binding.getClass());
        // A null description hides its view entirely with GONE; the trailing icon frame is exposed
        // under the field name secondMilestone.
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.ReachedMilestoneItem(2, "Goal reached", null, false, "g1"));
        binding.executePendingBindings();
        assertEquals("Goal reached", binding.titleView.getText().toString());
        assertEquals(android.view.View.GONE, binding.descriptionView.getVisibility());
        assertSame(binding.getRoot().findViewById(R.id.trailingIconFrame), binding.secondMilestone);

        // The second item supplies a description, which then shows with its text and becomes
        // VISIBLE.
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.ReachedMilestoneItem(3, "Goal reached", "All three", false, "g2"));
        binding.executePendingBindings();
        assertEquals("All three", binding.descriptionView.getText().toString());
        assertEquals(android.view.View.VISIBLE, binding.descriptionView.getVisibility());
    }

    @Test
    public void chatbotUserMessageShowsItsText() {
        UserMessageBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_user_message, null, false);
        assertSame(ItemChatbotUserMessageBinding.class, binding.getClass());
        // With this item, whose last argument is null, the feedback indicator is INVISIBLE and so
        // still holds its place in the row.
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.UserMessageItem("Ich heisse Ana.", "u1", false, null));
        binding.executePendingBindings();
        assertEquals("Ich heisse Ana.", binding.messageText.getText().toString());
        assertSame(binding.getRoot().findViewById(R.id.messageFeedbackLabel), binding.messageFeedbackLabel);
        assertEquals(android.view.View.INVISIBLE, binding.messageFeedbackIndicator.getVisibility());
    }

    @Test
    public void chatbotGoalShowsItsNumberUntilReached() {
        ChatbotGoalBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_goal, null, false);
        assertSame(ChatbotGoalBinding2.class, binding.getClass());
        // The goal's number 3 shows as the text 3, and stays VISIBLE while the last argument is
        // false.
        binding.setVariable(com.belriria.student.BR.item,
                new com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal(3, "order", "Order a coffee", false));
        binding.executePendingBindings();
        assertEquals("3", binding.idText.getText().toString());
        assertEquals(android.view.View.VISIBLE, binding.idText.getVisibility());
        assertEquals("Order a coffee", binding.nameText.getText().toString());

        // The same goal with true as its last argument hides the number with GONE, and the icon
        // view then holds a drawable.
        binding.setVariable(com.belriria.student.BR.item,
                new com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal(3, "order", "Order a coffee", true));
        binding.executePendingBindings();
        assertEquals(android.view.View.GONE, binding.idText.getVisibility());
        org.junit.Assert.assertNotNull(binding.goalIcon.getDrawable());
    }

    @Test
    public void chatbotExpressionShowsTextTranslationAndCardShape() {
        ChatbotExpressionBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_expression, null, false);
        assertSame(ChatbotExpressionBinding2.class, binding.getClass());
        // BgType.FIRST is the card type given; the test only checks that the root gets some
        // background, not which one.
        binding.setVariable(com.belriria.student.BR.item, new com.belriria.student.feature.dashboard.learning.chatbot.ChatbotExpression(
                "Wie geht's?", "How are you?", app.chatbot.BgType.FIRST));
        binding.executePendingBindings();
        assertEquals("Wie geht's?", binding.titleText.getText().toString());
        assertEquals("How are you?", binding.subtitleText.getText().toString());
        org.junit.Assert.assertNotNull(binding.getRoot().getBackground());
    }

    @Test
    public void classroomMenuRowShowsTheLeaveAction() {
        ArrowItemBindingBase binding = DataBindingUtil.inflate(inflater(), R.layout.item_classroom_menu, null, false);
        assertSame(ArrowItemBinding.class, binding.getClass());
        // ActionItem.Leave gives the leave-class title in the destructive text colour, and the
        // content view is not activated.
        binding.setVariable(com.belriria.student.BR.item, ui.classroom.menu.ActionItem.Leave);
        binding.executePendingBindings();
        android.content.Context context = binding.getRoot().getContext();
        assertEquals(context.getString(R.string.classroom_menu_leave_class), binding.titleText.getText().toString());
        assertEquals(context.getColor(R.color.classroom_menu_destructive_text), binding.titleText.getCurrentTextColor());
        assertFalse(binding.content.isActivated());
    }

    @Test
    public void placeholderRowsInflateThroughTheMapper() {
        // layouts and bindings are parallel arrays: entry i of one must be the class built for
        // entry i of the other, so a new layout needs its class at the same index.
        int[] layouts = {R.layout.item_classroom_class_shimmer, R.layout.item_conversation_group_shimmer,
                R.layout.item_expression_shimmer, R.layout.item_level_content_header_shimmer,
                R.layout.item_lesson_group_shimmer, R.layout.item_lesson_loading, R.layout.item_expression_divider,
                R.layout.item_classroom_join_button, R.layout.item_assignment_empty};
        Class<?>[] bindings = {ItemClassroomClassShimmerBinding.class, ItemConversationGroupShimmerBinding.class,
                ItemExpressionShimmerBinding.class, ItemLevelContentHeaderShimmerBinding.class,
                ItemLessonGroupShimmerBinding.class, ItemLessonLoadingBinding.class, ItemExpressionDividerBinding.class,
                ItemClassroomJoinButtonBinding.class, ItemAssignmentEmptyBinding.class};
        // The loop runs over layouts.length, so a bindings array shorter than layouts ends the
        // test with an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < layouts.length; i++) {
            androidx.databinding.ViewDataBinding binding = DataBindingUtil.inflate(inflater(), layouts[i], null, false);
            assertSame(bindings[i], binding.getClass());
            binding.executePendingBindings();
            assertFalse(binding.hasPendingBindings());
        }
    }

    @Test
    public void assignmentHeaderShimmerRunsOnlyWhileLoading() {
        ShimmerHeaderBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_assignment_group_header_shimmer, null, false);
        assertSame(ItemAssignmentGroupHeaderShimmerBinding.class, binding.getClass());
        // isLoading true shows the shimmer layout and starts its animation; false makes it GONE
        // and stops the animation, as the two halves below check.
        binding.setIsLoading(true);
        binding.executePendingBindings();
        assertEquals(android.view.View.VISIBLE, binding.shimmerLayout.getVisibility());
        assertEquals(true, binding.shimmerLayout.isShimmerStarted());
        binding.setIsLoading(false);
        binding.executePendingBindings();
        assertEquals(android.view.View.GONE, binding.shimmerLayout.getVisibility());
        assertFalse(binding.shimmerLayout.isShimmerStarted());
    }

    @Test
    public void profileHeaderFormatsItsTextsAndRunsItsActions() {
        StudyPlanModule binding = DataBindingUtil.inflate(inflater(), R.layout.item_impressum, null, false);
        assertSame(ProfileHeaderBindingImpl.class, binding.getClass());
        // An array holds the two counters because the lambdas can only capture effectively final
        // locals, while the array's elements can still change.
        final int[] clicks = new int[2];
        // Both actions are set as lambdas that return kotlin.Unit.INSTANCE, and each one bumps its
        // own counter.
        binding.setFirstAction(() -> { clicks[0]++; return kotlin.Unit.INSTANCE; });
        binding.setSecondAction(() -> { clicks[1]++; return kotlin.Unit.INSTANCE; });
        // The binding formats the raw fields: A1 becomes Level: A1, A2 becomes Next level: A2, 12
        // becomes Streak: 12 days and 340 becomes 340 points. The name and the link text are shown
        // as given.
        binding.setVariable(com.belriria.student.BR.item, new profile.ProfileDetails("Ana", "A1", "A2", "12", 340, "Edit profile"));
        binding.executePendingBindings();
        assertEquals("Ana", binding.nameText.getText().toString());
        assertEquals("Level: A1", binding.levelText.getText().toString());
        assertEquals("Next level: A2", binding.nextLevelText.getText().toString());
        assertEquals("Streak: 12 days", binding.streakText.getText().toString());
        assertEquals("340 points", binding.scoreText.getText().toString());
        assertEquals("Edit profile", binding.linkText.getText().toString());
        // A tap on the link text runs the first action and a tap on secondActionView runs the
        // second, each exactly once.
        binding.linkText.performClick();
        binding.secondActionView.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void assignmentTagShowsTheStatusBadge() {
        ItemAssignmentTagBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_assignment_tag, null, false);
        assertSame(ItemAssignmentTagBinding.class, binding.getClass());
        android.content.Context context = binding.getRoot().getContext();
        // Missed shows the missed status string in the red classroom colour, with the dot VISIBLE.
        binding.setState(app.assignment.status.AssignmentStatus.Missed.INSTANCE);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.classroom_assignment_status_missed), binding.titleText.getText().toString());
        assertEquals(context.getColor(R.color.classroom_item_red), binding.titleText.getCurrentTextColor());
        assertEquals(android.view.View.VISIBLE, binding.dot.getVisibility());

        // One due assignment picks the due_one string and hides the dot; compare the class row
        // below, where three due assignments pick the plain due string.
        binding.setState(new app.assignment.status.AssignmentStatus.AssignmentsDue(1));
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.classroom_assignment_status_due_one), binding.titleText.getText().toString());
        assertEquals(android.view.View.GONE, binding.dot.getVisibility());

        // A null state hides the whole row, so the root itself is GONE.
        binding.setState(null);
        binding.executePendingBindings();
        assertEquals(android.view.View.GONE, binding.getRoot().getVisibility());
    }

    @Test
    public void classroomClassRowShowsClassTeacherAndBadge() {
        ClassListItemBaseBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_classroom_class, null, false);
        assertSame(ClassListItemBinding.class, binding.getClass());
        com.belriria.student.model.core.TargetLanguage language = new com.belriria.student.model.core.TargetLanguage(
                com.belriria.student.model.core.LanguageRes.DE, java.util.Collections.emptyList(), true, null);
        // The item's second and third strings become title and subtitle, and its AssignmentsDue(3)
        // state reaches the included status view under the field fieldViewModel.
        binding.setVariable(com.belriria.student.BR.item, new com.belriria.student.feature.classroom.class_list.ClassroomListItem.ClassroomListItemClass(
                "c1", "German 1b", "Ms Weber", language, new app.assignment.status.AssignmentStatus.AssignmentsDue(3), null));
        binding.executePendingBindings();
        assertEquals("German 1b", binding.title.getText().toString());
        assertEquals("Ms Weber", binding.subtitle.getText().toString());
        // With a count of 3 the status text is the classroom_assignment_status_due string, not the
        // due_one string that a count of 1 gives.
        assertEquals(binding.getRoot().getContext().getString(R.string.classroom_assignment_status_due),
                binding.fieldViewModel.titleText.getText().toString());
        org.junit.Assert.assertNotNull(binding.icon.getDrawable());
    }

    @Test
    public void conversationGuideRowShowsItsStringResource() {
        // A ConversationGuideItem carries only a string resource id, which the row resolves into
        // guideText.
        ItemConversationGuideBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_conversation_guide, null, false);
        binding.setVariable(com.belriria.student.BR.item,
                new com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem(android.R.string.ok));
        binding.executePendingBindings();
        assertEquals(binding.getRoot().getContext().getString(android.R.string.ok), binding.guideText.getText().toString());
    }

    @Test
    public void paywallFeatureRowShowsItsTitle() {
        PaywallFeatureItemBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_paywall_feature, null, false);
        assertSame(ItemPaywallFeatureBinding.class, binding.getClass());
        // setTitle both updates the text view on the next execution and stores the value that
        // getTitle returns.
        binding.setTitle("Unlimited lessons");
        binding.executePendingBindings();
        assertEquals("Unlimited lessons", binding.titleView.getText().toString());
        assertEquals("Unlimited lessons", binding.getTitle());
    }

    @Test
    public void lessonContentHeaderTakesTheLargerMarginAboveAnExpandableSection() {
        // The parent is passed but not attached to, so LayoutInflater still builds the root's
        // layout params from the layout's own attributes instead of dropping them.
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        SingleTextBinding2 binding = DataBindingUtil.inflate(inflater(), R.layout.item_lesson_content_header, parent, false);
        assertSame(ProgressItemBinding.class, binding.getClass());
        android.content.res.Resources res = binding.getRoot().getResources();
        // The boolean decides the title's top margin: true gives the expandable dimension and
        // false the plain one, both compared in whole pixels through getDimensionPixelSize.
        binding.setVariable(com.belriria.student.BR.item, new progress.ProgressModel.ProgressItem(android.R.string.ok, true));
        binding.executePendingBindings();
        assertEquals(res.getString(android.R.string.ok), binding.titleView.getText().toString());
        assertEquals(res.getDimensionPixelSize(R.dimen.lesson_content_header_margin_top_expandable),
                ((android.view.ViewGroup.MarginLayoutParams) binding.titleView.getLayoutParams()).topMargin);
        binding.setVariable(com.belriria.student.BR.item, new progress.ProgressModel.ProgressItem(android.R.string.ok, false));
        binding.executePendingBindings();
        assertEquals(res.getDimensionPixelSize(R.dimen.lesson_content_header_margin_top),
                ((android.view.ViewGroup.MarginLayoutParams) binding.titleView.getLayoutParams()).topMargin);
    }

    @Test
    public void expressionLoadingRowTakesTheProgressModel() {
        CircularProgressBaseBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_expression_loading, null, false);
        assertSame(CircularProgressBindingImpl.class, binding.getClass());
        // As with the shimmer model above, a true result shows that the layout declares BR.item
        // and accepts the Progress object.
        assertEquals(true, binding.setVariable(com.belriria.student.BR.item, progress.ProgressModel.Progress.INSTANCE));
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void lessonContentTextShowsItsHtml() {
        ItemLessonContentTextBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_lesson_content_text, null, false);
        binding.setVariable(com.belriria.student.BR.item,
                new progress.ProgressModel.TextItem("<b>Hallo</b> Welt", progress.ProgressModel.TextItem.Kind.LESSON_TRANSCRIPT));
        binding.executePendingBindings();
        // The content is parsed as HTML, so the bold tags around Hallo do not appear and the text
        // reads back as Hallo Welt.
        assertEquals("Hallo Welt", binding.contentText.getText().toString());
    }

    @Test
    public void settingsDividerTakesTheColourOfItsType() {
        DividerBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_divider, null, false);
        assertSame(ColorViewBinding.class, binding.getClass());
        // A MENU ClickAction gives the divider a plain colour background; the cast to
        // ColorDrawable fails the test if the background is any other drawable type.
        binding.setVariable(com.belriria.student.BR.item, new settings.ClickAction(settings.SettingsItemType.MENU));
        binding.executePendingBindings();
        assertEquals(binding.getRoot().getContext().getColor(R.color.settings_menu_divider),
                ((ColorDrawable) binding.divider.getBackground()).getColor());
    }

    @Test
    public void exerciseMessageOptionShowsItsLabelAndDivider() {
        ItemExerciseMessageOptionBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_exercise_message_option, null, false);
        // An option with true shows the divider; the next option, given through setOption with
        // false, hides it with GONE.
        binding.setVariable(com.belriria.student.BR.item, new app.chatbot.BotExerciseOption("Einen Kaffee, bitte", true));
        binding.executePendingBindings();
        assertEquals("Einen Kaffee, bitte", binding.labelText.getText().toString());
        assertEquals(android.view.View.VISIBLE, binding.divider.getVisibility());
        binding.setOption(new app.chatbot.BotExerciseOption("Ein Wasser", false));
        binding.executePendingBindings();
        assertEquals(android.view.View.GONE, binding.divider.getVisibility());
    }

    @Test
    public void memorySolutionRowsShowTitleAndTranslation() {
        LessonInfoBinding text = DataBindingUtil.inflate(inflater(), R.layout.item_memory_translate_solution, null, false);
        assertSame(ItemMemoryTranslateSolutionBinding.class, text.getClass());
        // The text row takes title and translation from the third and fourth arguments; its image
        // slot, the second argument, is null here.
        text.setVariable(com.belriria.student.BR.item, new app.di.factories.LessonItem(4L, null, "der Hund", "the dog"));
        text.executePendingBindings();
        assertEquals("der Hund", text.titleView.getText().toString());
        assertEquals("the dog", text.subtitleView.getText().toString());

        LessonImageInfoBinding image = DataBindingUtil.inflate(inflater(), R.layout.item_memory_image_solution, null, false);
        assertSame(ShimmerLayoutBindingImpl.class, image.getClass());
        // The image row uses an item with an image URL and no translation; only its title is
        // asserted, and its image sits in an included ImageWithShimmerBinding2.
        image.setVariable(com.belriria.student.BR.item, new app.di.factories.LessonItem(5L, "https://example.org/cat.png", "die Katze", null));
        image.executePendingBindings();
        assertEquals("die Katze", image.titleView.getText().toString());
        assertSame(ImageWithShimmerBinding2.class, image.imageWithShimmer.getClass());
    }

    @Test
    public void questionCardShowsTheQuestionAboveItsAnswerList() {
        ItemAnswersBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_question_card, null, false);
        assertSame(ItemQuestionCardBinding.class, binding.getClass());
        app.exercise.AnswerItem yes = new app.exercise.AnswerItem(app.exercise.LetterState.DEFAULT_WHITE, new answer.PotentialAnswer("Ja", 1L, false));
        // The question carries one answer; only the question text and the recycler field are
        // checked, not how the answers are listed.
        binding.setVariable(com.belriria.student.BR.item,
                new app.singlechoice.QuestionItem(7L, "Trinkst du Kaffee?", java.util.Collections.singletonList(yes), 2));
        binding.executePendingBindings();
        assertEquals("Trinkst du Kaffee?", binding.questionText.getText().toString());
        assertSame(binding.getRoot().findViewById(R.id.answersRecyclerView), binding.answersRecyclerView);
    }

    @Test
    public void helpPlaceholderTakesTheWidthOfItsSize() {
        ShimmerPlaceholderBindingBase binding = DataBindingUtil.inflate(inflater(), R.layout.item_chatbot_help_placeholder, null, false);
        assertSame(ShimmerPlaceholderBinding.class, binding.getClass());
        binding.setVariable(com.belriria.student.BR.item,
                new com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem.Placeholder(chat.PlaceholderSize.SMALL));
        binding.executePendingBindings();
        // The root is cast to ViewGroup and its first child is taken as the bubble; the SMALL size
        // sets that child's layout width to help_placeholder_width_small in pixels.
        android.view.View bubble = ((android.view.ViewGroup) binding.getRoot()).getChildAt(0);
        assertEquals(binding.getRoot().getResources().getDimensionPixelSize(R.dimen.help_placeholder_width_small),
                bubble.getLayoutParams().width);
    }
}
