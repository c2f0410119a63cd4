/*
 * Click listener that tells the Learn fragment's view model to select the tab at the position
 * fixed when the listener was created.
 */
package app.dashboard.learn;

import android.view.View;

import com.belriria.student.feature.dashboard.learn.LearnFragment;

public final class LearnItemClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final int position;

    public LearnItemClickListener(LearnFragment learnFragment, int position) {
        this.fragment = learnFragment;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        LearnFragment learnFragment = this.fragment;
        // The position is captured at construction, not read from the clicked view, so a listener
        // reused after the tabs change still selects the old index.
        learnFragment.getViewModel().selectTab(position);
    }
}
