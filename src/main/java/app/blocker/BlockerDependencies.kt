/*
 * A blocker-specific view contract that adds no members beyond BaseView.
 */
package app.blocker

import app.base.BaseView

interface BlockerDependencies : BaseView
