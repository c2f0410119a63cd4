// Parked from ProfileFragment.onViewCreated: they name what fragment_profile's binding and the
// view model do not have (font resources, the premium and lesson-counter sections, the gate
// request flows; ProfileActionsCollector's ConfirmLogout/ConfirmRetry gates do that job).
        // Subscribe clicks and logout both have to pass the parent gate before their action runs.
        launchWithViewLifecycle {
            viewModel.requestSubscribeOnClickActions.collect { request ->
                showBravoFen(request.instructionResId, request.onConfirmed)
            }
        }
        launchWithViewLifecycle {
            viewModel.requestLogoutFlow.collect { request ->
                showBravoFen(request.instructionResId, request.onConfirmed)
            }
        }
        currentBinding!!.collectedXp.applyFont(2131296263)
        currentBinding!!.premiumSection.root.setOnClickListener { viewModel.onPremiumClicked() }
        currentBinding!!.counterSection.root.setOnClickListener {
            viewModel.onLessonCounterClicked()
        }
        arrayOf<TickerView>(
            currentBinding!!.yesterdaySection.tickerView,
            currentBinding!!.yesterdaySection.suffix,
            currentBinding!!.yesterdaySection.label,
            currentBinding!!.thisWeekSection.tickerView,
            currentBinding!!.thisWeekSection.suffix,
            currentBinding!!.thisWeekSection.label,
            currentBinding!!.totalSection.tickerView,
            currentBinding!!.totalSection.suffix,
            currentBinding!!.totalSection.label,
        ).forEach { it.applyFont(R.font.nunito_600) }
