package adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo;
import com.belriria.student.model.learning.exercise.Audio;
import com.belriria.student.R;
import com.belriria.student.model.core.LessonType;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.exercise.LetterState;
import app.lesson4.LessonSharedContract;
import app.soldelio.PairState;
import evaluation.CheckResult;
import resource.Resource;
import app.lesson2.Content;

import java.util.List;

/** Binding adapters shared by the layouts: visibility, state and text of plain views. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    // Shown when true; gone when false or unset.
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    // Keeps its space when hidden.
    public static void setVisibleOrInvisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibleIfPresent(View view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // The audio player and its frame show only for an exercise that has audio.
    public static void setAudio(View view, Audio audio) {
        view.setVisibility(audio != null ? View.VISIBLE : View.GONE);
    }

    // An expression card's status mark (the API's status, e.g. "active" once learned); gone when it has none.
    public static void setExpressionStatus(View view, String status) {
        view.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        view.setActivated("active".equals(status));
        view.setContentDescription(status);
    }

    public static void setMedia(View view, YouTubeVideo video) {
        view.setVisibility(video != null ? View.VISIBLE : View.GONE);
    }

    // A layout item with no resource (0) is hidden.
    public static void bindItemVisibility(View view, int resId) {
        view.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    // Fades the view in or out.
    public static void animateVisibility(View view, Boolean visible) {
        boolean show = Boolean.TRUE.equals(visible);
        view.animate().cancel();
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f);
        } else {
            view.animate().alpha(0f).withEndAction(() -> view.setVisibility(View.GONE));
        }
    }

    // A disabled view is drawn half transparent.
    public static void setEnabledAlpha(View view, Boolean enabled) {
        view.setAlpha(Boolean.TRUE.equals(enabled) ? 1f : 0.5f);
    }

    public static void setActive(View view, Boolean active) {
        view.setActivated(Boolean.TRUE.equals(active));
    }

    public static void setContentDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    // Text that may be missing: the view is hidden without it.
    public static void setOptionalText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // A string resource with format arguments; 0 clears the text.
    public static void setTextRes(TextView view, int resId, List<Object> args) {
        if (resId == 0) {
            view.setText(null);
        } else if (args == null) {
            view.setText(resId);
        } else {
            view.setText(view.getResources().getString(resId, args.toArray()));
        }
    }

    public static void underline(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    // The theme's pressed-state ripple over the view.
    public static void addClickFeedback(View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setForeground(view.getContext().getDrawable(value.resourceId));
    }

    // A lesson's screen: chatbot lessons on their own background, the others on the lesson one.
    public static void setLessonBackground(View view, LessonType type) {
        if (type == null) {
            return;
        }
        boolean chatbot = type == LessonType.CHAT_BOT || type == LessonType.AI_CHAT_BOT;
        view.setBackgroundResource(chatbot ? R.color.lesson_chatbot_background : R.color.lesson_background);
    }

    // The lesson's step bar: step currentPosition of size; hidden until the lesson has steps.
    public static void setLessonProgress(LinearProgressIndicator view, Content progress) {
        view.setVisibility(progress == null || progress.getSize() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (progress != null) {
            view.setMax(progress.getSize());
            view.setProgress(progress.getCurrentPosition());
        }
    }

    // An answer card or letter by its state: picked, checked right or wrong, or untouched.
    public static void setLetterBackground(View view, LetterState state) {
        view.setBackgroundResource(letterColors(state)[0]);
    }

    public static void setLetterTextColor(TextView view, LetterState state) {
        view.setTextColor(view.getContext().getColor(letterColors(state)[1]));
    }

    private static int[] letterColors(LetterState state) {
        if (state == LetterState.SELECTED || state == LetterState.DASH_SELECTED) {
            return new int[]{R.color.answer_selected_background, R.color.answer_selected_text};
        } else if (state == LetterState.CORRECT) {
            return new int[]{R.color.answer_correct_background, R.color.answer_checked_text};
        } else if (state == LetterState.INCORRECT) {
            return new int[]{R.color.answer_incorrect_background, R.color.answer_checked_text};
        } else if (state == LetterState.TRANSPARENT) {
            return new int[]{R.color.transparent, R.color.transparent};
        }
        return new int[]{R.color.answer_background, R.color.colorTextPrimary};
    }

    // The line under an exercise's player: drawn once the exercise has its verdict.
    public static void setCheckResult(View view, Resource<CheckResult> result) {
        view.setVisibility(result instanceof Resource.SuccessResource ? View.VISIBLE : View.GONE);
    }

    // An exercise's instructions; hidden when it has none.
    public static void setInstructions(TextView view, String instructions, LessonSharedContract lesson) {
        setOptionalText(view, instructions);
    }

    // A view of a request's progress (the validation sheet's): shown only while it loads.
    public static void setResource(View view, Resource<?> resource) {
        view.setVisibility(resource instanceof Resource.LoadingResource ? View.VISIBLE : View.GONE);
    }

    // The options' sheet of a gap exercise: dimmed and not taking picks while the answer is checked.
    public static void setResourceState(View view, Resource<?> resource) {
        boolean loading = resource instanceof Resource.LoadingResource;
        view.setEnabled(!loading);
        view.setAlpha(loading ? 0.5f : 1f);
    }

    // A row of match the pairs by its pair's state: highlighted, checked right or wrong, or plain.
    public static void setPairState(View view, PairState state) {
        LetterState letter = LetterState.DEFAULT_WHITE;
        if (state == PairState.SELECTED_AND_EMPTY || state == PairState.SELECTED_AND_FILLED) {
            letter = LetterState.SELECTED;
        } else if (state == PairState.CORRECT) {
            letter = LetterState.CORRECT;
        } else if (state == PairState.INCORRECT) {
            letter = LetterState.INCORRECT;
        }
        setLetterBackground(view, letter);
    }

    // An exercise's verdict as a line of text: shown once checked, in the verdict's colour.
    public static void setResourceText(TextView view, Resource<?> resource) {
        Object data = resource instanceof Resource.SuccessResource ? resource.getData() : null;
        if (!(data instanceof CheckResult)) {
            view.setVisibility(View.GONE);
            return;
        }
        boolean correct = ((CheckResult) data).isCorrect();
        view.setVisibility(View.VISIBLE);
        view.setText(correct ? R.string.picture_finder_correct : R.string.picture_finder_incorrect);
        view.setTextColor(ContextCompat.getColor(view.getContext(), correct ? R.color.answer_correct_background : R.color.answer_incorrect_background));
    }

    // The background behind a checked exercise: the verdict's colour once checked, none before.
    public static void bindResource(View view, Resource<CheckResult> resource) {
        CheckResult result = resource instanceof Resource.SuccessResource ? resource.getData() : null;
        if (result == null) {
            view.setBackground(null);
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), result.isCorrect() ? R.color.answer_correct_background : R.color.answer_incorrect_background));
    }

    // A loading button's label from a string resource; the button is gone while the step has none.
    public static void setSecondaryLabel(View view, Integer labelRes) {
        setVisible(view, labelRes != null);
        app.databinding.LoadingButtonBinding button = androidx.databinding.DataBindingUtil.getBinding(view);
        if (labelRes != null && button != null) {
            button.setText(view.getContext().getString(labelRes));
        }
    }
}
