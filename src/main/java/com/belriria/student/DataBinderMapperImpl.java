/*
 * Turns a layout id plus an inflated root view into the matching generated ViewDataBinding, and
 * answers the reverse lookups a DataBinderMapper must serve. A static SparseIntArray maps each
 * known layout id to a dense internal number from 1 to 224. getDataBinder requires a view tag,
 * splits that number into blocks of 50 and runs the switch for that block; the first two blocks
 * live in the static helpers. Every case compares the tag with one exact "layout/..._0" string,
 * then either builds the binding or throws IllegalArgumentException. getLayoutId and
 * convertBrIdToString read two nested lookup tables, and collectDependencies adds the library's
 * base adapters mapper.
 */
package com.belriria.student;

import app.analytics.config.SettingsCallbackAdapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityClassroomBinding;
import app.databinding.BottomNavBinding;
import app.databinding.FragmentHostBindingImpl;
import app.databinding.ActivityExpressionListBinding;
import app.databinding.LessonTimerBinding;
import app.databinding.FragmentContainerBinding;
import app.databinding.ActivitySearchLessonsBinding;
import databinding.ActivityShopBinding;
import app.databinding.AnswersViewBinding;
import app.databinding.PlayerControlBinding;
import app.databinding.AuthenticationButtonBinding2;
import app.databinding.ProductIntervalBinding;
import app.databinding.DragHandleBinding;
import app.databinding.ArticleBinding;
import app.databinding.ExpressionFavouriteViewBinding;
import app.databinding.FlashCardBinding3;
import app.databinding.ImageCardBinding;
import app.databinding.StudyPlanSummaryBinding;
import app.databinding.RecyclerViewBinding2;
import app.databinding.FragmentBlanksBinding;
import app.databinding.FragmentChatBotBinding;
import app.databinding.FragmentChoiceBinding;
import app.databinding.FragmentClassroomClassListBinding;
import app.databinding.FragmentClassroomJoinBinding;
import app.databinding.FragmentClassroomLeaveBinding;
import app.databinding.FragmentClassroomMenuBinding;
import app.databinding.ChatbotFragmentBinding;
import app.databinding.FragmentConversationSpeedBinding;
import app.databinding.ResultsLayoutBindingImpl;
import app.databinding.RecyclerButtonBinding;
import app.databinding.ProductPurchaseBinding;
import app.databinding.FragmentDktOffboardingBinding;
import app.databinding.FragmentDragAndDropBinding;
import app.databinding.ExpressionLearningBinding;
import app.databinding.ExpressionListBinding;
import app.databinding.FragmentFamilyProductInfoBinding;
import app.databinding.DalsaLixExerciseBinding;
import app.databinding.FragmentFlashCardBinding;
import app.databinding.FlashCardBinding;
import app.databinding.FlashcardFragmentBinding;
import app.databinding.FragmentInAppMessageBinding;
import app.databinding.FragmentInfoBinding;
import app.databinding.LoadingButtonsBinding;
import app.databinding.LanguageChooserBinding;
import app.databinding.FragmentLanguageCorrectionBinding;
import app.databinding.LearnFragmentBindingImpl;
import app.databinding.FragmentLeaveReviewBinding;
import app.databinding.LessonContentBinding;
import app.databinding.FragmentLessonIntroBinding;
import app.databinding.NotificationDetailBinding;
import app.databinding.FragmentDrariRiaBinding;
import app.databinding.ContentRevealBinding;
import app.databinding.LessonResultSummaryBinding;
import app.databinding.FragmentRenleNexBinding;
import app.databinding.PlacementTestBinding;
import app.databinding.FragmentSoldeLioBinding;
import app.databinding.FragmentMemoryExerciseBinding;
import app.databinding.MicrophonePermissionBinding;
import app.databinding.OddOneOutBinding;
import app.databinding.FragmentOnboardingItemBinding;
import app.databinding.ToolbarFragmentBinding;
import app.databinding.SalesSummaryBinding;
import app.databinding.SettingsScreenBinding;
import app.databinding.LoginFormBinding;
import app.databinding.PaywallBindingImpl;
import app.databinding.ValidationFormBinding;
import app.databinding.PaywallScreenBinding2;
import app.databinding.CalroRelExerciseBinding;
import app.databinding.ViewPagerTabBinding;
import app.databinding.FragmentPracticeExpressionsBinding;
import app.databinding.FragmentPracticeLessonsBinding;
import app.databinding.SubscriptionBinding;
import app.databinding.FragmentProWelcomeBinding;
import app.databinding.ProfileBindingImpl;
import app.databinding.FragmentPronunciationBinding;
import app.databinding.FragmentSalesBinding;
import app.databinding.PracticeSearchBinding;
import app.databinding.StreakRewardBinding;
import app.databinding.PriceSummaryBinding;
import app.databinding.FragmentSingleChoiceBinding;
import app.databinding.FragmentStoreErrorBinding;
import app.databinding.StoryIntroBinding;
import app.databinding.StreakCardBinding;
import app.databinding.FragmentStreakInfoBinding;
import app.databinding.StreakCalendarBinding;
import app.databinding.FragmentStreakWidgetIntroBinding;
import app.databinding.StudyPlanBindingImpl;
import app.databinding.TermsAndConditionsBinding;
import app.databinding.ThirdPartyLoginBinding;
import app.databinding.ResultBindingImpl;
import app.databinding.TrialScreenBinding;
import app.databinding.SaveButtonScreenBinding;
import app.databinding.PrimaryButtonBinding;
import app.databinding.DrariNexBinding;
import app.databinding.LoginOptionsBinding;
import app.databinding.FragmentZalroVoBinding;
import app.databinding.FragmentYoutubeChooserBinding;
import app.databinding.FullScreenLoadingBinding;
import app.databinding.GradientBadgeBinding2;
import app.databinding.HeaderCardBinding;
import app.databinding.ImageCardBinding2;
import app.databinding.HudShimmerBinding;
import app.databinding.ImageWithShimmerBinding2;
import app.databinding.ToggleRowBinding;
import app.databinding.ProgressLayoutBindingImpl;
import app.databinding.ItemAssignmentEmptyBinding;
import app.databinding.ItemAssignmentGroupHeaderBinding;
import app.databinding.ItemAssignmentGroupHeaderShimmerBinding;
import app.databinding.ItemAssignmentTagBinding;
import app.databinding.AuthenticationBinding;
import app.databinding.ItemChatbotExerciseMessageBinding;
import app.databinding.ChatbotExpressionBinding2;
import app.databinding.ChatbotGoalBinding2;
import app.databinding.ShimmerPlaceholderBinding;
import app.databinding.ItemChatbotHelpTextBinding;
import app.databinding.ShimmerLayoutBinding;
import app.databinding.ShimmerImagesBinding;
import app.databinding.MultiFrameBinding;
import app.databinding.ItemChatbotTypingBinding;
import app.databinding.ItemChatbotUserMessageBinding;
import app.databinding.ClassListItemBinding;
import app.databinding.ItemClassroomClassShimmerBinding;
import app.databinding.ItemClassroomJoinButtonBinding;
import app.databinding.ArrowItemBinding;
import app.databinding.ItemConversationGroupBinding;
import app.databinding.ItemConversationGroupShimmerBinding;
import app.databinding.ItemConversationGuideBinding;
import app.databinding.ItemConversationSpeedBinding;
import app.databinding.CheckableItemBindingImpl;
import app.databinding.ColorViewBinding;
import app.databinding.ItemExerciseMessageOptionBinding;
import app.databinding.ExpressionBinding;
import app.databinding.ItemExpressionCategoryBinding;
import app.databinding.ShimmerLoadingBinding;
import app.databinding.ItemExpressionDividerBinding;
import app.databinding.ItemExpressionEmptyBinding;
import app.databinding.CircularProgressBindingImpl;
import app.databinding.ItemExpressionShimmerBinding;
import app.databinding.ItemFunUpdateBinding;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.CardItemBinding;
import app.databinding.LessonCardBinding2;
import app.databinding.ProgressItemBinding;
import app.databinding.ItemLessonContentTableBinding;
import app.databinding.ItemLessonContentTextBinding;
import app.databinding.ItemLessonEmptyBinding;
import app.databinding.LessonGroupBinding;
import app.databinding.ItemLessonGroupShimmerBinding;
import app.databinding.ItemLessonLoadingBinding;
import app.databinding.ShimmerLoadingBinding2;
import app.databinding.ItemLevelContentHeaderBinding;
import app.databinding.ItemLevelContentHeaderShimmerBinding;
import app.databinding.LevelNameBinding;
import app.databinding.MemoryCardBinding;
import app.databinding.ShimmerLayoutBindingImpl;
import app.databinding.ItemMemoryTranslateSolutionBinding;
import app.databinding.BannerTextBinding;
import app.databinding.OnboardingCtaBinding;
import app.databinding.ItemOnboardingHeaderBinding;
import app.databinding.ItemPaywallFaqRowBinding;
import app.databinding.ItemPaywallFeatureBinding;
import app.databinding.ExerciseItemBinding;
import app.databinding.PaywallBinding;
import app.databinding.CounterTextBinding;
import app.databinding.StatusBindingImpl;
import app.databinding.ItemQuestionCardBinding;
import app.databinding.ShapeableImageBinding;
import app.databinding.EarnedItemBinding;
import app.databinding.ItemSelectableBinding;
import app.databinding.ItemSelectableShimmerBinding;
import app.databinding.ItemSettingsListBinding;
import app.databinding.ItemShopHeaderLayoutBinding;
import app.databinding.ProductPriceCardBinding;
import app.databinding.ItemShopSupportBinding;
import app.databinding.LabelledIconBinding;
import app.databinding.BaseStreakDayBinding;
import app.databinding.ItemStreakDayLabelBinding;
import app.databinding.ItemStreakDayMaskBinding;
import app.databinding.StreakDayBinding;
import app.databinding.ItemStreakGroupDeadBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.ItemStudyPlanBinding;
import app.databinding.SimpleTextBinding;
import app.databinding.ItemInfoBindingImpl;
import app.databinding.LearnTabsShimmerBinding;
import app.databinding.StyledButtonBinding;
import app.databinding.SoldeLioItemBinding;
import app.databinding.PaywallFaqBinding;
import app.databinding.StatsItemBinding;
import app.databinding.PaywallTrialStepsBinding;
import app.databinding.PracticeExpressionCounterBinding;
import app.databinding.PracticeVocabularyStrengthHeaderBinding;
import app.databinding.ProCardBinding;
import app.databinding.SearchButtonBinding;
import app.databinding.TimerBinding;
import app.databinding.TitledCheckboxBinding;
import app.databinding.LottieCounterBinding;
import app.databinding.AnswerInputBinding;
import app.databinding.InputFieldBinding;
import app.databinding.StatusChipBinding;
import app.databinding.DalsaLixVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and final, so any number of instances behave
 * alike and share the same lookups. The overridden methods below are the entry points a
 * DataBinderMapper exposes. The two public static helpers can also be called directly, but they
 * expect the internal number, not the layout id. Adding a layout takes three matching edits: a key
 * in INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch for its block, and an entry in
 * InnerLayoutIdLookup. If one is missing, a lookup quietly returns 0 or null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers used as case labels by the switches. Their values must match the values
     * stored in INTERNAL_LAYOUT_ID_LOOKUP; their declaration order does not matter. They run
     * densely from 1 to 224 so that (n - 1) / 50 in getDataBinder picks the right block. No
     * constant is 0, because SparseIntArray.get answers 0 for a missing key and getDataBinder
     * treats 0 as unknown.
     */
    private static final int LAYOUT_ACTIVITYCLASSROOM = 1;
    private static final int LAYOUT_ACTIVITYDASHBOARD = 2;
    private static final int LAYOUT_ACTIVITYDEBUG = 3;
    private static final int LAYOUT_ACTIVITYEXPRESSIONLIST = 4;
    private static final int LAYOUT_ACTIVITYFULLSCREENBLOCKER = 5;
    private static final int LAYOUT_ACTIVITYINSTITUTIONALUSER = 6;
    private static final int LAYOUT_ACTIVITYLESSON = 7;
    private static final int LAYOUT_ACTIVITYONBOARDING = 8;
    private static final int LAYOUT_ACTIVITYSEARCHLESSONS = 9;
    private static final int LAYOUT_ACTIVITYSETTINGS = 10;
    private static final int LAYOUT_ACTIVITYSHOP = 11;
    private static final int LAYOUT_ACTIVITYWEBVIEW = 12;
    private static final int LAYOUT_ANSWERITEM = 13;
    private static final int LAYOUT_ANSWERITEMVIEW = 14;
    private static final int LAYOUT_ANSWERSVIEW = 15;
    private static final int LAYOUT_APPRATING = 16;
    private static final int LAYOUT_AUDIOPLAYERVIEW = 17;
    private static final int LAYOUT_AUTHENTICATIONBUTTON = 18;
    private static final int LAYOUT_COMPACTAUTHENTICATIONBUTTON = 19;
    private static final int LAYOUT_DISCOUNTCOUPON = 20;
    private static final int LAYOUT_DRAGANDDROPITEM = 21;
    private static final int LAYOUT_DRAGHANDLE = 22;
    private static final int LAYOUT_DROPDOWNNOTIFICATIONHUD = 23;
    private static final int LAYOUT_EXPRESSIONFAVOURITEVIEW = 24;
    private static final int LAYOUT_FLASHCARD = 25;
    private static final int LAYOUT_FOOTERSALESCARD = 26;
    private static final int LAYOUT_FOOTERSTUDYPLAN = 27;
    private static final int LAYOUT_FRAGMENTASSIGNMENTS = 28;
    private static final int LAYOUT_FRAGMENTBLANKS = 29;
    private static final int LAYOUT_FRAGMENTCHATBOT = 30;
    private static final int LAYOUT_FRAGMENTCHOICE = 31;
    private static final int LAYOUT_FRAGMENTCLASSROOMCLASSLIST = 32;
    private static final int LAYOUT_FRAGMENTCLASSROOMJOIN = 33;
    private static final int LAYOUT_FRAGMENTCLASSROOMLEAVE = 34;
    private static final int LAYOUT_FRAGMENTCLASSROOMMENU = 35;
    private static final int LAYOUT_FRAGMENTCONSENTMODESETTINGS = 36;
    private static final int LAYOUT_FRAGMENTCONVERSATIONGUIDE = 37;
    private static final int LAYOUT_FRAGMENTCONVERSATIONSPEED = 38;
    private static final int LAYOUT_FRAGMENTDEBUG = 39;
    private static final int LAYOUT_FRAGMENTDEBUGLESSONS = 40;
    private static final int LAYOUT_FRAGMENTDISCOUNTSUCCESS = 41;
    private static final int LAYOUT_FRAGMENTDKTOFFBOARDING = 42;
    private static final int LAYOUT_FRAGMENTDRAGANDDROP = 43;
    private static final int LAYOUT_FRAGMENTEXPRESSION = 44;
    private static final int LAYOUT_FRAGMENTEXPRESSIONLIST = 45;
    private static final int LAYOUT_FRAGMENTFAMILYPRODUCTINFO = 46;
    private static final int LAYOUT_FRAGMENTFILLTHEGAP = 47;
    private static final int LAYOUT_FRAGMENTFLASHCARD = 48;
    private static final int LAYOUT_FRAGMENTFLASHCARDBOTTOMSHEET = 49;
    private static final int LAYOUT_FRAGMENTFLASHCARDSPAGER = 50;
    /**
     * 51 is where block 1 begins: (51 - 1) / 50 = 1. For 50 the result is 49 / 50 = 0, so it stays
     * in block 0. The helper for 1 to 50 and the helper for 51 to 100 therefore split exactly
     * between 50 and 51.
     */
    private static final int LAYOUT_FRAGMENTIMAGEDESCRIPTOR = 51;
    private static final int LAYOUT_FRAGMENTINAPPMESSAGE = 52;
    private static final int LAYOUT_FRAGMENTINFO = 53;
    private static final int LAYOUT_FRAGMENTINSTITUTIONALLOGIN = 54;
    private static final int LAYOUT_FRAGMENTLANGUAGECHOOSER = 55;
    private static final int LAYOUT_FRAGMENTLANGUAGECORRECTION = 56;
    private static final int LAYOUT_FRAGMENTLEARN = 57;
    private static final int LAYOUT_FRAGMENTLEAVEREVIEW = 58;
    private static final int LAYOUT_FRAGMENTLESSONCONTENT = 59;
    private static final int LAYOUT_FRAGMENTLESSONINTRO = 60;
    private static final int LAYOUT_FRAGMENTLESSONITEMCONTAINER = 61;
    private static final int LAYOUT_FRAGMENTLESSONLOADING = 62;
    private static final int LAYOUT_FRAGMENTLESSONMENU = 63;
    private static final int LAYOUT_FRAGMENTLESSONRESULTSTREAK = 64;
    private static final int LAYOUT_FRAGMENTLESSONRESULTSUMMARY = 65;
    private static final int LAYOUT_FRAGMENTLESSONTRANSCRIPT = 66;
    private static final int LAYOUT_FRAGMENTLEVELCHOOSER = 67;
    private static final int LAYOUT_FRAGMENTMATCHTHEPAIRS = 68;
    private static final int LAYOUT_FRAGMENTMEMORYEXERCISE = 69;
    private static final int LAYOUT_FRAGMENTMICROPHONEPERMISSION = 70;
    private static final int LAYOUT_FRAGMENTODDONEOUT = 71;
    private static final int LAYOUT_FRAGMENTONBOARDINGITEM = 72;
    private static final int LAYOUT_FRAGMENTONBOARDINGITEMSCONTAINER = 73;
    private static final int LAYOUT_FRAGMENTONBOARDINGSALES = 74;
    private static final int LAYOUT_FRAGMENTORGANIZATIONLOGIN = 75;
    private static final int LAYOUT_FRAGMENTOTHERPACKAGES = 76;
    private static final int LAYOUT_FRAGMENTPARENTGATE = 77;
    private static final int LAYOUT_FRAGMENTPAYWALL = 78;
    private static final int LAYOUT_FRAGMENTPICTUREFINDER = 79;
    private static final int LAYOUT_FRAGMENTPRACTICE = 80;
    private static final int LAYOUT_FRAGMENTPRACTICEEXPRESSIONS = 81;
    private static final int LAYOUT_FRAGMENTPRACTICELESSONS = 82;
    private static final int LAYOUT_FRAGMENTPRODETAILS = 83;
    /**
     * FRAGMENTPROFILE is 85 and FRAGMENTPRONUNCIATION is 86, although both are declared before
     * FRAGMENTPROWELCOME, which is 84. The values agree with the lookup: 2131558540 maps to 84,
     * 2131558541 to 85 and 2131558542 to 86. Only the values must stay consistent with the table,
     * so the declaration order can stay as it is.
     */
    private static final int LAYOUT_FRAGMENTPROFILE = 85;
    private static final int LAYOUT_FRAGMENTPRONUNCIATION = 86;
    private static final int LAYOUT_FRAGMENTPROWELCOME = 84;
    private static final int LAYOUT_FRAGMENTSALES = 87;
    private static final int LAYOUT_FRAGMENTSEARCHLESSONS = 88;
    private static final int LAYOUT_FRAGMENTSETTINGS = 89;
    private static final int LAYOUT_FRAGMENTSHARESTREAK = 90;
    private static final int LAYOUT_FRAGMENTSHOP = 91;
    private static final int LAYOUT_FRAGMENTSINGLECHOICE = 92;
    private static final int LAYOUT_FRAGMENTSTOREERROR = 93;
    private static final int LAYOUT_FRAGMENTSTORYINTRO = 94;
    private static final int LAYOUT_FRAGMENTSTREAKCALENDAR = 95;
    private static final int LAYOUT_FRAGMENTSTREAKINFO = 96;
    private static final int LAYOUT_FRAGMENTSTREAKINTRO = 97;
    private static final int LAYOUT_FRAGMENTSTREAKWIDGETINTRO = 98;
    private static final int LAYOUT_FRAGMENTSTUDYPLAN = 99;
    private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 100;
    /**
     * First constant of block 2: (101 - 1) / 50 = 2. Internal numbers 101 to 150 are switched
     * inline in getDataBinder, not in a helper. Its case there is written as the literal 101,
     * which is the same value.
     */
    private static final int LAYOUT_FRAGMENTTHIRDPARTYLOGIN = 101;
    private static final int LAYOUT_FRAGMENTTIMERGIFT = 102;
    private static final int LAYOUT_FRAGMENTTRIALEXPLAINER = 103;
    private static final int LAYOUT_FRAGMENTUIMODESWITCHER = 104;
    private static final int LAYOUT_FRAGMENTUPDATEVERSION = 105;
    private static final int LAYOUT_FRAGMENTUSERPROGRESSSUMMARY = 106;
    private static final int LAYOUT_FRAGMENTWELCOME = 107;
    private static final int LAYOUT_FRAGMENTWORDPUZZLE = 108;
    private static final int LAYOUT_FRAGMENTYOUTUBECHOOSER = 109;
    private static final int LAYOUT_FULLSCREENLOADING = 110;
    private static final int LAYOUT_GRADIENTBADGE = 111;
    private static final int LAYOUT_HEADERSALESCARD = 112;
    private static final int LAYOUT_HEADERSTUDYPLAN = 113;
    private static final int LAYOUT_HUDSHIMMER = 114;
    private static final int LAYOUT_IMAGEWITHSHIMMER = 115;
    private static final int LAYOUT_ITEMADJACENTLEVEL = 116;
    private static final int LAYOUT_ITEMANSWERCARD = 117;
    private static final int LAYOUT_ITEMAPPFEEDBACK = 118;
    private static final int LAYOUT_ITEMASSIGNMENTEMPTY = 119;
    private static final int LAYOUT_ITEMASSIGNMENTGROUPHEADER = 120;
    private static final int LAYOUT_ITEMASSIGNMENTGROUPHEADERSHIMMER = 121;
    private static final int LAYOUT_ITEMASSIGNMENTTAG = 122;
    private static final int LAYOUT_ITEMAUTHENTICATIONBUTTON = 123;
    private static final int LAYOUT_ITEMCHATBOTEXERCISEMESSAGE = 124;
    private static final int LAYOUT_ITEMCHATBOTEXPRESSION = 125;
    private static final int LAYOUT_ITEMCHATBOTGOAL = 126;
    private static final int LAYOUT_ITEMCHATBOTHELPPLACEHOLDER = 127;
    private static final int LAYOUT_ITEMCHATBOTHELPTEXT = 128;
    private static final int LAYOUT_ITEMCHATBOTMESSAGE = 129;
    private static final int LAYOUT_ITEMCHATBOTMESSAGEIMAGE = 130;
    private static final int LAYOUT_ITEMCHATBOTREACHEDGOAL = 131;
    private static final int LAYOUT_ITEMCHATBOTSITUATIONSUMMARY = 132;
    private static final int LAYOUT_ITEMCHATBOTTYPING = 133;
    private static final int LAYOUT_ITEMCHATBOTUSERMESSAGE = 134;
    private static final int LAYOUT_ITEMCLASSROOMCLASS = 135;
    private static final int LAYOUT_ITEMCLASSROOMCLASSSHIMMER = 136;
    private static final int LAYOUT_ITEMCLASSROOMJOINBUTTON = 137;
    private static final int LAYOUT_ITEMCLASSROOMMENU = 138;
    private static final int LAYOUT_ITEMCONVERSATIONGROUP = 139;
    private static final int LAYOUT_ITEMCONVERSATIONGROUPSHIMMER = 140;
    private static final int LAYOUT_ITEMCONVERSATIONGUIDE = 141;
    private static final int LAYOUT_ITEMCONVERSATIONSPEED = 142;
    private static final int LAYOUT_ITEMDEBUGLESSON = 143;
    private static final int LAYOUT_ITEMDIVIDER = 144;
    private static final int LAYOUT_ITEMEXERCISEMESSAGEOPTION = 145;
    private static final int LAYOUT_ITEMEXERCISEMESSAGETITLE = 146;
    private static final int LAYOUT_ITEMEXPRESSION = 147;
    private static final int LAYOUT_ITEMEXPRESSIONCATEGORY = 148;
    private static final int LAYOUT_ITEMEXPRESSIONCATEGORYSHIMMER = 149;
    private static final int LAYOUT_ITEMEXPRESSIONDIVIDER = 150;
    /**
     * 151 opens block 3: (151 - 1) / 50 = 3. Block 3 ends at 200, because 199 / 50 is still 3
     * while 200 / 50 is 4.
     */
    private static final int LAYOUT_ITEMEXPRESSIONEMPTY = 151;
    private static final int LAYOUT_ITEMEXPRESSIONLOADING = 152;
    private static final int LAYOUT_ITEMEXPRESSIONSHIMMER = 153;
    private static final int LAYOUT_ITEMFUNUPDATE = 154;
    private static final int LAYOUT_ITEMIMPRESSUM = 155;
    private static final int LAYOUT_ITEMLEARNINGPROGRESS = 156;
    private static final int LAYOUT_ITEMLESSON = 157;
    private static final int LAYOUT_ITEMLESSONCONTENTHEADER = 158;
    private static final int LAYOUT_ITEMLESSONCONTENTTABLE = 159;
    private static final int LAYOUT_ITEMLESSONCONTENTTEXT = 160;
    private static final int LAYOUT_ITEMLESSONEMPTY = 161;
    private static final int LAYOUT_ITEMLESSONGROUP = 162;
    private static final int LAYOUT_ITEMLESSONGROUPSHIMMER = 163;
    private static final int LAYOUT_ITEMLESSONLOADING = 164;
    private static final int LAYOUT_ITEMLESSONSHIMMER = 165;
    private static final int LAYOUT_ITEMLEVELCONTENTHEADER = 166;
    private static final int LAYOUT_ITEMLEVELCONTENTHEADERSHIMMER = 167;
    private static final int LAYOUT_ITEMLEVELDROPDOWN = 168;
    private static final int LAYOUT_ITEMMEMORYCARD = 169;
    private static final int LAYOUT_ITEMMEMORYIMAGESOLUTION = 170;
    private static final int LAYOUT_ITEMMEMORYTRANSLATESOLUTION = 171;
    private static final int LAYOUT_ITEMMILESTONE = 172;
    private static final int LAYOUT_ITEMODDONEOUTANSWERCARD = 173;
    private static final int LAYOUT_ITEMONBOARDINGCTA = 174;
    private static final int LAYOUT_ITEMONBOARDINGHEADER = 175;
    private static final int LAYOUT_ITEMPAYWALLFAQROW = 176;
    private static final int LAYOUT_ITEMPAYWALLFEATURE = 177;
    private static final int LAYOUT_ITEMPAYWALLPACKAGE = 178;
    private static final int LAYOUT_ITEMPAYWALLPACKAGEHIGHLIGHTED = 179;
    private static final int LAYOUT_ITEMPAYWALLREVIEW = 180;
    private static final int LAYOUT_ITEMPAYWALLTRIALSTEP = 181;
    private static final int LAYOUT_ITEMPROFEATURE = 182;
    private static final int LAYOUT_ITEMQUESTIONCARD = 183;
    private static final int LAYOUT_ITEMSALESCARD = 184;
    private static final int LAYOUT_ITEMSALESPROFEATURE = 185;
    private static final int LAYOUT_ITEMSELECTABLE = 186;
    private static final int LAYOUT_ITEMSELECTABLESHIMMER = 187;
    private static final int LAYOUT_ITEMSETTINGSAUTHENTICATION = 188;
    private static final int LAYOUT_ITEMSETTINGSHEADER = 189;
    private static final int LAYOUT_ITEMSETTINGSLIST = 190;
    private static final int LAYOUT_ITEMSHOPFAQ = 191;
    private static final int LAYOUT_ITEMSHOPHEADERLAYOUT = 192;
    private static final int LAYOUT_ITEMSHOPPRODUCT = 193;
    private static final int LAYOUT_ITEMSHOPSUPPORT = 194;
    private static final int LAYOUT_ITEMSKILL = 195;
    private static final int LAYOUT_ITEMSTREAKDAY = 196;
    private static final int LAYOUT_ITEMSTREAKDAYLABEL = 197;
    private static final int LAYOUT_ITEMSTREAKDAYMASK = 198;
    private static final int LAYOUT_ITEMSTREAKGROUPACTIVE = 199;
    private static final int LAYOUT_ITEMSTREAKGROUPDEAD = 200;
    /**
     * 201 is the first number of block 4, since (201 - 1) / 50 = 4. The block runs to the last
     * constant, 224.
     */
    private static final int LAYOUT_ITEMSTREAKGROUPUNGROUPED = 201;
    private static final int LAYOUT_ITEMSTUDYPLAN = 202;
    private static final int LAYOUT_ITEMSUPPORT = 203;
    private static final int LAYOUT_ITEMTRIALEXPLAINER = 204;
    private static final int LAYOUT_LEARNTABSSHIMMER = 205;
    private static final int LAYOUT_LOADINGBUTTON = 206;
    private static final int LAYOUT_MATCHTHEPAIRSITEM = 207;
    private static final int LAYOUT_PAYWALLFAQVIEW = 208;
    private static final int LAYOUT_PAYWALLFINEPRINTVIEW = 209;
    private static final int LAYOUT_PAYWALLTRIALEXPLAINERVIEW = 210;
    private static final int LAYOUT_PRACTICEEXPRESSIONCOUNTER = 211;
    private static final int LAYOUT_PRACTICEVOCABULARYSTRENGTHHEADER = 212;
    private static final int LAYOUT_PROCARD = 213;
    private static final int LAYOUT_SALESTEXTSHIMMER = 214;
    private static final int LAYOUT_SEARCHBUTTON = 215;
    private static final int LAYOUT_TABLECELL = 216;
    private static final int LAYOUT_TIMERVIEW = 217;
    private static final int LAYOUT_TITLEDCHECKBOX = 218;
    private static final int LAYOUT_TOOLTIPCONTENTVIEW = 219;
    private static final int LAYOUT_USERINFOHEADER = 220;
    private static final int LAYOUT_USERINPUTVIEW = 221;
    private static final int LAYOUT_VALIDATIONINPUT = 222;
    private static final int LAYOUT_VIEWLEAVEREVIEW = 223;
    /**
     * The highest constant still lands in block 4: 224 - 1 = 223, and 223 / 50 = 4 in integer
     * division. Block 4 is the last block getDataBinder handles. A constant of 251 or more would
     * compute block 5, match no branch and reach the final return null.
     */
    private static final int LAYOUT_YOUTUBEPLAYERVIEW = 224;
    /**
     * Maps a layout id, the int getDataBinder receives, to the internal numbers above. The initial
     * capacity of 224 equals the number of puts in the static block. SparseIntArray keeps its keys
     * sorted and finds them by binary search. get(key) returns 0 for an absent key, which is why 0
     * is never stored as a value.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(224);

    static {
        // Runs once when the class is initialized, before any static helper or overridden method
        // can read the table. Keys are added in ascending order, so each put lands after the
        // current last key in the sorted arrays. Values rise by exactly one per entry, from 1 here
        // to 224 at the end, even where the keys jump.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558428, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558430, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558431, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558432, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558435, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558437, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558438, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558439, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558440, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558441, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558442, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558443, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558444, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558445, 18);
        // The key jumps from 2131558445 to 2131558455 while the value only steps from 18 to 19.
        // Any key in between, for example 2131558450, is absent. get returns 0 for it, and
        // getDataBinder returns null without reading the view tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558455, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558474, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558475, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558476, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558477, 23);
        // Another gap: 2131558478 is not a key, so 2131558477 maps to 23 and 2131558479 maps to
        // 24. The internal numbering does not skip a value at the gap.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558479, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558481, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558482, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558483, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558484, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558485, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558486, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558487, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558488, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558489, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558490, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558491, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558492, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558493, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558494, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558495, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558496, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558497, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558498, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558500, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558501, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558502, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558503, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558504, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558505, 49);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558506, 50);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558507, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558508, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558509, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558510, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558511, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558512, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558513, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558515, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558516, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558517, 61);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558518, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558519, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558520, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558521, 65);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558522, 66);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558523, 67);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558524, 68);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558525, 69);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558526, 70);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558527, 71);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558528, 72);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558529, 73);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558530, 74);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558531, 75);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558532, 76);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558533, 77);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558534, 78);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558535, 79);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558536, 80);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558537, 81);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558538, 82);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558539, 83);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558540, 84);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558541, 85);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, 86);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558543, 87);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558544, 88);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558545, 89);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558546, 90);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558547, 91);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558548, 92);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558549, 93);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558550, 94);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558551, 95);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558552, 96);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558553, 97);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558554, 98);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558555, 99);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558556, 100);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558557, 101);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558558, 102);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558559, 103);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558560, 104);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558561, 105);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558562, 106);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558563, 107);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558564, 108);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558565, 109);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558566, 110);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558567, 111);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558568, 112);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558569, 113);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558570, 114);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558571, 115);
        // 2131558571 maps to 115 and the next key, 2131558575, maps to 116. The three keys between
        // them are absent and resolve to 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558575, 116);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558576, 117);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558577, 118);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558578, 119);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558579, 120);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558580, 121);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558581, 122);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558582, 123);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558583, 124);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558584, 125);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558585, 126);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558586, 127);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558587, 128);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558588, 129);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558589, 130);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558590, 131);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558591, 132);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558592, 133);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558593, 134);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558594, 135);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558595, 136);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558596, 137);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558597, 138);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558598, 139);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558599, 140);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558600, 141);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558601, 142);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558602, 143);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558603, 144);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558604, 145);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558605, 146);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558606, 147);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558607, 148);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558608, 149);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558609, 150);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558610, 151);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558611, 152);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558612, 153);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558613, 154);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558614, 155);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558615, 156);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558616, 157);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558617, 158);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558618, 159);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558619, 160);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558620, 161);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558621, 162);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558622, 163);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558623, 164);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558624, 165);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558625, 166);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558626, 167);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558627, 168);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558628, 169);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558629, 170);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558630, 171);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558631, 172);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558632, 173);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558633, 174);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558634, 175);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558635, 176);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558636, 177);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558637, 178);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558638, 179);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558639, 180);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558640, 181);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558641, 182);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558642, 183);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558643, 184);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558644, 185);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558645, 186);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558646, 187);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558647, 188);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558648, 189);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558649, 190);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558650, 191);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558651, 192);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558652, 193);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558653, 194);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558654, 195);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558655, 196);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558656, 197);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558657, 198);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558658, 199);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558659, 200);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558660, 201);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558661, 202);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558662, 203);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558663, 204);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558664, 205);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558666, 206);
        // Values stay consecutive across larger key jumps: 2131558666 to 2131558672, then to
        // 2131558734. The internal numbers therefore remain dense for the block arithmetic, even
        // though the layout ids are not.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558672, 207);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558734, 208);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558735, 209);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558736, 210);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558737, 211);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558738, 212);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558739, 213);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558740, 214);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558741, 215);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558749, 216);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558750, 217);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558751, 218);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558752, 219);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558753, 220);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558754, 221);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558755, 222);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558756, 223);
        // Last entry: 2131558757 maps to 224, the highest internal number. (224 - 1) / 50 = 4
        // sends it to block 4 and the case for LAYOUT_YOUTUBEPLAYERVIEW.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558757, 224);
    }

    /**
     * Handles internal numbers 1 to 50 for getDataBinder's block 0. layoutId is the internal
     * number from INTERNAL_LAYOUT_ID_LOOKUP, not the layout id: passing 2131558428 matches no case
     * and returns null, while passing 1 reaches the activity_classroom case. getDataBinder rejects
     * a null tag before calling here. A direct caller passing null gets no NullPointerException
     * from the comparisons, because String.equals(null) is false, so the matching case throws
     * IllegalArgumentException.
     */
    public static ViewDataBinding getDataBinderForLayouts1To50(DataBindingComponent component, View view, int layoutId, Object tag) {
        // Each case either returns a new binding or throws, so no case falls through into the
        // next. Only numbers without a case reach default.
        switch (layoutId) {
            case LAYOUT_ACTIVITYCLASSROOM:
                // Worked trace: a root view with layout id 2131558428 looks up 1, and (1 - 1) / 50
                // = 0 picks this helper. This exact, case-sensitive comparison must then succeed.
                // The string literal is the receiver of equals, so a tag that is not a String,
                // such as an Integer, simply compares unequal.
                if ("layout/activity_classroom_0".equals(tag)) {
                    return new ActivityClassroomBinding(component, view);
                }
                // A tag that reaches a case but does not match ends here, for example
                // "layout/activity_dashboard_0" arriving with internal number 1.
                // SettingsCallbackAdapter.prependTo builds the message from the received tag and
                // the fixed text. The exception propagates out of getDataBinder to the caller that
                // asked for the binding.
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_classroom is invalid. Received: "));
            // The literal 2 equals LAYOUT_ACTIVITYDASHBOARD, so this is the dashboard case,
            // reached from layout id 2131558429.
            case 2:
                if ("layout/activity_dashboard_0".equals(tag)) {
                    // Here, as in many other cases, the class built does not follow the layout's
                    // name: activity_dashboard yields BottomNavBinding. The pairing written in
                    // each case is the only record of which binding belongs to which layout. When
                    // a binding class is renamed or replaced, this line is the place to change.
                    return new BottomNavBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_dashboard is invalid. Received: "));
            case LAYOUT_ACTIVITYDEBUG:
                if ("layout/activity_debug_0".equals(tag)) {
                    // activity_debug, internal number 3 from key 2131558430, is paired with
                    // FragmentHostBindingImpl. The constructor receives the same component and
                    // root view that every other case passes on.
                    return new FragmentHostBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_debug is invalid. Received: "));
            case LAYOUT_ACTIVITYEXPRESSIONLIST:
                if ("layout/activity_expression_list_0".equals(tag)) {
                    // activity_expression_list, 4 from key 2131558431, builds
                    // ActivityExpressionListBinding once the tag matches exactly.
                    return new ActivityExpressionListBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_expression_list is invalid. Received: "));
            case LAYOUT_ACTIVITYLESSON:
                if ("layout/activity_lesson_0".equals(tag)) {
                    // activity_lesson, internal number 7 from key 2131558434, builds
                    // LessonTimerBinding. The tag "layout/activity_lesson_0" must match character
                    // for character.
                    return new LessonTimerBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_lesson is invalid. Received: "));
            case LAYOUT_ACTIVITYONBOARDING:
                if ("layout/activity_onboarding_0".equals(tag)) {
                    // activity_onboarding, 8 from key 2131558435, builds FragmentContainerBinding.
                    return new FragmentContainerBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_onboarding is invalid. Received: "));
            case LAYOUT_ACTIVITYSEARCHLESSONS:
                if ("layout/activity_search_lessons_0".equals(tag)) {
                    // activity_search_lessons, 9 from key 2131558436, builds
                    // ActivitySearchLessonsBinding.
                    return new ActivitySearchLessonsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_search_lessons is invalid. Received: "));
            case LAYOUT_ACTIVITYSHOP:
                if ("layout/activity_shop_0".equals(tag)) {
                    // ActivityShopBinding is imported from the databinding package rather than
                    // app.databinding. The case itself works like the others and is reached from
                    // key 2131558438 through internal number 11.
                    return new ActivityShopBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for activity_shop is invalid. Received: "));
            case LAYOUT_ANSWERSVIEW:
                if ("layout/answers_view_0".equals(tag)) {
                    // answers_view, 15 from key 2131558442, builds AnswersViewBinding.
                    return new AnswersViewBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for answers_view is invalid. Received: "));
            case LAYOUT_AUDIOPLAYERVIEW:
                if ("layout/audio_player_view_0".equals(tag)) {
                    // audio_player_view, 17 from key 2131558444, builds PlayerControlBinding.
                    return new PlayerControlBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for audio_player_view is invalid. Received: "));
            case LAYOUT_AUTHENTICATIONBUTTON:
                if ("layout/authentication_button_0".equals(tag)) {
                    // authentication_button, 18 from key 2131558445, builds
                    // AuthenticationButtonBinding2. This is the last key before the first gap in
                    // the lookup.
                    return new AuthenticationButtonBinding2(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for authentication_button is invalid. Received: "));
            case LAYOUT_DISCOUNTCOUPON:
                if ("layout/discount_coupon_0".equals(tag)) {
                    // discount_coupon, internal number 20 from key 2131558474, builds
                    // ProductIntervalBinding. The constant and the tag follow the layout name; the
                    // class does not.
                    return new ProductIntervalBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for discount_coupon is invalid. Received: "));
            case LAYOUT_DRAGHANDLE:
                if ("layout/drag_handle_0".equals(tag)) {
                    // drag_handle, 22 from key 2131558476, builds DragHandleBinding.
                    return new DragHandleBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for drag_handle is invalid. Received: "));
            case LAYOUT_DROPDOWNNOTIFICATIONHUD:
                if ("layout/dropdown_notification_hud_0".equals(tag)) {
                    // dropdown_notification_hud, 23 from key 2131558477, builds ArticleBinding.
                    return new ArticleBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for dropdown_notification_hud is invalid. Received: "));
            case LAYOUT_EXPRESSIONFAVOURITEVIEW:
                if ("layout/expression_favourite_view_0".equals(tag)) {
                    // expression_favourite_view, 24 from key 2131558479, the first key after the
                    // gap at 2131558478.
                    return new ExpressionFavouriteViewBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for expression_favourite_view is invalid. Received: "));
            case LAYOUT_FLASHCARD:
                if ("layout/flash_card_0".equals(tag)) {
                    // flash_card (25, key 2131558481) builds FlashCardBinding3.
                    // fragment_flash_card (48) builds FragmentFlashCardBinding and
                    // fragment_flash_cards_pager (50) builds FlashCardBinding. These similar names
                    // are distinct classes, so each case must keep its own pairing.
                    return new FlashCardBinding3(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for flash_card is invalid. Received: "));
            case LAYOUT_FOOTERSALESCARD:
                if ("layout/footer_sales_card_0".equals(tag)) {
                    // footer_sales_card, 26 from key 2131558482, builds ImageCardBinding.
                    // header_study_plan in block 2 builds the separate class ImageCardBinding2.
                    return new ImageCardBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for footer_sales_card is invalid. Received: "));
            case LAYOUT_FOOTERSTUDYPLAN:
                if ("layout/footer_study_plan_0".equals(tag)) {
                    // footer_study_plan, 27 from key 2131558483, builds StudyPlanSummaryBinding.
                    // fragment_study_plan (99) uses StudyPlanBindingImpl instead.
                    return new StudyPlanSummaryBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for footer_study_plan is invalid. Received: "));
            case LAYOUT_FRAGMENTASSIGNMENTS:
                if ("layout/fragment_assignments_0".equals(tag)) {
                    // fragment_assignments, 28 from key 2131558484, builds RecyclerViewBinding2.
                    return new RecyclerViewBinding2(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_assignments is invalid. Received: "));
            case LAYOUT_FRAGMENTBLANKS:
                if ("layout/fragment_blanks_0".equals(tag)) {
                    return new FragmentBlanksBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_blanks is invalid. Received: "));
            case LAYOUT_FRAGMENTCHATBOT:
                if ("layout/fragment_chat_bot_0".equals(tag)) {
                    // fragment_chat_bot, 30 from key 2131558486, builds FragmentChatBotBinding.
                    return new FragmentChatBotBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_chat_bot is invalid. Received: "));
            case LAYOUT_FRAGMENTCHOICE:
                if ("layout/fragment_choice_0".equals(tag)) {
                    return new FragmentChoiceBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_choice is invalid. Received: "));
            case LAYOUT_FRAGMENTCLASSROOMCLASSLIST:
                if ("layout/fragment_classroom_class_list_0".equals(tag)) {
                    // The four classroom fragments use consecutive numbers 32 to 35 and
                    // consecutive keys 2131558488 to 2131558491, each with its own binding class.
                    return new FragmentClassroomClassListBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_classroom_class_list is invalid. Received: "));
            case LAYOUT_FRAGMENTCLASSROOMJOIN:
                if ("layout/fragment_classroom_join_0".equals(tag)) {
                    return new FragmentClassroomJoinBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_classroom_join is invalid. Received: "));
            case LAYOUT_FRAGMENTCLASSROOMLEAVE:
                if ("layout/fragment_classroom_leave_0".equals(tag)) {
                    return new FragmentClassroomLeaveBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_classroom_leave is invalid. Received: "));
            case LAYOUT_FRAGMENTCLASSROOMMENU:
                if ("layout/fragment_classroom_menu_0".equals(tag)) {
                    return new FragmentClassroomMenuBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_classroom_menu is invalid. Received: "));
            case LAYOUT_FRAGMENTCONVERSATIONGUIDE:
                if ("layout/fragment_conversation_guide_0".equals(tag)) {
                    // fragment_conversation_guide (37) builds ChatbotFragmentBinding, while
                    // fragment_chat_bot (30) builds FragmentChatBotBinding. A case is chosen by
                    // internal number and then checked by tag, so the class name never affects
                    // which case runs.
                    return new ChatbotFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_conversation_guide is invalid. Received: "));
            case LAYOUT_FRAGMENTCONVERSATIONSPEED:
                if ("layout/fragment_conversation_speed_0".equals(tag)) {
                    return new FragmentConversationSpeedBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_conversation_speed is invalid. Received: "));
            case LAYOUT_FRAGMENTDEBUG:
                if ("layout/fragment_debug_0".equals(tag)) {
                    // fragment_debug, internal number 39 from key 2131558495, builds
                    // ResultsLayoutBindingImpl. activity_debug at 3 uses a different class,
                    // FragmentHostBindingImpl.
                    return new ResultsLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_debug is invalid. Received: "));
            case LAYOUT_FRAGMENTDEBUGLESSONS:
                if ("layout/fragment_debug_lessons_0".equals(tag)) {
                    // fragment_debug_lessons, 40 from key 2131558496, builds
                    // RecyclerButtonBinding.
                    return new RecyclerButtonBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_debug_lessons is invalid. Received: "));
            case LAYOUT_FRAGMENTDISCOUNTSUCCESS:
                if ("layout/fragment_discount_success_0".equals(tag)) {
                    // fragment_discount_success, 41 from key 2131558497, builds
                    // ProductPurchaseBinding.
                    return new ProductPurchaseBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_discount_success is invalid. Received: "));
            case LAYOUT_FRAGMENTDKTOFFBOARDING:
                if ("layout/fragment_dkt_offboarding_0".equals(tag)) {
                    return new FragmentDktOffboardingBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_dkt_offboarding is invalid. Received: "));
            case LAYOUT_FRAGMENTDRAGANDDROP:
                if ("layout/fragment_drag_and_drop_0".equals(tag)) {
                    return new FragmentDragAndDropBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_drag_and_drop is invalid. Received: "));
            case LAYOUT_FRAGMENTEXPRESSION:
                if ("layout/fragment_expression_0".equals(tag)) {
                    // fragment_expression, 44 from key 2131558500, builds
                    // ExpressionLearningBinding. fragment_expression_list at 45 builds
                    // ExpressionListBinding.
                    return new ExpressionLearningBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_expression is invalid. Received: "));
            case LAYOUT_FRAGMENTEXPRESSIONLIST:
                if ("layout/fragment_expression_list_0".equals(tag)) {
                    return new ExpressionListBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_expression_list is invalid. Received: "));
            case LAYOUT_FRAGMENTFAMILYPRODUCTINFO:
                if ("layout/fragment_family_product_info_0".equals(tag)) {
                    return new FragmentFamilyProductInfoBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_family_product_info is invalid. Received: "));
            case LAYOUT_FRAGMENTFILLTHEGAP:
                if ("layout/fragment_fill_the_gap_0".equals(tag)) {
                    // fragment_fill_the_gap, 47 from key 2131558503, builds
                    // DalsaLixExerciseBinding.
                    return new DalsaLixExerciseBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_fill_the_gap is invalid. Received: "));
            case LAYOUT_FRAGMENTFLASHCARD:
                if ("layout/fragment_flash_card_0".equals(tag)) {
                    return new FragmentFlashCardBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_flash_card is invalid. Received: "));
            case LAYOUT_FRAGMENTFLASHCARDSPAGER:
                if ("layout/fragment_flash_cards_pager_0".equals(tag)) {
                    // Highest case of block 0: 50 from key 2131558506 gives (50 - 1) / 50 = 0, so
                    // it belongs here, not in the next helper. Moving this case to the other
                    // helper would make getDataBinder return null for this layout.
                    return new FlashCardBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_flash_cards_pager is invalid. Received: "));
            // Ends here with null instead of an exception: numbers 1 to 50 with no case above, and
            // any number outside 1 to 50 from a direct caller. getDataBinder returns that null
            // unchanged.
            default:
                return null;
        }
    }

    /**
     * Same contract as the helper for 1 to 50, for getDataBinder's block 1, internal numbers 51 to
     * 100. A number from another block, such as 101, matches no case and returns null. Callers
     * must do the block split themselves or go through getDataBinder.
     */
    public static ViewDataBinding getDataBinderForLayouts51To100(DataBindingComponent component, View view, int layoutId, Object tag) {
        // Switches on the internal number, never on the tag, so a correct tag with the wrong
        // number still throws. For example, tag "layout/fragment_learn_0" with number 58 reaches
        // the fragment_leave_review case and throws IllegalArgumentException.
        switch (layoutId) {
            case LAYOUT_FRAGMENTIMAGEDESCRIPTOR:
                if ("layout/fragment_image_descriptor_0".equals(tag)) {
                    // First case of block 1: key 2131558507 maps to 51, and (51 - 1) / 50 = 1.
                    // fragment_image_descriptor is therefore handled here and builds
                    // FlashcardFragmentBinding.
                    return new FlashcardFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_image_descriptor is invalid. Received: "));
            case LAYOUT_FRAGMENTINAPPMESSAGE:
                if ("layout/fragment_in_app_message_0".equals(tag)) {
                    // fragment_in_app_message, 52 from key 2131558508, builds
                    // FragmentInAppMessageBinding.
                    return new FragmentInAppMessageBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_in_app_message is invalid. Received: "));
            case LAYOUT_FRAGMENTINFO:
                if ("layout/fragment_info_0".equals(tag)) {
                    return new FragmentInfoBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_info is invalid. Received: "));
            case LAYOUT_FRAGMENTINSTITUTIONALLOGIN:
                if ("layout/fragment_institutional_login_0".equals(tag)) {
                    // fragment_institutional_login, 54 from key 2131558510, builds
                    // LoadingButtonsBinding.
                    return new LoadingButtonsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_institutional_login is invalid. Received: "));
            case LAYOUT_FRAGMENTLANGUAGECHOOSER:
                if ("layout/fragment_language_chooser_0".equals(tag)) {
                    // fragment_language_chooser, 55 from key 2131558511, builds
                    // LanguageChooserBinding.
                    return new LanguageChooserBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_language_chooser is invalid. Received: "));
            case LAYOUT_FRAGMENTLANGUAGECORRECTION:
                if ("layout/fragment_language_correction_0".equals(tag)) {
                    return new FragmentLanguageCorrectionBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_language_correction is invalid. Received: "));
            case LAYOUT_FRAGMENTLEARN:
                if ("layout/fragment_learn_0".equals(tag)) {
                    // Full trace: getLayoutId("layout/fragment_learn_0") gives 2131558513, and
                    // INTERNAL_LAYOUT_ID_LOOKUP turns that into 57. (57 - 1) / 50 = 1 selects this
                    // helper. With the same tag on the view, this line constructs
                    // LearnFragmentBindingImpl.
                    return new LearnFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_learn is invalid. Received: "));
            case LAYOUT_FRAGMENTLEAVEREVIEW:
                if ("layout/fragment_leave_review_0".equals(tag)) {
                    return new FragmentLeaveReviewBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_leave_review is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONCONTENT:
                if ("layout/fragment_lesson_content_0".equals(tag)) {
                    // fragment_lesson_content, 59 from key 2131558515, builds
                    // LessonContentBinding.
                    return new LessonContentBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_content is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONINTRO:
                if ("layout/fragment_lesson_intro_0".equals(tag)) {
                    return new FragmentLessonIntroBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_intro is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONITEMCONTAINER:
                if ("layout/fragment_lesson_item_container_0".equals(tag)) {
                    // fragment_lesson_item_container, 61 from key 2131558517, builds
                    // NotificationDetailBinding.
                    return new NotificationDetailBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_item_container is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONMENU:
                if ("layout/fragment_lesson_menu_0".equals(tag)) {
                    // fragment_lesson_menu, 63 from key 2131558519, builds
                    // FragmentDrariRiaBinding.
                    return new FragmentDrariRiaBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_menu is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONRESULTSTREAK:
                if ("layout/fragment_lesson_result_streak_0".equals(tag)) {
                    // fragment_lesson_result_streak, 64 from key 2131558520, builds
                    // ContentRevealBinding.
                    return new ContentRevealBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_result_streak is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONRESULTSUMMARY:
                if ("layout/fragment_lesson_result_summary_0".equals(tag)) {
                    return new LessonResultSummaryBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_result_summary is invalid. Received: "));
            case LAYOUT_FRAGMENTLESSONTRANSCRIPT:
                if ("layout/fragment_lesson_transcript_0".equals(tag)) {
                    // fragment_lesson_transcript, 66 from key 2131558522, builds
                    // FragmentRenleNexBinding.
                    return new FragmentRenleNexBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_lesson_transcript is invalid. Received: "));
            case LAYOUT_FRAGMENTLEVELCHOOSER:
                if ("layout/fragment_level_chooser_0".equals(tag)) {
                    // fragment_level_chooser, 67 from key 2131558523, builds PlacementTestBinding.
                    return new PlacementTestBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_level_chooser is invalid. Received: "));
            case LAYOUT_FRAGMENTMATCHTHEPAIRS:
                if ("layout/fragment_match_the_pairs_0".equals(tag)) {
                    // fragment_match_the_pairs (68, key 2131558524) builds
                    // FragmentSoldeLioBinding. Its list item match_the_pairs_item (207) builds
                    // SoldeLioItemBinding in block 4.
                    return new FragmentSoldeLioBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_match_the_pairs is invalid. Received: "));
            case LAYOUT_FRAGMENTMEMORYEXERCISE:
                if ("layout/fragment_memory_exercise_0".equals(tag)) {
                    return new FragmentMemoryExerciseBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_memory_exercise is invalid. Received: "));
            case LAYOUT_FRAGMENTMICROPHONEPERMISSION:
                if ("layout/fragment_microphone_permission_0".equals(tag)) {
                    // fragment_microphone_permission, 70 from key 2131558526, builds
                    // MicrophonePermissionBinding.
                    return new MicrophonePermissionBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_microphone_permission is invalid. Received: "));
            case LAYOUT_FRAGMENTODDONEOUT:
                if ("layout/fragment_odd_one_out_0".equals(tag)) {
                    return new OddOneOutBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_odd_one_out is invalid. Received: "));
            case LAYOUT_FRAGMENTONBOARDINGITEM:
                if ("layout/fragment_onboarding_item_0".equals(tag)) {
                    return new FragmentOnboardingItemBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_onboarding_item is invalid. Received: "));
            case LAYOUT_FRAGMENTONBOARDINGITEMSCONTAINER:
                if ("layout/fragment_onboarding_items_container_0".equals(tag)) {
                    // fragment_onboarding_items_container, 73 from key 2131558529, builds
                    // ToolbarFragmentBinding. fragment_onboarding_item at 72 has its own class.
                    return new ToolbarFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_onboarding_items_container is invalid. Received: "));
            case LAYOUT_FRAGMENTONBOARDINGSALES:
                if ("layout/fragment_onboarding_sales_0".equals(tag)) {
                    // fragment_onboarding_sales, 74 from key 2131558530, builds
                    // SalesSummaryBinding.
                    return new SalesSummaryBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_onboarding_sales is invalid. Received: "));
            case LAYOUT_FRAGMENTORGANIZATIONLOGIN:
                if ("layout/fragment_organization_login_0".equals(tag)) {
                    // fragment_organization_login, 75 from key 2131558531, builds
                    // LoginFormBinding.
                    return new LoginFormBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_organization_login is invalid. Received: "));
            case LAYOUT_FRAGMENTOTHERPACKAGES:
                if ("layout/fragment_other_packages_0".equals(tag)) {
                    // fragment_other_packages (76) builds PaywallBindingImpl, fragment_paywall
                    // (78) builds PaywallScreenBinding2, and item_paywall_package_highlighted
                    // (179) builds PaywallBinding. The three classes are separate, and each is
                    // tied to its case.
                    return new PaywallBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_other_packages is invalid. Received: "));
            case LAYOUT_FRAGMENTPARENTGATE:
                if ("layout/fragment_parent_gate_0".equals(tag)) {
                    // fragment_parent_gate, 77 from key 2131558533, builds ValidationFormBinding.
                    return new ValidationFormBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_parent_gate is invalid. Received: "));
            case LAYOUT_FRAGMENTPAYWALL:
                if ("layout/fragment_paywall_0".equals(tag)) {
                    return new PaywallScreenBinding2(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_paywall is invalid. Received: "));
            case LAYOUT_FRAGMENTPICTUREFINDER:
                if ("layout/fragment_picture_finder_0".equals(tag)) {
                    // fragment_picture_finder, 79 from key 2131558535, builds
                    // CalroRelExerciseBinding.
                    return new CalroRelExerciseBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_picture_finder is invalid. Received: "));
            case LAYOUT_FRAGMENTPRACTICE:
                if ("layout/fragment_practice_0".equals(tag)) {
                    // fragment_practice, 80 from key 2131558536, builds ViewPagerTabBinding.
                    return new ViewPagerTabBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_practice is invalid. Received: "));
            case LAYOUT_FRAGMENTPRACTICEEXPRESSIONS:
                if ("layout/fragment_practice_expressions_0".equals(tag)) {
                    return new FragmentPracticeExpressionsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_practice_expressions is invalid. Received: "));
            case LAYOUT_FRAGMENTPRACTICELESSONS:
                if ("layout/fragment_practice_lessons_0".equals(tag)) {
                    return new FragmentPracticeLessonsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_practice_lessons is invalid. Received: "));
            case LAYOUT_FRAGMENTPRODETAILS:
                if ("layout/fragment_pro_details_0".equals(tag)) {
                    // fragment_pro_details, 83 from key 2131558539, builds SubscriptionBinding.
                    return new SubscriptionBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_pro_details is invalid. Received: "));
            // The next three cases run 84, 85, 86 by value, matching keys 2131558540, 2131558541
            // and 2131558542, even though the constants were declared in a different order. Case
            // order in a switch does not affect which case runs.
            case LAYOUT_FRAGMENTPROWELCOME:
                if ("layout/fragment_pro_welcome_0".equals(tag)) {
                    return new FragmentProWelcomeBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_pro_welcome is invalid. Received: "));
            case LAYOUT_FRAGMENTPROFILE:
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_profile is invalid. Received: "));
            case LAYOUT_FRAGMENTPRONUNCIATION:
                if ("layout/fragment_pronunciation_0".equals(tag)) {
                    return new FragmentPronunciationBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_pronunciation is invalid. Received: "));
            case LAYOUT_FRAGMENTSALES:
                if ("layout/fragment_sales_0".equals(tag)) {
                    return new FragmentSalesBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_sales is invalid. Received: "));
            case LAYOUT_FRAGMENTSEARCHLESSONS:
                if ("layout/fragment_search_lessons_0".equals(tag)) {
                    // fragment_search_lessons (88, key 2131558544) builds PracticeSearchBinding.
                    // activity_search_lessons in block 0 uses ActivitySearchLessonsBinding.
                    return new PracticeSearchBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_search_lessons is invalid. Received: "));
            case LAYOUT_FRAGMENTSHARESTREAK:
                if ("layout/fragment_share_streak_0".equals(tag)) {
                    // fragment_share_streak, 90 from key 2131558546, builds StreakRewardBinding.
                    return new StreakRewardBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_share_streak is invalid. Received: "));
            case LAYOUT_FRAGMENTSHOP:
                if ("layout/fragment_shop_0".equals(tag)) {
                    // fragment_shop (91, key 2131558547) builds PriceSummaryBinding. activity_shop
                    // in block 0 uses ActivityShopBinding.
                    return new PriceSummaryBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_shop is invalid. Received: "));
            case LAYOUT_FRAGMENTSINGLECHOICE:
                if ("layout/fragment_single_choice_0".equals(tag)) {
                    return new FragmentSingleChoiceBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_single_choice is invalid. Received: "));
            case LAYOUT_FRAGMENTSTOREERROR:
                if ("layout/fragment_store_error_0".equals(tag)) {
                    return new FragmentStoreErrorBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_store_error is invalid. Received: "));
            case LAYOUT_FRAGMENTSTORYINTRO:
                if ("layout/fragment_story_intro_0".equals(tag)) {
                    // fragment_story_intro, 94 from key 2131558550, builds StoryIntroBinding.
                    return new StoryIntroBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_story_intro is invalid. Received: "));
            case LAYOUT_FRAGMENTSTREAKCALENDAR:
                if ("layout/fragment_streak_calendar_0".equals(tag)) {
                    return new StreakCardBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_streak_calendar is invalid. Received: "));
            case LAYOUT_FRAGMENTSTREAKINFO:
                if ("layout/fragment_streak_info_0".equals(tag)) {
                    return new FragmentStreakInfoBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_streak_info is invalid. Received: "));
            case LAYOUT_FRAGMENTSTREAKINTRO:
                if ("layout/fragment_streak_intro_0".equals(tag)) {
                    return new StreakCalendarBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_streak_intro is invalid. Received: "));
            case LAYOUT_FRAGMENTSTREAKWIDGETINTRO:
                if ("layout/fragment_streak_widget_intro_0".equals(tag)) {
                    return new FragmentStreakWidgetIntroBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_streak_widget_intro is invalid. Received: "));
            case LAYOUT_FRAGMENTSTUDYPLAN:
                if ("layout/fragment_study_plan_0".equals(tag)) {
                    // fragment_study_plan, 99 from key 2131558555, builds StudyPlanBindingImpl.
                    return new StudyPlanBindingImpl(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_study_plan is invalid. Received: "));
            case LAYOUT_FRAGMENTTERMSANDCONDITIONS:
                if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
                    // Highest case of block 1: 100 from key 2131558556 gives 99 / 50 = 1. Number
                    // 101, next in the lookup, gives 100 / 50 = 2 and is handled inline in
                    // getDataBinder instead.
                    return new TermsAndConditionsBinding(component, view);
                }
                throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for fragment_terms_and_conditions is invalid. Received: "));
            // Reached for numbers 51 to 100 that have no case and for out-of-range numbers from a
            // direct caller. The null goes back through getDataBinder unchanged.
            default:
                return null;
        }
    }

    /**
     * Lists the other mappers that belong with this one. A new ArrayList is built on every call,
     * so a caller may change the returned list without affecting later calls.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        // Uses the fully qualified name because that mapper's simple name, DataBinderMapperImpl,
        // is the same as this class's. An import of it would clash with the class being declared.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Main entry point for a single root view. It turns the layout id into an internal number,
     * requires a non-null tag, computes the block of 50, then runs that block's switch. It returns
     * null for unknown layout ids and for numbers with no case. It throws RuntimeException for an
     * untagged view and IllegalArgumentException when the tag differs from the case's string. The
     * DataBindingComponent parameter, named mapper, goes unchanged into each binding constructor.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // SparseIntArray.get returns 0 when layoutId is not a key. An unknown id such as
        // 2131558450 yields 0 here, and every known id yields a number from 1 to 224.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The guard runs before view is touched, so an unknown layout id returns null at the end
        // even when view is null or untagged. Only known ids require a tag.
        if (localizedLayoutId > 0) {
            // View.getTag() reads the tag set on the root view. The switches compare it as it is,
            // without a cast, so it may be any Object.
            Object tag = view.getTag();
            if (tag == null) {
                // Thrown before the block is chosen, so no binding is constructed for an untagged
                // view. This is a plain RuntimeException, unlike the IllegalArgumentException used
                // when a tag is present but wrong, so the two failures can be told apart.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in blocks of 50 internal ids.
            int block = (localizedLayoutId - 1) / 50;
            // Block 0 covers 1 to 50 because (n - 1) / 50 is 0 exactly for those values.
            // Subtracting 1 first keeps 50 in this block; without it, 50 / 50 would be 1.
            if (block == 0) {
                return getDataBinderForLayouts1To50(mapper, view, localizedLayoutId, tag);
            }
            // Block 1, numbers 51 to 100, goes to the second static helper. As with block 0, its
            // result is returned directly, including a null from its default branch.
            if (block == 1) {
                return getDataBinderForLayouts51To100(mapper, view, localizedLayoutId, tag);
            }
            // Block 2, numbers 101 to 150, is switched inline. Unlike the other blocks, it stores
            // the result in a local and leaves the switch with break. Every path either throws or
            // reaches the single return after the switch.
            if (block == 2) {
                // Definitely assigned on every path that reaches the return: each case assigns
                // before break or throws, and the default assigns null. That is what lets the
                // compiler accept the later return.
                ViewDataBinding binding;
                switch (localizedLayoutId) {
                    // The literal 101 is the value of LAYOUT_FRAGMENTTHIRDPARTYLOGIN. Key
                    // 2131558557 maps to it, and (101 - 1) / 50 = 2 makes this the first case of
                    // the block.
                    case 101:
                        if ("layout/fragment_third_party_login_0".equals(tag)) {
                            binding = new ThirdPartyLoginBinding(mapper, view);
                            // break jumps past the remaining cases to return binding. Without it,
                            // control would fall into the fragment_timer_gift case, fail that tag
                            // comparison and throw, even though a binding had already been built.
                            break;
                        } else {
                            // Throwing from the else leaves binding unassigned on this path. That
                            // is allowed because the path never reaches the return.
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_third_party_login is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTTIMERGIFT:
                        if ("layout/fragment_timer_gift_0".equals(tag)) {
                            // fragment_timer_gift, 102 from key 2131558558, builds
                            // ResultBindingImpl.
                            binding = new ResultBindingImpl(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_timer_gift is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTTRIALEXPLAINER:
                        if ("layout/fragment_trial_explainer_0".equals(tag)) {
                            // fragment_trial_explainer, 103 from key 2131558559, builds
                            // TrialScreenBinding. item_trial_explainer in block 4 builds
                            // ItemInfoBindingImpl.
                            binding = new TrialScreenBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_trial_explainer is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTUIMODESWITCHER:
                        if ("layout/fragment_ui_mode_switcher_0".equals(tag)) {
                            // fragment_ui_mode_switcher, 104 from key 2131558560, builds
                            // SaveButtonScreenBinding.
                            binding = new SaveButtonScreenBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_ui_mode_switcher is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTUPDATEVERSION:
                        if ("layout/fragment_update_version_0".equals(tag)) {
                            // fragment_update_version, 105 from key 2131558561, builds
                            // PrimaryButtonBinding.
                            binding = new PrimaryButtonBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_update_version is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTUSERPROGRESSSUMMARY:
                        if ("layout/fragment_user_progress_summary_0".equals(tag)) {
                            // fragment_user_progress_summary, 106 from key 2131558562, builds
                            // DrariNexBinding.
                            binding = new DrariNexBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_user_progress_summary is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTWELCOME:
                        if ("layout/fragment_welcome_0".equals(tag)) {
                            // fragment_welcome, 107 from key 2131558563, builds
                            // LoginOptionsBinding.
                            binding = new LoginOptionsBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_welcome is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTWORDPUZZLE:
                        if ("layout/fragment_word_puzzle_0".equals(tag)) {
                            // fragment_word_puzzle, 108 from key 2131558564, builds
                            // FragmentZalroVoBinding.
                            binding = new FragmentZalroVoBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_word_puzzle is invalid. Received: "));
                        }
                    case LAYOUT_FRAGMENTYOUTUBECHOOSER:
                        if ("layout/fragment_youtube_chooser_0".equals(tag)) {
                            // fragment_youtube_chooser (109) builds FragmentYoutubeChooserBinding.
                            // youtube_player_view (224) in block 4 builds DalsaLixVideoBinding.
                            binding = new FragmentYoutubeChooserBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for fragment_youtube_chooser is invalid. Received: "));
                        }
                    case LAYOUT_FULLSCREENLOADING:
                        if ("layout/full_screen_loading_0".equals(tag)) {
                            // full_screen_loading, 110 from key 2131558566, builds
                            // FullScreenLoadingBinding.
                            binding = new FullScreenLoadingBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for full_screen_loading is invalid. Received: "));
                        }
                    case LAYOUT_GRADIENTBADGE:
                        if ("layout/gradient_badge_0".equals(tag)) {
                            // gradient_badge, 111 from key 2131558567, builds
                            // GradientBadgeBinding2.
                            binding = new GradientBadgeBinding2(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for gradient_badge is invalid. Received: "));
                        }
                    case LAYOUT_HEADERSALESCARD:
                        if ("layout/header_sales_card_0".equals(tag)) {
                            // header_sales_card, 112 from key 2131558568, builds
                            // HeaderCardBinding. footer_sales_card (26) builds ImageCardBinding.
                            binding = new HeaderCardBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for header_sales_card is invalid. Received: "));
                        }
                    case LAYOUT_HEADERSTUDYPLAN:
                        if ("layout/header_study_plan_0".equals(tag)) {
                            // header_study_plan (113) builds ImageCardBinding2, whereas
                            // footer_sales_card (26) builds ImageCardBinding. The trailing 2 marks
                            // a different class, not a variant of the same one.
                            binding = new ImageCardBinding2(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for header_study_plan is invalid. Received: "));
                        }
                    case LAYOUT_HUDSHIMMER:
                        if ("layout/hud_shimmer_0".equals(tag)) {
                            binding = new HudShimmerBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for hud_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_IMAGEWITHSHIMMER:
                        if ("layout/image_with_shimmer_0".equals(tag)) {
                            // image_with_shimmer, 115 from key 2131558571, builds
                            // ImageWithShimmerBinding2. This is the last key before the gap up to
                            // 2131558575.
                            binding = new ImageWithShimmerBinding2(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for image_with_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_ITEMADJACENTLEVEL:
                        if ("layout/item_adjacent_level_0".equals(tag)) {
                            // item_adjacent_level, 116 from key 2131558575, is the first number
                            // after the gap that follows 2131558571. The gap does not shift the
                            // numbering, so the case still uses 116.
                            binding = new ToggleRowBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_adjacent_level is invalid. Received: "));
                        }
                    case LAYOUT_ITEMANSWERCARD:
                        if ("layout/item_answer_card_0".equals(tag)) {
                            // item_answer_card, 117 from key 2131558576, builds
                            // ProgressLayoutBindingImpl.
                            binding = new ProgressLayoutBindingImpl(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_answer_card is invalid. Received: "));
                        }
                    case LAYOUT_ITEMASSIGNMENTEMPTY:
                        if ("layout/item_assignment_empty_0".equals(tag)) {
                            binding = new ItemAssignmentEmptyBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_assignment_empty is invalid. Received: "));
                        }
                    case LAYOUT_ITEMASSIGNMENTGROUPHEADER:
                        if ("layout/item_assignment_group_header_0".equals(tag)) {
                            binding = new ItemAssignmentGroupHeaderBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_assignment_group_header is invalid. Received: "));
                        }
                    case LAYOUT_ITEMASSIGNMENTGROUPHEADERSHIMMER:
                        if ("layout/item_assignment_group_header_shimmer_0".equals(tag)) {
                            binding = new ItemAssignmentGroupHeaderShimmerBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_assignment_group_header_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_ITEMASSIGNMENTTAG:
                        if ("layout/item_assignment_tag_0".equals(tag)) {
                            binding = new ItemAssignmentTagBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_assignment_tag is invalid. Received: "));
                        }
                    case LAYOUT_ITEMAUTHENTICATIONBUTTON:
                        if ("layout/item_authentication_button_0".equals(tag)) {
                            // item_authentication_button (123, key 2131558582) builds
                            // AuthenticationBinding. authentication_button (18) in block 0 builds
                            // AuthenticationButtonBinding2.
                            binding = new AuthenticationBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_authentication_button is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTEXERCISEMESSAGE:
                        if ("layout/item_chatbot_exercise_message_0".equals(tag)) {
                            binding = new ItemChatbotExerciseMessageBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_exercise_message is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTEXPRESSION:
                        if ("layout/item_chatbot_expression_0".equals(tag)) {
                            // item_chatbot_expression, 125 from key 2131558584, builds
                            // ChatbotExpressionBinding2.
                            binding = new ChatbotExpressionBinding2(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_expression is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTGOAL:
                        if ("layout/item_chatbot_goal_0".equals(tag)) {
                            // item_chatbot_goal, 126 from key 2131558585, builds
                            // ChatbotGoalBinding2.
                            binding = new ChatbotGoalBinding2(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_goal is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTHELPPLACEHOLDER:
                        if ("layout/item_chatbot_help_placeholder_0".equals(tag)) {
                            // item_chatbot_help_placeholder, 127 from key 2131558586, builds
                            // ShimmerPlaceholderBinding.
                            binding = new ShimmerPlaceholderBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_help_placeholder is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTHELPTEXT:
                        if ("layout/item_chatbot_help_text_0".equals(tag)) {
                            binding = new ItemChatbotHelpTextBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_help_text is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTMESSAGE:
                        if ("layout/item_chatbot_message_0".equals(tag)) {
                            // item_chatbot_message (129) builds ShimmerLayoutBinding, while
                            // item_memory_image_solution (170) builds ShimmerLayoutBindingImpl.
                            // They are two distinct classes.
                            binding = new ShimmerLayoutBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_message is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTMESSAGEIMAGE:
                        if ("layout/item_chatbot_message_image_0".equals(tag)) {
                            // item_chatbot_message_image, 130 from key 2131558589, builds
                            // ShimmerImagesBinding.
                            binding = new ShimmerImagesBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_message_image is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTREACHEDGOAL:
                        if ("layout/item_chatbot_reached_goal_0".equals(tag)) {
                            // item_chatbot_reached_goal, 131 from key 2131558590, builds
                            // MultiFrameBinding.
                            binding = new MultiFrameBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_reached_goal is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTTYPING:
                        if ("layout/item_chatbot_typing_0".equals(tag)) {
                            binding = new ItemChatbotTypingBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_typing is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCHATBOTUSERMESSAGE:
                        if ("layout/item_chatbot_user_message_0".equals(tag)) {
                            binding = new ItemChatbotUserMessageBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_chatbot_user_message is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCLASSROOMCLASS:
                        if ("layout/item_classroom_class_0".equals(tag)) {
                            // item_classroom_class, 135 from key 2131558594, builds
                            // ClassListItemBinding.
                            binding = new ClassListItemBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_classroom_class is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCLASSROOMCLASSSHIMMER:
                        if ("layout/item_classroom_class_shimmer_0".equals(tag)) {
                            binding = new ItemClassroomClassShimmerBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_classroom_class_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCLASSROOMJOINBUTTON:
                        if ("layout/item_classroom_join_button_0".equals(tag)) {
                            binding = new ItemClassroomJoinButtonBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_classroom_join_button is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCLASSROOMMENU:
                        if ("layout/item_classroom_menu_0".equals(tag)) {
                            // item_classroom_menu, 138 from key 2131558597, builds
                            // ArrowItemBinding.
                            binding = new ArrowItemBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_classroom_menu is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCONVERSATIONGROUP:
                        if ("layout/item_conversation_group_0".equals(tag)) {
                            binding = new ItemConversationGroupBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_conversation_group is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCONVERSATIONGROUPSHIMMER:
                        if ("layout/item_conversation_group_shimmer_0".equals(tag)) {
                            binding = new ItemConversationGroupShimmerBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_conversation_group_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCONVERSATIONGUIDE:
                        if ("layout/item_conversation_guide_0".equals(tag)) {
                            binding = new ItemConversationGuideBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_conversation_guide is invalid. Received: "));
                        }
                    case LAYOUT_ITEMCONVERSATIONSPEED:
                        if ("layout/item_conversation_speed_0".equals(tag)) {
                            binding = new ItemConversationSpeedBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_conversation_speed is invalid. Received: "));
                        }
                    case LAYOUT_ITEMDEBUGLESSON:
                        if ("layout/item_debug_lesson_0".equals(tag)) {
                            // item_debug_lesson, 143 from key 2131558602, builds
                            // CheckableItemBindingImpl.
                            binding = new CheckableItemBindingImpl(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_debug_lesson is invalid. Received: "));
                        }
                    case LAYOUT_ITEMDIVIDER:
                        if ("layout/item_divider_0".equals(tag)) {
                            // item_divider, 144 from key 2131558603, builds ColorViewBinding.
                            // item_expression_divider at 150 has its own class.
                            binding = new ColorViewBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_divider is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXERCISEMESSAGEOPTION:
                        if ("layout/item_exercise_message_option_0".equals(tag)) {
                            binding = new ItemExerciseMessageOptionBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_exercise_message_option is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXPRESSION:
                        if ("layout/item_expression_0".equals(tag)) {
                            // item_expression, 147 from key 2131558606, builds ExpressionBinding.
                            binding = new ExpressionBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_expression is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXPRESSIONCATEGORY:
                        if ("layout/item_expression_category_0".equals(tag)) {
                            binding = new ItemExpressionCategoryBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_expression_category is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXPRESSIONCATEGORYSHIMMER:
                        if ("layout/item_expression_category_shimmer_0".equals(tag)) {
                            // item_expression_category_shimmer (149) builds ShimmerLoadingBinding.
                            // item_lesson_shimmer (165) in block 3 builds ShimmerLoadingBinding2.
                            binding = new ShimmerLoadingBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_expression_category_shimmer is invalid. Received: "));
                        }
                    case LAYOUT_ITEMEXPRESSIONDIVIDER:
                        if ("layout/item_expression_divider_0".equals(tag)) {
                            // Highest case of block 2: item_expression_divider, 150 from key
                            // 2131558609, since (150 - 1) / 50 = 2. The next key, 2131558610, maps
                            // to 151 and belongs to block 3.
                            binding = new ItemExpressionDividerBinding(mapper, view);
                            break;
                        } else {
                            throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag,
                                    "The tag for item_expression_divider is invalid. Received: "));
                        }
                    // Numbers 101 to 150 without a case land here. binding becomes null, break
                    // leaves the switch, and the method returns null, as the helpers do.
                    default:
                        binding = null;
                        break;
                }
                // Single exit for block 2. It is reached only by a successful case or the default,
                // never after a throw.
                return binding;
            }
            // Block 3, numbers 151 to 200, returns from each case directly, the same shape as the
            // static helpers.
            if (block == 3) {
                switch (localizedLayoutId) {
                    case LAYOUT_ITEMEXPRESSIONEMPTY:
                        if ("layout/item_expression_empty_0".equals(tag)) {
                            // First case of block 3: key 2131558610 maps to 151, and (151 - 1) /
                            // 50 = 3.
                            return new ItemExpressionEmptyBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_expression_empty is invalid. Received: "));
                    case LAYOUT_ITEMEXPRESSIONLOADING:
                        if ("layout/item_expression_loading_0".equals(tag)) {
                            // item_expression_loading, 152 from key 2131558611, builds
                            // CircularProgressBindingImpl.
                            return new CircularProgressBindingImpl(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_expression_loading is invalid. Received: "));
                    case LAYOUT_ITEMEXPRESSIONSHIMMER:
                        if ("layout/item_expression_shimmer_0".equals(tag)) {
                            return new ItemExpressionShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_expression_shimmer is invalid. Received: "));
                    case LAYOUT_ITEMFUNUPDATE:
                        if ("layout/item_fun_update_0".equals(tag)) {
                            return new ItemFunUpdateBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_fun_update is invalid. Received: "));
                    case LAYOUT_ITEMIMPRESSUM:
                        if ("layout/item_impressum_0".equals(tag)) {
                            // item_impressum, 155 from key 2131558614, builds
                            // ProfileHeaderBindingImpl.
                            return new ProfileHeaderBindingImpl(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_impressum is invalid. Received: "));
                    case LAYOUT_ITEMLEARNINGPROGRESS:
                        if ("layout/item_learning_progress_0".equals(tag)) {
                            // item_learning_progress, 156 from key 2131558615, builds
                            // CardItemBinding.
                            return new CardItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_learning_progress is invalid. Received: "));
                    case LAYOUT_ITEMLESSON:
                        if ("layout/item_lesson_0".equals(tag)) {
                            // item_lesson, 157 from key 2131558616, builds LessonCardBinding2.
                            return new LessonCardBinding2(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson is invalid. Received: "));
                    case LAYOUT_ITEMLESSONCONTENTHEADER:
                        if ("layout/item_lesson_content_header_0".equals(tag)) {
                            // item_lesson_content_header, 158 from key 2131558617, builds
                            // ProgressItemBinding.
                            return new ProgressItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_content_header is invalid. Received: "));
                    case LAYOUT_ITEMLESSONCONTENTTABLE:
                        if ("layout/item_lesson_content_table_0".equals(tag)) {
                            return new ItemLessonContentTableBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_content_table is invalid. Received: "));
                    case LAYOUT_ITEMLESSONCONTENTTEXT:
                        if ("layout/item_lesson_content_text_0".equals(tag)) {
                            return new ItemLessonContentTextBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_content_text is invalid. Received: "));
                    case LAYOUT_ITEMLESSONEMPTY:
                        if ("layout/item_lesson_empty_0".equals(tag)) {
                            return new ItemLessonEmptyBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_empty is invalid. Received: "));
                    case LAYOUT_ITEMLESSONGROUP:
                        if ("layout/item_lesson_group_0".equals(tag)) {
                            // item_lesson_group, 162 from key 2131558621, builds
                            // LessonGroupBinding.
                            return new LessonGroupBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_group is invalid. Received: "));
                    case LAYOUT_ITEMLESSONGROUPSHIMMER:
                        if ("layout/item_lesson_group_shimmer_0".equals(tag)) {
                            return new ItemLessonGroupShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_group_shimmer is invalid. Received: "));
                    case LAYOUT_ITEMLESSONLOADING:
                        if ("layout/item_lesson_loading_0".equals(tag)) {
                            return new ItemLessonLoadingBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_loading is invalid. Received: "));
                    case LAYOUT_ITEMLESSONSHIMMER:
                        if ("layout/item_lesson_shimmer_0".equals(tag)) {
                            // item_lesson_shimmer (165) builds ShimmerLoadingBinding2.
                            // item_expression_category_shimmer (149) in block 2 builds
                            // ShimmerLoadingBinding.
                            return new ShimmerLoadingBinding2(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_lesson_shimmer is invalid. Received: "));
                    case LAYOUT_ITEMLEVELCONTENTHEADER:
                        if ("layout/item_level_content_header_0".equals(tag)) {
                            return new ItemLevelContentHeaderBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_level_content_header is invalid. Received: "));
                    case LAYOUT_ITEMLEVELCONTENTHEADERSHIMMER:
                        if ("layout/item_level_content_header_shimmer_0".equals(tag)) {
                            return new ItemLevelContentHeaderShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_level_content_header_shimmer is invalid. Received: "));
                    case LAYOUT_ITEMLEVELDROPDOWN:
                        if ("layout/item_level_dropdown_0".equals(tag)) {
                            // item_level_dropdown, 168 from key 2131558627, builds
                            // LevelNameBinding.
                            return new LevelNameBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_level_dropdown is invalid. Received: "));
                    case LAYOUT_ITEMMEMORYCARD:
                        if ("layout/item_memory_card_0".equals(tag)) {
                            return new MemoryCardBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_memory_card is invalid. Received: "));
                    case LAYOUT_ITEMMEMORYIMAGESOLUTION:
                        if ("layout/item_memory_image_solution_0".equals(tag)) {
                            // item_memory_image_solution, 170 from key 2131558629, builds
                            // ShimmerLayoutBindingImpl.
                            return new ShimmerLayoutBindingImpl(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_memory_image_solution is invalid. Received: "));
                    case LAYOUT_ITEMMEMORYTRANSLATESOLUTION:
                        if ("layout/item_memory_translate_solution_0".equals(tag)) {
                            return new ItemMemoryTranslateSolutionBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_memory_translate_solution is invalid. Received: "));
                    case LAYOUT_ITEMMILESTONE:
                        if ("layout/item_milestone_0".equals(tag)) {
                            // item_milestone, 172 from key 2131558631, builds BannerTextBinding.
                            return new BannerTextBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_milestone is invalid. Received: "));
                    case LAYOUT_ITEMONBOARDINGCTA:
                        if ("layout/item_onboarding_cta_0".equals(tag)) {
                            return new OnboardingCtaBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_onboarding_cta is invalid. Received: "));
                    case LAYOUT_ITEMONBOARDINGHEADER:
                        if ("layout/item_onboarding_header_0".equals(tag)) {
                            return new ItemOnboardingHeaderBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_onboarding_header is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLFAQROW:
                        if ("layout/item_paywall_faq_row_0".equals(tag)) {
                            return new ItemPaywallFaqRowBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_faq_row is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLFEATURE:
                        if ("layout/item_paywall_feature_0".equals(tag)) {
                            return new ItemPaywallFeatureBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_feature is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLPACKAGE:
                        if ("layout/item_paywall_package_0".equals(tag)) {
                            // item_paywall_package, 178 from key 2131558637, builds
                            // ExerciseItemBinding.
                            return new ExerciseItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_package is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLPACKAGEHIGHLIGHTED:
                        if ("layout/item_paywall_package_highlighted_0".equals(tag)) {
                            return new PaywallBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_package_highlighted is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLREVIEW:
                        if ("layout/item_paywall_review_0".equals(tag)) {
                            // item_paywall_review, 180 from key 2131558639, builds
                            // CounterTextBinding.
                            return new CounterTextBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_review is invalid. Received: "));
                    case LAYOUT_ITEMPAYWALLTRIALSTEP:
                        if ("layout/item_paywall_trial_step_0".equals(tag)) {
                            // item_paywall_trial_step, 181 from key 2131558640, builds
                            // StatusBindingImpl.
                            return new StatusBindingImpl(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_paywall_trial_step is invalid. Received: "));
                    case LAYOUT_ITEMQUESTIONCARD:
                        if ("layout/item_question_card_0".equals(tag)) {
                            return new ItemQuestionCardBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_question_card is invalid. Received: "));
                    case LAYOUT_ITEMSALESCARD:
                        if ("layout/item_sales_card_0".equals(tag)) {
                            // item_sales_card, 184 from key 2131558643, builds
                            // ShapeableImageBinding.
                            return new ShapeableImageBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_sales_card is invalid. Received: "));
                    case LAYOUT_ITEMSALESPROFEATURE:
                        if ("layout/item_sales_pro_feature_0".equals(tag)) {
                            // item_sales_pro_feature, 185 from key 2131558644, builds
                            // EarnedItemBinding.
                            return new EarnedItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_sales_pro_feature is invalid. Received: "));
                    case LAYOUT_ITEMSELECTABLE:
                        if ("layout/item_selectable_0".equals(tag)) {
                            return new ItemSelectableBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_selectable is invalid. Received: "));
                    case LAYOUT_ITEMSELECTABLESHIMMER:
                        if ("layout/item_selectable_shimmer_0".equals(tag)) {
                            return new ItemSelectableShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_selectable_shimmer is invalid. Received: "));
                    case LAYOUT_ITEMSETTINGSLIST:
                        if ("layout/item_settings_list_0".equals(tag)) {
                            return new ItemSettingsListBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_settings_list is invalid. Received: "));
                    case LAYOUT_ITEMSHOPFAQ:
                        if ("layout/item_shop_faq_0".equals(tag)) {
                            // item_shop_faq (191, key 2131558650) builds SettingsScreenBinding.
                            // item_settings_list (190) directly above builds
                            // ItemSettingsListBinding.
                            return new SettingsScreenBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_shop_faq is invalid. Received: "));
                    case LAYOUT_ITEMSHOPHEADERLAYOUT:
                        if ("layout/item_shop_header_layout_0".equals(tag)) {
                            return new ItemShopHeaderLayoutBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_shop_header_layout is invalid. Received: "));
                    case LAYOUT_ITEMSHOPPRODUCT:
                        if ("layout/item_shop_product_0".equals(tag)) {
                            // item_shop_product, 193 from key 2131558652, builds
                            // ProductPriceCardBinding.
                            return new ProductPriceCardBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_shop_product is invalid. Received: "));
                    case LAYOUT_ITEMSHOPSUPPORT:
                        if ("layout/item_shop_support_0".equals(tag)) {
                            return new ItemShopSupportBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_shop_support is invalid. Received: "));
                    case LAYOUT_ITEMSKILL:
                        if ("layout/item_skill_0".equals(tag)) {
                            // item_skill, 195 from key 2131558654, builds LabelledIconBinding.
                            return new LabelledIconBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_skill is invalid. Received: "));
                    case LAYOUT_ITEMSTREAKDAY:
                        if ("layout/item_streak_day_0".equals(tag)) {
                            // item_streak_day (196) builds BaseStreakDayBinding.
                            // item_streak_group_active (199) builds StreakDayBinding.
                            return new BaseStreakDayBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_day is invalid. Received: "));
                    case LAYOUT_ITEMSTREAKDAYLABEL:
                        if ("layout/item_streak_day_label_0".equals(tag)) {
                            return new ItemStreakDayLabelBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_day_label is invalid. Received: "));
                    case LAYOUT_ITEMSTREAKDAYMASK:
                        if ("layout/item_streak_day_mask_0".equals(tag)) {
                            return new ItemStreakDayMaskBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_day_mask is invalid. Received: "));
                    case LAYOUT_ITEMSTREAKGROUPACTIVE:
                        if ("layout/item_streak_group_active_0".equals(tag)) {
                            return new StreakDayBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_group_active is invalid. Received: "));
                    case LAYOUT_ITEMSTREAKGROUPDEAD:
                        if ("layout/item_streak_group_dead_0".equals(tag)) {
                            // Highest case of block 3: 200 from key 2131558659, since 199 / 50 =
                            // 3. Key 2131558660 maps to 201 and is handled in block 4.
                            return new ItemStreakGroupDeadBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_group_dead is invalid. Received: "));
                    // Numbers 151 to 200 with no case return null here.
                    default:
                        return null;
                }
            }
            // Block 4 holds 201 to 224, the last numbers in the lookup. It is the highest block
            // the lookup can produce, since (224 - 1) / 50 = 4.
            if (block == 4) {
                switch (localizedLayoutId) {
                    case LAYOUT_ITEMSTREAKGROUPUNGROUPED:
                        if ("layout/item_streak_group_ungrouped_0".equals(tag)) {
                            // First case of block 4: item_streak_group_ungrouped, 201 from key
                            // 2131558660, builds LinearContainerBinding.
                            return new LinearContainerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_streak_group_ungrouped is invalid. Received: "));
                    case LAYOUT_ITEMSTUDYPLAN:
                        if ("layout/item_study_plan_0".equals(tag)) {
                            return new ItemStudyPlanBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_study_plan is invalid. Received: "));
                    case LAYOUT_ITEMSUPPORT:
                        if ("layout/item_support_0".equals(tag)) {
                            // item_support, 203 from key 2131558662, builds SimpleTextBinding.
                            return new SimpleTextBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_support is invalid. Received: "));
                    case LAYOUT_ITEMTRIALEXPLAINER:
                        if ("layout/item_trial_explainer_0".equals(tag)) {
                            // item_trial_explainer, 204 from key 2131558663, builds
                            // ItemInfoBindingImpl.
                            return new ItemInfoBindingImpl(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for item_trial_explainer is invalid. Received: "));
                    case LAYOUT_LEARNTABSSHIMMER:
                        if ("layout/learn_tabs_shimmer_0".equals(tag)) {
                            return new LearnTabsShimmerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for learn_tabs_shimmer is invalid. Received: "));
                    case LAYOUT_LOADINGBUTTON:
                        if ("layout/loading_button_0".equals(tag)) {
                            // loading_button, 206 from key 2131558666, builds StyledButtonBinding.
                            // It is reached across the key gap after 2131558664.
                            return new StyledButtonBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for loading_button is invalid. Received: "));
                    case LAYOUT_MATCHTHEPAIRSITEM:
                        if ("layout/match_the_pairs_item_0".equals(tag)) {
                            // match_the_pairs_item, 207 from key 2131558672, builds
                            // SoldeLioItemBinding. fragment_match_the_pairs (68) builds
                            // FragmentSoldeLioBinding.
                            return new SoldeLioItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for match_the_pairs_item is invalid. Received: "));
                    case LAYOUT_PAYWALLFAQVIEW:
                        if ("layout/paywall_faq_view_0".equals(tag)) {
                            return new PaywallFaqBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for paywall_faq_view is invalid. Received: "));
                    case LAYOUT_PAYWALLFINEPRINTVIEW:
                        if ("layout/paywall_fine_print_view_0".equals(tag)) {
                            // paywall_fine_print_view, 209 from key 2131558735, builds
                            // StatsItemBinding.
                            return new StatsItemBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for paywall_fine_print_view is invalid. Received: "));
                    case LAYOUT_PAYWALLTRIALEXPLAINERVIEW:
                        if ("layout/paywall_trial_explainer_view_0".equals(tag)) {
                            // paywall_trial_explainer_view, 210 from key 2131558736, builds
                            // PaywallTrialStepsBinding.
                            return new PaywallTrialStepsBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for paywall_trial_explainer_view is invalid. Received: "));
                    case LAYOUT_PRACTICEEXPRESSIONCOUNTER:
                        if ("layout/practice_expression_counter_0".equals(tag)) {
                            return new PracticeExpressionCounterBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for practice_expression_counter is invalid. Received: "));
                    case LAYOUT_PRACTICEVOCABULARYSTRENGTHHEADER:
                        if ("layout/practice_vocabulary_strength_header_0".equals(tag)) {
                            return new PracticeVocabularyStrengthHeaderBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for practice_vocabulary_strength_header is invalid. Received: "));
                    case LAYOUT_PROCARD:
                        if ("layout/pro_card_0".equals(tag)) {
                            return new ProCardBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for pro_card is invalid. Received: "));
                    case LAYOUT_SEARCHBUTTON:
                        if ("layout/search_button_0".equals(tag)) {
                            return new SearchButtonBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for search_button is invalid. Received: "));
                    case LAYOUT_TIMERVIEW:
                        if ("layout/timer_view_0".equals(tag)) {
                            // timer_view, 217 from key 2131558750, builds TimerBinding.
                            return new TimerBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for timer_view is invalid. Received: "));
                    case LAYOUT_TITLEDCHECKBOX:
                        if ("layout/titled_checkbox_0".equals(tag)) {
                            return new TitledCheckboxBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for titled_checkbox is invalid. Received: "));
                    case LAYOUT_USERINFOHEADER:
                        if ("layout/user_info_header_0".equals(tag)) {
                            // user_info_header, 220 from key 2131558753, builds
                            // LottieCounterBinding.
                            return new LottieCounterBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for user_info_header is invalid. Received: "));
                    case LAYOUT_USERINPUTVIEW:
                        if ("layout/user_input_view_0".equals(tag)) {
                            // user_input_view, 221 from key 2131558754, builds AnswerInputBinding.
                            return new AnswerInputBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for user_input_view is invalid. Received: "));
                    case LAYOUT_VALIDATIONINPUT:
                        if ("layout/validation_input_0".equals(tag)) {
                            // validation_input, 222 from key 2131558755, builds InputFieldBinding.
                            return new InputFieldBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for validation_input is invalid. Received: "));
                    case LAYOUT_VIEWLEAVEREVIEW:
                        if ("layout/view_leave_review_0".equals(tag)) {
                            // view_leave_review, 223 from key 2131558756, builds
                            // StatusChipBinding. fragment_leave_review (58) builds
                            // FragmentLeaveReviewBinding.
                            return new StatusChipBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for view_leave_review is invalid. Received: "));
                    case LAYOUT_YOUTUBEPLAYERVIEW:
                        if ("layout/youtube_player_view_0".equals(tag)) {
                            // Last case: youtube_player_view, 224 from key 2131558757. It is the
                            // highest internal number, so no block beyond 4 is needed.
                            return new DalsaLixVideoBinding(mapper, view);
                        }
                        throw new IllegalArgumentException(SettingsCallbackAdapter.prependTo(tag, "The tag for youtube_player_view is invalid. Received: "));
                    // Numbers 201 to 224 with no case return null.
                    default:
                        return null;
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. The lookup's values
        // stop at 224, so every known id is caught by one of the five block branches above. The
        // caller receives null rather than an exception.
        return null;
    }

    /**
     * Variant for a layout whose root is several views. It only checks the tag: for a known layout
     * id, the first view must carry one. Every path that does not throw returns null, so no
     * binding is built through this method.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // Each condition protects the next: views.length != 0 keeps views[0] from being read on an
        // empty array, and the lookup check skips the tag read for unknown ids. A null array fails
        // on views.length itself. Only views[0] is inspected; tags on later elements are not
        // checked.
        if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Also the result for an empty array, for an unknown layout id, and for a known id whose
        // first view has a tag.
        return null;
    }

    /**
     * Reverse lookup from a tag string to a layout id. The string must match a key exactly:
     * "layout/fragment_learn_0" yields 2131558513, while "fragment_learn" or
     * "layout/fragment_learn_1" yields 0.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 before the table is touched. null therefore never reaches
        // InnerLayoutIdLookup and does not trigger its class initialization.
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
        // static block. The 224-entry map is built only when getLayoutId is first called with a
        // non-null tag.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get returns null for a missing key. The conditional turns that into 0, where
        // auto-unboxing null would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Maps a binding variable id back to its name, such as 74 to "viewModel" or 36 to "item". Ids
     * that are not keys, for example 37, return null, because SparseArray.get returns null for a
     * missing key. No default is substituted.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        // The first call initializes InnerBrLookup and fills its table; later calls only read it.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class whose static table is created on first use of sKeys, not when the outer class
     * loads. Its keys are sparse, 0 and then 36 up to 74, and a SparseArray stores only the keys
     * actually put.
     */
    private static class InnerBrLookup {
        /**
         * Initial capacity 13 equals the number of puts below.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(13);

        static {
            // Id 0 is paired with "_all". Every other id here is 36 or higher, so
            // convertBrIdToString(1) through convertBrIdToString(35) return null.
            sKeys.put(0, "_all");
            sKeys.put(36, "item");
            sKeys.put(42, "onClick");
            sKeys.put(50, "successful");
            sKeys.put(51, "product");
            // Keys rise unevenly: 50, 51, 53, then 59 to 61. Ids 52 and 54 to 58 are absent and
            // convert to null.
            sKeys.put(53, "presenter");
            sKeys.put(59, "lessonType");
            sKeys.put(60, "rightIcon");
            sKeys.put(61, "style");
            sKeys.put(64, "subtitle");
            sKeys.put(66, "label");
            sKeys.put(69, "icon");
            // Highest id in the table: 74 converts to "viewModel", and any id above it returns
            // null.
            sKeys.put(74, "viewModel");
        }
    }

    /**
     * Holder for the tag-to-layout-id table read by getLayoutId, initialized on first access like
     * InnerBrLookup. It is the inverse of the tag checks in the switches. Each key is the exact
     * string a case compares against, and each value is a key of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Initial capacity 224 matches the number of entries below, which is also the size of
         * INTERNAL_LAYOUT_ID_LOOKUP: one entry per layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(224);

        static {
            // Round trip for the first entry: "layout/activity_classroom_0" gives 2131558428, and
            // INTERNAL_LAYOUT_ID_LOOKUP gives 1. Block 0 selects the first helper, and a view
            // tagged with the same string yields ActivityClassroomBinding. The round trip works
            // only while this string and the one in the case stay identical.
            sKeys.put("layout/activity_classroom_0", 2131558428);
            sKeys.put("layout/activity_dashboard_0", 2131558429);
            sKeys.put("layout/activity_debug_0", 2131558430);
            sKeys.put("layout/activity_expression_list_0", 2131558431);
            sKeys.put("layout/activity_full_screen_blocker_0", 2131558432);
            sKeys.put("layout/activity_institutional_user_0", 2131558433);
            sKeys.put("layout/activity_lesson_0", 2131558434);
            sKeys.put("layout/activity_onboarding_0", 2131558435);
            sKeys.put("layout/activity_search_lessons_0", 2131558436);
            sKeys.put("layout/activity_settings_0", 2131558437);
            sKeys.put("layout/activity_shop_0", 2131558438);
            sKeys.put("layout/activity_web_view_0", 2131558439);
            sKeys.put("layout/answer_item_0", 2131558440);
            sKeys.put("layout/answer_item_view_0", 2131558441);
            sKeys.put("layout/answers_view_0", 2131558442);
            sKeys.put("layout/app_rating_0", 2131558443);
            sKeys.put("layout/audio_player_view_0", 2131558444);
            sKeys.put("layout/authentication_button_0", 2131558445);
            // Values follow the same key gaps as INTERNAL_LAYOUT_ID_LOOKUP. This tag maps to
            // 2131558455, the key right after 2131558445 there, which holds internal number 19.
            sKeys.put("layout/compact_authentication_button_0", 2131558455);
            sKeys.put("layout/discount_coupon_0", 2131558474);
            sKeys.put("layout/drag_and_drop_item_0", 2131558475);
            sKeys.put("layout/drag_handle_0", 2131558476);
            sKeys.put("layout/dropdown_notification_hud_0", 2131558477);
            sKeys.put("layout/expression_favourite_view_0", 2131558479);
            sKeys.put("layout/flash_card_0", 2131558481);
            sKeys.put("layout/footer_sales_card_0", 2131558482);
            sKeys.put("layout/footer_study_plan_0", 2131558483);
            sKeys.put("layout/fragment_assignments_0", 2131558484);
            sKeys.put("layout/fragment_blanks_0", 2131558485);
            sKeys.put("layout/fragment_chat_bot_0", 2131558486);
            sKeys.put("layout/fragment_choice_0", 2131558487);
            sKeys.put("layout/fragment_classroom_class_list_0", 2131558488);
            sKeys.put("layout/fragment_classroom_join_0", 2131558489);
            sKeys.put("layout/fragment_classroom_leave_0", 2131558490);
            sKeys.put("layout/fragment_classroom_menu_0", 2131558491);
            sKeys.put("layout/fragment_consent_mode_settings_0", 2131558492);
            sKeys.put("layout/fragment_conversation_guide_0", 2131558493);
            sKeys.put("layout/fragment_conversation_speed_0", 2131558494);
            sKeys.put("layout/fragment_debug_0", 2131558495);
            sKeys.put("layout/fragment_debug_lessons_0", 2131558496);
            sKeys.put("layout/fragment_discount_success_0", 2131558497);
            sKeys.put("layout/fragment_dkt_offboarding_0", 2131558498);
            sKeys.put("layout/fragment_drag_and_drop_0", 2131558499);
            sKeys.put("layout/fragment_expression_0", 2131558500);
            sKeys.put("layout/fragment_expression_list_0", 2131558501);
            sKeys.put("layout/fragment_family_product_info_0", 2131558502);
            sKeys.put("layout/fragment_fill_the_gap_0", 2131558503);
            sKeys.put("layout/fragment_flash_card_0", 2131558504);
            sKeys.put("layout/fragment_flash_card_bottom_sheet_0", 2131558505);
            sKeys.put("layout/fragment_flash_cards_pager_0", 2131558506);
            sKeys.put("layout/fragment_image_descriptor_0", 2131558507);
            sKeys.put("layout/fragment_in_app_message_0", 2131558508);
            sKeys.put("layout/fragment_info_0", 2131558509);
            sKeys.put("layout/fragment_institutional_login_0", 2131558510);
            sKeys.put("layout/fragment_language_chooser_0", 2131558511);
            sKeys.put("layout/fragment_language_correction_0", 2131558512);
            // getLayoutId for this tag returns 2131558513. getDataBinder turns that id into 57
            // and, through the second helper, into LearnFragmentBindingImpl.
            sKeys.put("layout/fragment_learn_0", 2131558513);
            sKeys.put("layout/fragment_leave_review_0", 2131558514);
            sKeys.put("layout/fragment_lesson_content_0", 2131558515);
            sKeys.put("layout/fragment_lesson_intro_0", 2131558516);
            sKeys.put("layout/fragment_lesson_item_container_0", 2131558517);
            sKeys.put("layout/fragment_lesson_loading_0", 2131558518);
            sKeys.put("layout/fragment_lesson_menu_0", 2131558519);
            sKeys.put("layout/fragment_lesson_result_streak_0", 2131558520);
            sKeys.put("layout/fragment_lesson_result_summary_0", 2131558521);
            sKeys.put("layout/fragment_lesson_transcript_0", 2131558522);
            sKeys.put("layout/fragment_level_chooser_0", 2131558523);
            sKeys.put("layout/fragment_match_the_pairs_0", 2131558524);
            sKeys.put("layout/fragment_memory_exercise_0", 2131558525);
            sKeys.put("layout/fragment_microphone_permission_0", 2131558526);
            sKeys.put("layout/fragment_odd_one_out_0", 2131558527);
            sKeys.put("layout/fragment_onboarding_item_0", 2131558528);
            sKeys.put("layout/fragment_onboarding_items_container_0", 2131558529);
            sKeys.put("layout/fragment_onboarding_sales_0", 2131558530);
            sKeys.put("layout/fragment_organization_login_0", 2131558531);
            sKeys.put("layout/fragment_other_packages_0", 2131558532);
            sKeys.put("layout/fragment_parent_gate_0", 2131558533);
            sKeys.put("layout/fragment_paywall_0", 2131558534);
            sKeys.put("layout/fragment_picture_finder_0", 2131558535);
            sKeys.put("layout/fragment_practice_0", 2131558536);
            sKeys.put("layout/fragment_practice_expressions_0", 2131558537);
            sKeys.put("layout/fragment_practice_lessons_0", 2131558538);
            sKeys.put("layout/fragment_pro_details_0", 2131558539);
            sKeys.put("layout/fragment_pro_welcome_0", 2131558540);
            sKeys.put("layout/fragment_profile_0", 2131558541);
            sKeys.put("layout/fragment_pronunciation_0", 2131558542);
            sKeys.put("layout/fragment_sales_0", 2131558543);
            sKeys.put("layout/fragment_search_lessons_0", 2131558544);
            sKeys.put("layout/fragment_settings_0", 2131558545);
            sKeys.put("layout/fragment_share_streak_0", 2131558546);
            sKeys.put("layout/fragment_shop_0", 2131558547);
            sKeys.put("layout/fragment_single_choice_0", 2131558548);
            sKeys.put("layout/fragment_store_error_0", 2131558549);
            sKeys.put("layout/fragment_story_intro_0", 2131558550);
            sKeys.put("layout/fragment_streak_calendar_0", 2131558551);
            sKeys.put("layout/fragment_streak_info_0", 2131558552);
            sKeys.put("layout/fragment_streak_intro_0", 2131558553);
            sKeys.put("layout/fragment_streak_widget_intro_0", 2131558554);
            sKeys.put("layout/fragment_study_plan_0", 2131558555);
            sKeys.put("layout/fragment_terms_and_conditions_0", 2131558556);
            // This tag's id, 2131558557, maps to 101 and is checked in the inline block 2 switch
            // rather than in a helper.
            sKeys.put("layout/fragment_third_party_login_0", 2131558557);
            sKeys.put("layout/fragment_timer_gift_0", 2131558558);
            sKeys.put("layout/fragment_trial_explainer_0", 2131558559);
            sKeys.put("layout/fragment_ui_mode_switcher_0", 2131558560);
            sKeys.put("layout/fragment_update_version_0", 2131558561);
            sKeys.put("layout/fragment_user_progress_summary_0", 2131558562);
            sKeys.put("layout/fragment_welcome_0", 2131558563);
            sKeys.put("layout/fragment_word_puzzle_0", 2131558564);
            sKeys.put("layout/fragment_youtube_chooser_0", 2131558565);
            sKeys.put("layout/full_screen_loading_0", 2131558566);
            sKeys.put("layout/gradient_badge_0", 2131558567);
            sKeys.put("layout/header_sales_card_0", 2131558568);
            sKeys.put("layout/header_study_plan_0", 2131558569);
            sKeys.put("layout/hud_shimmer_0", 2131558570);
            sKeys.put("layout/image_with_shimmer_0", 2131558571);
            sKeys.put("layout/item_adjacent_level_0", 2131558575);
            sKeys.put("layout/item_answer_card_0", 2131558576);
            sKeys.put("layout/item_app_feedback_0", 2131558577);
            sKeys.put("layout/item_assignment_empty_0", 2131558578);
            sKeys.put("layout/item_assignment_group_header_0", 2131558579);
            sKeys.put("layout/item_assignment_group_header_shimmer_0", 2131558580);
            sKeys.put("layout/item_assignment_tag_0", 2131558581);
            sKeys.put("layout/item_authentication_button_0", 2131558582);
            sKeys.put("layout/item_chatbot_exercise_message_0", 2131558583);
            sKeys.put("layout/item_chatbot_expression_0", 2131558584);
            sKeys.put("layout/item_chatbot_goal_0", 2131558585);
            sKeys.put("layout/item_chatbot_help_placeholder_0", 2131558586);
            sKeys.put("layout/item_chatbot_help_text_0", 2131558587);
            sKeys.put("layout/item_chatbot_message_0", 2131558588);
            sKeys.put("layout/item_chatbot_message_image_0", 2131558589);
            sKeys.put("layout/item_chatbot_reached_goal_0", 2131558590);
            sKeys.put("layout/item_chatbot_situation_summary_0", 2131558591);
            sKeys.put("layout/item_chatbot_typing_0", 2131558592);
            sKeys.put("layout/item_chatbot_user_message_0", 2131558593);
            sKeys.put("layout/item_classroom_class_0", 2131558594);
            sKeys.put("layout/item_classroom_class_shimmer_0", 2131558595);
            sKeys.put("layout/item_classroom_join_button_0", 2131558596);
            sKeys.put("layout/item_classroom_menu_0", 2131558597);
            sKeys.put("layout/item_conversation_group_0", 2131558598);
            sKeys.put("layout/item_conversation_group_shimmer_0", 2131558599);
            sKeys.put("layout/item_conversation_guide_0", 2131558600);
            sKeys.put("layout/item_conversation_speed_0", 2131558601);
            sKeys.put("layout/item_debug_lesson_0", 2131558602);
            sKeys.put("layout/item_divider_0", 2131558603);
            sKeys.put("layout/item_exercise_message_option_0", 2131558604);
            sKeys.put("layout/item_exercise_message_title_0", 2131558605);
            sKeys.put("layout/item_expression_0", 2131558606);
            sKeys.put("layout/item_expression_category_0", 2131558607);
            sKeys.put("layout/item_expression_category_shimmer_0", 2131558608);
            sKeys.put("layout/item_expression_divider_0", 2131558609);
            sKeys.put("layout/item_expression_empty_0", 2131558610);
            sKeys.put("layout/item_expression_loading_0", 2131558611);
            sKeys.put("layout/item_expression_shimmer_0", 2131558612);
            sKeys.put("layout/item_fun_update_0", 2131558613);
            sKeys.put("layout/item_impressum_0", 2131558614);
            sKeys.put("layout/item_learning_progress_0", 2131558615);
            sKeys.put("layout/item_lesson_0", 2131558616);
            sKeys.put("layout/item_lesson_content_header_0", 2131558617);
            sKeys.put("layout/item_lesson_content_table_0", 2131558618);
            sKeys.put("layout/item_lesson_content_text_0", 2131558619);
            sKeys.put("layout/item_lesson_empty_0", 2131558620);
            sKeys.put("layout/item_lesson_group_0", 2131558621);
            sKeys.put("layout/item_lesson_group_shimmer_0", 2131558622);
            sKeys.put("layout/item_lesson_loading_0", 2131558623);
            sKeys.put("layout/item_lesson_shimmer_0", 2131558624);
            sKeys.put("layout/item_level_content_header_0", 2131558625);
            sKeys.put("layout/item_level_content_header_shimmer_0", 2131558626);
            sKeys.put("layout/item_level_dropdown_0", 2131558627);
            sKeys.put("layout/item_memory_card_0", 2131558628);
            sKeys.put("layout/item_memory_image_solution_0", 2131558629);
            sKeys.put("layout/item_memory_translate_solution_0", 2131558630);
            sKeys.put("layout/item_milestone_0", 2131558631);
            sKeys.put("layout/item_odd_one_out_answer_card_0", 2131558632);
            sKeys.put("layout/item_onboarding_cta_0", 2131558633);
            sKeys.put("layout/item_onboarding_header_0", 2131558634);
            sKeys.put("layout/item_paywall_faq_row_0", 2131558635);
            sKeys.put("layout/item_paywall_feature_0", 2131558636);
            sKeys.put("layout/item_paywall_package_0", 2131558637);
            sKeys.put("layout/item_paywall_package_highlighted_0", 2131558638);
            sKeys.put("layout/item_paywall_review_0", 2131558639);
            sKeys.put("layout/item_paywall_trial_step_0", 2131558640);
            sKeys.put("layout/item_pro_feature_0", 2131558641);
            sKeys.put("layout/item_question_card_0", 2131558642);
            sKeys.put("layout/item_sales_card_0", 2131558643);
            sKeys.put("layout/item_sales_pro_feature_0", 2131558644);
            sKeys.put("layout/item_selectable_0", 2131558645);
            sKeys.put("layout/item_selectable_shimmer_0", 2131558646);
            sKeys.put("layout/item_settings_authentication_0", 2131558647);
            sKeys.put("layout/item_settings_header_0", 2131558648);
            sKeys.put("layout/item_settings_list_0", 2131558649);
            sKeys.put("layout/item_shop_faq_0", 2131558650);
            sKeys.put("layout/item_shop_header_layout_0", 2131558651);
            sKeys.put("layout/item_shop_product_0", 2131558652);
            sKeys.put("layout/item_shop_support_0", 2131558653);
            sKeys.put("layout/item_skill_0", 2131558654);
            sKeys.put("layout/item_streak_day_0", 2131558655);
            sKeys.put("layout/item_streak_day_label_0", 2131558656);
            sKeys.put("layout/item_streak_day_mask_0", 2131558657);
            sKeys.put("layout/item_streak_group_active_0", 2131558658);
            sKeys.put("layout/item_streak_group_dead_0", 2131558659);
            sKeys.put("layout/item_streak_group_ungrouped_0", 2131558660);
            sKeys.put("layout/item_study_plan_0", 2131558661);
            sKeys.put("layout/item_support_0", 2131558662);
            sKeys.put("layout/item_trial_explainer_0", 2131558663);
            sKeys.put("layout/learn_tabs_shimmer_0", 2131558664);
            // 2131558666 here matches the gap after 2131558664 in the other table. Both tables
            // must carry the same id for the round trip to resolve to 206.
            sKeys.put("layout/loading_button_0", 2131558666);
            sKeys.put("layout/match_the_pairs_item_0", 2131558672);
            sKeys.put("layout/paywall_faq_view_0", 2131558734);
            sKeys.put("layout/paywall_fine_print_view_0", 2131558735);
            sKeys.put("layout/paywall_trial_explainer_view_0", 2131558736);
            sKeys.put("layout/practice_expression_counter_0", 2131558737);
            sKeys.put("layout/practice_vocabulary_strength_header_0", 2131558738);
            sKeys.put("layout/pro_card_0", 2131558739);
            sKeys.put("layout/sales_text_shimmer_0", 2131558740);
            sKeys.put("layout/search_button_0", 2131558741);
            sKeys.put("layout/table_cell_0", 2131558749);
            sKeys.put("layout/timer_view_0", 2131558750);
            sKeys.put("layout/titled_checkbox_0", 2131558751);
            sKeys.put("layout/tooltip_content_view_0", 2131558752);
            sKeys.put("layout/user_info_header_0", 2131558753);
            sKeys.put("layout/user_input_view_0", 2131558754);
            sKeys.put("layout/validation_input_0", 2131558755);
            sKeys.put("layout/view_leave_review_0", 2131558756);
            // Last entry: "layout/youtube_player_view_0" gives 2131558757, the largest key in
            // INTERNAL_LAYOUT_ID_LOOKUP, which maps to 224.
            sKeys.put("layout/youtube_player_view_0", 2131558757);
        }
    }
}
