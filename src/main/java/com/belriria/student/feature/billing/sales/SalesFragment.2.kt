package com.belriria.student.feature.billing.sales

// Parked from SalesFragment's companion: a collector of another screen's actions (weak spots:
// SalesAction, the view model's mode HOME/SALES, bindInfo), which the sales view model never sends;
// the screen's actions are NavigationEvents, collected by app.billing.sales.SubscribeToActions.
        class SubscribeToActions(private val fragment: SalesFragment) : FlowCollector<SalesAction?> {
            override suspend fun emit(value: SalesAction?) {
                when (value) {
                    SalesAction.UpdateB2CFreeFormFieldsIfNeeded -> {
                        fragment.viewModel.setupB2cFreeformFieldsIfNeeded()
                    }
                    SalesAction.UpdateBackButtonVisibility -> {
                        // HOME and SALES modes show no back arrow. Every other mode gets one.
                        fragment.binding.toolbar.navigationIcon = when (fragment.viewModel.mode) {
                            SalesMode.HOME,
                            SalesMode.SALES -> null
                            else -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.baseline_arrow_back_24)
                        }
                    }
                    SalesAction.RestartWeakSpots -> {
                        fragment.bindInfo {
                            setNeutralButton(R.string.restart_now, R.color.white) {
                                fragment.viewModel.restartWeakSpots()
                            }
                            setNegativeButton(R.string.restart_today, R.color.white) {
                                fragment.viewModel.closeSales()
                            }
                        }
                    }
                    // A null action is ignored.
                    null -> Unit
                }
            }
        }
