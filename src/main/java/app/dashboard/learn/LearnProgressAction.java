/*
 * Kotlin one-argument callback with two behaviours chosen by kind. Kind 0 starts a coroutine in
 * the incoming view-model scope that loads progress for a list of lesson ids. Any other kind hands
 * an error to a retry policy and returns that policy's result.
 */
package app.dashboard.learn;

import java.util.ArrayList;

import app.base.BaseViewModel;

import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl;

import errors.ErrorHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retry.ErrorRetry;

public final class LearnProgressAction implements Function1 {
    public final int kind;

    public final Object first;

    public final Object second;

    public LearnProgressAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        // The input means different things per kind: a ViewModelScope for kind 0 and an
        // ErrorHandler for any other kind.
        switch (this.kind) {
            case 0:
                Object lessonIds = this.second;
                LearnViewModelImpl learnViewModelImpl = (LearnViewModelImpl) this.first;
                BaseViewModel.ViewModelScope viewModelScope = (BaseViewModel.ViewModelScope) input;
                // Joins the learnFragmentGroup before launching, so the launched job is grouped
                // with the other Learn-screen jobs under that group name.
                viewModelScope.group("learnFragmentGroup");
                // The second field must be an ArrayList of lesson ids. The coroutine gets the view
                // model and the ids, and its last argument is passed as null.
                viewModelScope.launch("getProgressByLessonIds", new LearnProgressLoader.GetProgressByLessonIdsCoroutine(learnViewModelImpl, (ArrayList) lessonIds, null));
                return Unit.INSTANCE;
            default:
                // The first field is the policy and the second is the callback the policy may call
                // again. The static handle's return value is passed straight back to the caller.
                return ErrorRetry.ErrorRetryPolicy.handle((ErrorRetry.ErrorRetryPolicy) this.first, (Function1) this.second, (ErrorHandler) input);
        }
    }

}
