/*
 * Declares the app component contract, which only inherits BaseView.
 */
package app.component

import app.base.BaseView

interface AppComponent : BaseView
