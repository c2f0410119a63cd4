package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.feature.user_input.SelectionAwareEditText;

import app.speechinput.SpeechInputView;

/**
 * Base of the answer input bar (user_input_view): the text field, the record (mic) button with its
 * loading animation and stop button, the submit button, the special characters with their case
 * switch (speakIcon), driven by a speech input view model. The views come in the order
 * AnswerInputBinding passes them.
 */
public abstract class AnswerInputBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout micButton;
    @NonNull
    public final ImageButton stopButton;
    @NonNull
    public final View divider;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final ImageButton submitButton;
    @NonNull
    public final ImageView speakIcon;
    @NonNull
    public final LinearLayout sendContainer;
    @NonNull
    public final RecyclerView specialCharacters;
    @NonNull
    public final SelectionAwareEditText textInput;
    @Nullable
    public SpeechInputView viewModel;

    protected AnswerInputBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout micButton,
            ImageButton stopButton, View divider, LottieAnimationView loadingAnimation, ImageButton submitButton,
            ImageView speakIcon, LinearLayout sendContainer, RecyclerView specialCharacters, SelectionAwareEditText textInput) {
        super(bindingComponent, root, 9);
        this.micButton = micButton;
        this.stopButton = stopButton;
        this.divider = divider;
        this.loadingAnimation = loadingAnimation;
        this.submitButton = submitButton;
        this.speakIcon = speakIcon;
        this.sendContainer = sendContainer;
        this.specialCharacters = specialCharacters;
        this.textInput = textInput;
    }

    public abstract void setViewModel(@Nullable SpeechInputView viewModel);
}
