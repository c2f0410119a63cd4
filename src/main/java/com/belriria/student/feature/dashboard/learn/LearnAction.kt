/*
 * Defines the closed set of one-shot commands the Learn view model sends to its fragment, each
 * handled by ActionCollector.emit. Objects carry no data, while data classes carry what the
 * handler needs, such as indexes, lesson identity or an error message.
 */
package com.belriria.student.feature.dashboard.learn

import app.dashboard.learn.ScrollAlignment
import app.dashboard.learn.SectionIndicator
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.core.LessonType
import app.lesson3.ListItem

sealed class LearnAction {
    data object NavigateToRendaTo : LearnAction()
    data object ShowBravoFenForTargetLanguageChooser : LearnAction()
    data object NavigateToTargetLanguageChooser : LearnAction()
    data class NavigateToLesson(val lessonId: Long, val lessonType: LessonType, val lessonsUpdatedAt: Long) : LearnAction()
    /**
     * index is a row in the content list, and alignment is passed along with it to
     * scrollLevelContentToIndex.
     */
    data class ScrollLevelContentToIndex(val index: Int, val alignment: ScrollAlignment) : LearnAction()
    data class SelectActiveTab(val index: Int) : LearnAction()
    /**
     * Both tab actions use a TabLayout position: SelectActiveTab selects that tab, while this one
     * only scrolls the strip.
     */
    data class ScrollTabsToIndex(val index: Int) : LearnAction()
    data class RefreshTabs(val sections: List<SectionIndicator>) : LearnAction()
    /**
     * This reaches the shop only through the view model's navigateToShopAfterBravoFen, whereas
     * NavigateToShop opens it at once.
     */
    data object ShowBravoFenForShop : LearnAction()
    data object NavigateToShop : LearnAction()
    data class NavigateToSales(val salesMode: SalesMode.FetchByPosition) : LearnAction()
    data class NavigateToInfo(val infoType: InfoType.PublicAdministrationExamRequirement) : LearnAction()
    data object NavigateToProWelcome : LearnAction()
    data object NavigateToDiscountSuccess : LearnAction()
    data class NavigateToPromotionError(val errorMessage: String) : LearnAction()
    data class SetScrollOnBack(val isEnabled: Boolean) : LearnAction()
    data object RestartApplication : LearnAction()
    data object NavigateToStreakCalendar : LearnAction()
    /**
     * Carries no index because the collector always aims at the last row.
     */
    data class ScrollToNextLevel(val alignment: ScrollAlignment) : LearnAction()
    /**
     * The collector reads neither level nor items.
     */
    data class LevelChangedEvent(val level: Int) : LearnAction()
    data class ItemsLoadedEvent(val items: List<ListItem>) : LearnAction()
}
