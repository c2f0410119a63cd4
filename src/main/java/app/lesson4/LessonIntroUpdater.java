/*
 * Acts as a one-argument function that launches a task named updateLessonIntroFinished in the
 * given scope, built from the held view model and consent type, and returns Unit.
 */
package app.lesson4;

import app.base.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import usersettings.ConsentType;

public final class LessonIntroUpdater implements Function1 {
    public final LessonViewModelImpl viewModel;
    public final ConsentType userSettings;

    public LessonIntroUpdater(LessonViewModelImpl viewModel, ConsentType consentType) {
        this.viewModel = viewModel;
        this.userSettings = consentType;
    }

    /**
     * Any argument other than a BaseViewModel.Scope throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        ((BaseViewModel.Scope) obj).launch("updateLessonIntroFinished", new UpdateLessonIntroFinishedRetry(this.viewModel, this.userSettings, null));
        return Unit.INSTANCE;
    }
}
