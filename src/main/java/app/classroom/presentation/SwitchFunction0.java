/*
 * One Function0 class serving many call sites, where kind picks both the branch and the type owner
 * is cast to, so the two must be created together consistently. Kinds 0 to 7 each have a branch,
 * and some of them perform a side effect while others compute and return a value. Every other
 * kind, including negatives, treats owner as an Iterable and returns a new iterator over it.
 */
package app.classroom.presentation;

import app.compat2.ToggleState;
import app.databinding.ChatbotPermissionBinding;
import app.drarinex.evaluation.DialogActionLambda;

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination;
import com.belriria.student.feature.classroom.parent.ClassroomActivity;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;

import dialogmodel.DialogModel;

import extensions.ActivityExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lazy.LazyHolder;

import viewhelper.ViewPropertyHelper;

public final class SwitchFunction0 implements Function0 {

    public final Object owner;
    public final int kind;

    public SwitchFunction0(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 :
                ActivityExtensions.openShop((ClassroomActivity) owner, ShopActivityStartDestination.Shop.INSTANCE, null, null, 6);
                return Unit.a;
            case 1 :
                ChatbotFragment this_getDialogWithLiveCharEffect = (ChatbotFragment) owner;
                int i = ChatbotFragment.ZERO_INDEX;
                // Builds and returns a dialog content model instead of acting directly. Its action
                // lambda is bound to the same fragment with kind 3.
                return new DialogModel.Content(new DialogActionLambda(this_getDialogWithLiveCharEffect, 3));
            case 2 :
                ChatbotPermissionBinding this_requestAudioPermissionWithClientFeedback = (ChatbotPermissionBinding) owner;
                int i3 = ChatbotFragment.ZERO_INDEX;
                // Visibility 0 is View.VISIBLE, so this shows the feedback view.
                this_requestAudioPermissionWithClientFeedback.feedbackView.setVisibility(0);
                return Unit.a;
            case 3 :
                return ViewPropertyHelper.createValue((ViewPropertyHelper) this.owner);
            case 4 :
                ((Runnable) owner).run();
                return Unit.a;
            case 5 :
                return androidx.activity.h_2.d((androidx.activity.h_2) this.owner);
            case 6:
                ((ToggleState) owner).setActive(false);
                return Unit.a;
            case 7:
                return LazyHolder.computeValue((LazyHolder) this.owner);
        }
        // Reached for any kind outside 0 to 7. If owner is not an Iterable, a ClassCastException
        // results.
        return ((Iterable)this.owner).iterator();
    }
}
