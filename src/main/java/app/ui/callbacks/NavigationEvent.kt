/*
 * Lists the navigation events as a sealed hierarchy, so a when over NavigationEvent can cover
 * every case without an else. Events without arguments are singleton objects. The three that carry
 * data are data classes, compared by their single property.
 */
package app.ui.callbacks

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product

/**
 * Each object equals any instance of its own type and returns a fixed hash, which keeps equals and
 * hashCode consistent; its toString is its name without the Event suffix.
 */
sealed class NavigationEvent{
    object NavigateToStoreErrorEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is NavigateToStoreErrorEvent
        override fun hashCode(): Int = 1016633027
        override fun toString(): String = "NavigateToStoreError"
    }
    object NavigateBackEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is NavigateBackEvent
        override fun hashCode(): Int = -930819544
        override fun toString(): String = "NavigateBack"
    }
    /**
     * Keeps the generated equals and hashCode over infoType but overrides toString, so an event
     * prints as NavigateToInfo(infoType=...) instead of using the class name NavigateToInfoEvent.
     */
    data class NavigateToInfoEvent(val infoType: InfoType) : NavigationEvent() {
        override fun toString(): String = "NavigateToInfo(infoType=$infoType)"
    }
    /**
     * Two events with the same url string are equal, and the url appears in full in the toString
     * output.
     */
    data class NavigateToWebViewEvent(val url: String): NavigationEvent() {
        override fun toString(): String = "NavigateToWebView(url=$url)"
    }
    object DisableBackNavigationEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is DisableBackNavigationEvent
        override fun hashCode(): Int = -2078691021
        override fun toString(): String = "DisableBackNavigation"
    }
    object EnableBackNavigationEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is EnableBackNavigationEvent
        override fun hashCode(): Int = -2043442450
        override fun toString(): String = "EnableBackNavigation"
    }
    object ScrollToTopEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is ScrollToTopEvent
        override fun hashCode(): Int = -575566883
        override fun toString(): String = "ScrollToTop"
    }
    object CloseEvent: NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is CloseEvent
        override fun hashCode(): Int = 1620393928
        override fun toString(): String = "Close"
    }
    data class NavigateToFamilyProductInfoEvent(val product: Product): NavigationEvent() {
        override fun toString(): String = "NavigateToFamilyProductInfo(product=$product)"
    }
    object NavigateToWelcomeProEvent : NavigationEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is NavigateToWelcomeProEvent
        override fun hashCode(): Int = 534287623
        override fun toString(): String = "NavigateToWelcomePro"
    }
}
