package reviewstandin;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play's in-app review under Robolectric: the host has no Play Store, so the library's own manager
 * ends every request with PLAY_STORE_NOT_FOUND. Where the app makes its ReviewManager it gets the
 * library's stand-in (FakeReviewManager): the review flow runs to its end, with no dialog.
 * Registered for every test in robolectric.properties.
 */
@Implements(ReviewManagerFactory.class)
public class ReviewManagerFactoryShadow {

    /** How many review flows the app has launched. */
    public static final AtomicInteger launched = new AtomicInteger();

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched.incrementAndGet();
                return super.launchReviewFlow(activity, reviewInfo);
            }
        };
    }
}
