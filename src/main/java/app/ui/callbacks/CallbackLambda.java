/*
 * Packs several one-argument callbacks into one Function1, selected by kind and given two stored
 * objects. For kinds 0, 1 and 3 and the default, the argument is a BaseViewModel.TaskBuilder. The
 * callback registers a named task whose launcher captures the stored objects, then returns Unit.
 * Kind 2 instead receives an AnswerEvent and returns an edited copy of it. The stored objects must
 * match the types each kind casts them to, or invoke throws a ClassCastException.
 */
package app.ui.callbacks;

import android.app.Activity;

import analytics2.AnalyticsEvent;
import app.base.BaseViewModel;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl;
import content.ErrorContent;
import data.Resource;
import purchase.PurchaseDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import login.TrialLoginHandler;

import onboarding.sales.SalesVerifyRoutine;
import onboarding.sales.SalesViewModel;

public final class CallbackLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                ShopViewModel2 viewModel = (ShopViewModel2) this.first;
                Activity activity = (Activity) this.second;
                ((BaseViewModel.TaskBuilder) o).launch("onBuyProductClicked",
                        new ShopViewModel2.BuyProductRoutine.Launcher(viewModel, activity, null));
                return Unit.INSTANCE;
            }
            case 1: {
                ChatbotViewModelImpl viewModel = (ChatbotViewModelImpl) this.first;
                String link = (String) this.second;
                ((BaseViewModel.TaskBuilder) o).launch("onLinkClicked",
                        new ChatbotViewModelImpl.LinkRoutine.Launcher(viewModel, link, null));
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.first;
                Resource resource = (Resource) this.second;
                AnalyticsEvent.AnswerEvent event = (AnalyticsEvent.AnswerEvent) o;
                // getData may return null; both a null content and a content that is not correct
                // lead to the INCORRECT outcome.
                ErrorContent content = (ErrorContent) resource.getData();
                // Copies the event with the text and the outcome taken from the resource.
                return AnalyticsEvent.AnswerEvent.copyWithDefaults(event, text, null, 0,
                        content != null && content.isCorrect() ? AnalyticsEvent.AnswerEvent.Outcome.CORRECT
                                : AnalyticsEvent.AnswerEvent.Outcome.INCORRECT, null, 0L, 0L,
                        32623);
            }
            case 3: {
                TrialLoginHandler handler = (TrialLoginHandler) this.first;
                Activity activity = (Activity) this.second;
                BaseViewModel.TaskBuilder builder = (BaseViewModel.TaskBuilder) o;
                // The starter is registered on the builder before the Google login task is
                // launched, so the builder holds both when it runs.
                builder.onStart(new TrialLoginHandler.GoogleLoginRoutine.Starter(handler, null));
                builder.launch("onGoogleLoginStarted",
                        new TrialLoginHandler.GoogleLoginRoutine.Launcher(handler, activity, null));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 to 3 is treated as sales product verification, so its objects
            // must be a SalesViewModel and a PurchaseDetails.
            default: {
                SalesViewModel viewModel = (SalesViewModel) this.first;
                PurchaseDetails purchaseDetails = (PurchaseDetails) this.second;
                ((BaseViewModel.TaskBuilder) o).launch("verifyProduct",
                        new SalesVerifyRoutine.Launcher(viewModel, purchaseDetails, null));
                return Unit.INSTANCE;
            }
        }
    }
}
