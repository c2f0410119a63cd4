package app.rendato

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl
import kotlinx.coroutines.launch

// Starts loading the level progressions again after a failure.
fun RendaToViewModelImpl.LevelProgressionsErrorHandler(throwable: Throwable) {
    // The throwable is unused; the retry runs in a new coroutine, cancelled with viewModelScope.
    viewModelScope.launch {
        LevelProgressionsLoader()
    }
}
