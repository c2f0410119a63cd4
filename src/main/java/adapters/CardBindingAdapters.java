package adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belriria.student.R;
import com.robinhood.ticker.TickerView;

import dashboard.profile.CardType;
import stats.CardStats;

/**
 * The profile's statistics cards (item_learning_progress): each card shows two numbers of the
 * learning results, chosen by its CardType. The time card: hours and minutes; the stars card:
 * known words and words in progress; the streak card: words to repeat and new words.
 */
public final class CardBindingAdapters {
    private CardBindingAdapters() {
    }

    private static int value(@Nullable CardType type, int index, @Nullable CardStats stats) {
        if (type == null || stats == null) {
            return 0;
        }
        switch (type) {
            case TIME_SPENT_IN_APP:
                return index == 1 ? stats.getLearnHours() : stats.getLearnMinutes();
            case STARS:
                return index == 1 ? stats.getKnowNumber() : stats.getInProgressNumber();
            default:
                return index == 1 ? stats.getRepeatNumber() : stats.getNewToLearnNumber();
        }
    }

    /** The card's first or second number; empty until the results arrive. */
    public static void bindTicker(TickerView view, @Nullable CardType type, int index, @Nullable CardStats stats) {
        view.setText(stats == null ? "" : String.valueOf(value(type, index, stats)));
    }

    /**
     * The unit next to a number (isValue) or next to the time card's change ("min"): hours and
     * minutes on the time card, words on the others.
     */
    public static void bindText(TextView view, @Nullable CardType type, @Nullable CardStats stats, boolean isValue, int index) {
        if (type == null) {
            view.setText(null);
        } else if (type == CardType.TIME_SPENT_IN_APP) {
            view.setText(isValue && index == 1 ? R.string.profile_card_unit_hours : R.string.profile_card_unit_minutes);
        } else if (!isValue) {
            // Only the time card shows a change.
            view.setText(null);
        } else {
            view.setText(view.getResources().getQuantityString(R.plurals.profile_card_unit_words, value(type, index, stats)));
        }
    }

    /** The caption under each number. */
    public static void bindLabel(TextView view, @Nullable CardType type, int index) {
        if (type == null) {
            view.setText(null);
            return;
        }
        switch (type) {
            case TIME_SPENT_IN_APP:
                view.setText(index == 1 ? R.string.profile_card_time : R.string.profile_card_time_today);
                break;
            case STARS:
                view.setText(index == 1 ? R.string.profile_card_known : R.string.profile_card_in_progress);
                break;
            default:
                view.setText(index == 1 ? R.string.profile_card_to_repeat : R.string.profile_card_new);
                break;
        }
    }
}
