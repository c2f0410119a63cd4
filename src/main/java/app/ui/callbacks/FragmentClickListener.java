/*
 * Provides a single click listener shared by five fragment types. The stored action number decides
 * which concrete type the stored fragment is cast to and which call the click triggers. Four
 * actions forward the click to the fragment's view model; one closes the hosting activity.
 */
package app.ui.callbacks;

import android.view.View;

import com.belriria.student.architecture.base.BaseFragment;
import com.belriria.student.feature.billing.shop.ShopFragment;
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment;
import com.belriria.student.feature.dashboard.profile.ProfileFragment;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Must agree with the fragment's concrete type; a mismatch surfaces only on click, as a
     * ClassCastException.
     */
    public final int action;
    public final BaseFragment fragment;

    public FragmentClickListener(int action, BaseFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    // The action selects which fragment type the click is forwarded to.
    @Override
    public final void onClick(View view) {
        int action = this.action;
        BaseFragment fragment = this.fragment;
        switch (action) {
            case 0:
                ((ShopFragment) fragment).getViewModel().onCloseClicked();
                return;
            case 1:
                ((TrialExplainerFragment) fragment).getViewModel().onCloseClicked();
                return;
            case 2:
                ((ExpressionListFragment) fragment).requireActivity().finish();
                return;
            case 3: {
                ChatbotFragment chatbotFragment = (ChatbotFragment) fragment;
                int defaultValue = ChatbotFragment.DEFAULT_VALUE;
                chatbotFragment.getViewModel().onActionClicked();
                return;
            }
            // Any action above 3 goes to ProfileFragment, so an unknown action paired with another
            // fragment type throws on click.
            default:
                ((ProfileFragment) fragment).getViewModel().onProfileButtonClicked();
                return;
        }
    }
}
