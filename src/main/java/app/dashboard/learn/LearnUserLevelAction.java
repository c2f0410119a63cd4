/*
 * Starts an update of the user's level as a coroutine inside a view-model scope. The level and
 * view model are captured at construction, and the scope comes in when invoked.
 */
package app.dashboard.learn;

import app.base.BaseViewModel;

import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LearnUserLevelAction implements Function1 {
    public final LearnViewModelImpl dashboard;
    public final int level;

    public LearnUserLevelAction(LearnViewModelImpl learnViewModelImpl, int level) {
        this.dashboard = learnViewModelImpl;
        this.level = level;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        BaseViewModel.ViewModelScope viewModelScope = (BaseViewModel.ViewModelScope) scope;
        // Grouping comes before the launch so the job belongs to learnFragmentGroup. It is
        // launched under the key updateUserLevel, with a null final coroutine argument.
        viewModelScope.group("learnFragmentGroup");
        viewModelScope.launch("updateUserLevel", new LearnViewModelImpl.UpdateUserLevel.UpdateLevelErrorCoroutine(this.dashboard, this.level, null));
        return Unit.INSTANCE;
    }
}
