package app.ui

import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.navigation.NavigationBarView

/** Shows every item's label, so the items keep their places instead of shifting on selection. */
fun NavigationBarMenuView.disableShiftMode() {
    labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
    updateMenuView()
}
