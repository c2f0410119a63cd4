/*
 * Extracts an optional recommended level from an activity result and hands it to a fragment's view
 * model. The fragment is cast to its concrete type only when the result arrives, so a mismatched
 * kind fails at that point.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment;
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment;

import androidx.activity.result.ActivityResultCallback;

/**
 * Both kinds read the same "RECOMMENDED_LEVEL" extra. Kind 0 reports to StudyPlanFragment, and any
 * other kind reports to RendaToFragment.
 */
public final class RecommendedLevelResultCallback
implements ActivityResultCallback {
    public final int kind;
    public final Fragment fragment;

    public RecommendedLevelResultCallback(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Reads the recommended level from a successful result, else passes null.
    @Override
    public final void onActivityResult(Object o) {
        switch (this.kind) {
            case 0: {
                StudyPlanFragment studyPlanFragment = (StudyPlanFragment) this.fragment;
                ActivityResult result = (ActivityResult) o;
                int resultCode = result.getResultCode();
                // The level stays null unless the result code is RESULT_OK and the intent carries
                // the extra. For example, a cancelled result (code 0) passes null, while code -1
                // with RECOMMENDED_LEVEL set to 3 passes 3.
                Integer recommendedLevel = null;
                // -1 is Activity.RESULT_OK
                if (resultCode == -1) {
                    Intent data = result.getData();
                    if (data != null && data.hasExtra("RECOMMENDED_LEVEL")) {
                        Intent resultData = result.getData();
                        if (resultData != null) {
                            // hasExtra was checked first, so a missing key leads to null rather
                            // than to the default 0.
                            recommendedLevel = resultData.getIntExtra("RECOMMENDED_LEVEL", 0);
                        }
                    }
                }
                studyPlanFragment.getViewModel().onPlacementTestLevelResult(recommendedLevel);
                return;
            }
            default: {
                RendaToFragment rendaToFragment = (RendaToFragment) this.fragment;
                ActivityResult result = (ActivityResult) o;
                int resultCode = result.getResultCode();
                // This mirrors kind 0 step for step; only the receiving view-model call differs.
                Integer recommendedLevel = null;
                if (resultCode == -1) {
                    Intent data = result.getData();
                    if (data != null && data.hasExtra("RECOMMENDED_LEVEL")) {
                        Intent resultData = result.getData();
                        if (resultData != null) {
                            recommendedLevel = resultData.getIntExtra("RECOMMENDED_LEVEL", 0);
                        }
                    }
                }
                // The view model receives null when no level came back, in the same way as
                // onPlacementTestLevelResult in kind 0.
                rendaToFragment.getViewModel().setSelectedLevel(recommendedLevel);
                return;
            }
        }
    }
}
