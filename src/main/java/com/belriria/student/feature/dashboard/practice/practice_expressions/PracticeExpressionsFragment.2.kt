package com.belriria.student.feature.dashboard.practice.practice_expressions

// Lines of PracticeExpressionsFragment.kt parked until the font they set (0x7f090003) is in the
// tree (no font files; the id's type is bool in this build): the import, then the four lines
// that stood first in onViewCreated's with(requireBinding). Put them back in place and delete
// this file (and its pending line).

import app.dashboard.learn.applyFont
            val textViews = listOf(includedBar.tickerView, leftItem.tickerView, rightItem.tickerView, centerItem.tickerView)
            // All four tickers get the same font, so a ticker added to the layout needs adding to
            // this list.
            textViews.forEach { it.applyFont(2131296259) }
