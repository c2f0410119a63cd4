/*
 * Shows a lesson's goal text. setArgs stores the arguments, flags them dirty and requests a
 * rebind; executeBindings later reads the flags under the lock, clears them and fills goalText.
 * setArgs, invalidateAll, hasPendingBindings and executeBindings all share the dirty word, and
 * each guards it by synchronizing on the binding. The constructor ends with invalidateAll, so the
 * first pass binds even before any arguments are set, and it then shows the start hint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.model.learning.lesson.LessonContentComponent;
import com.belriria.student.model.learning.lesson.LessonIntroArgs;

/**
 * The lesson intro sheet: the lesson's goal (the first text of its main content) in a tappable
 * body. Without such a text it says how to start the lesson.
 */
public final class FragmentLessonIntroBinding extends ViewDataBinding {

    /**
     * There is no include table and no id table, so mapBindings fills the three slots from the
     * layout's binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView goalText;
    @Nullable
    protected LessonIntroArgs args;
    /**
     * Bit 1 is the arguments, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentLessonIntroBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLessonIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This binding has zero observed fields because nothing here is a flow or observable,
        // which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.content = (LinearLayout) bindings[1];
        // The binding tag has done its job once the view is mapped, so it is cleared.
        this.content.setTag(null);
        this.goalText = (TextView) bindings[2];
        this.goalText.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentLessonIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_lesson_intro, root, attachToRoot);
    }

    public void setArgs(@Nullable LessonIntroArgs args) {
        this.args = args;
        synchronized (this) {
            // Or-ing keeps a pending full rebind (bit 2) from being lost when arguments arrive
            // before the first pass.
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public LessonIntroArgs getArgs() {
        return args;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        setArgs((LessonIntroArgs) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than or-ing, because bit 2 on its own already makes executeBindings
            // redo everything.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and resets under the lock. A setArgs that races this pass sets a
            // fresh bit and schedules another pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LessonIntroArgs args = this.args;
        // Mask 3 covers both the arguments bit and the full-rebind bit.
        if ((dirtyFlags & 3L) != 0) {
            // Stays null when the args, the main content or any text component is missing. Null
            // selects the start hint; otherwise the HTML is parsed in compact mode, so
            // "<b>Aim</b>" shows "Aim" in bold.
            String goal = null;
            if (args != null && args.getLessonMainContent() != null) {
                // The first TextComponent wins. For user data [image, text "<b>Aim</b>", text
                // "more"], goal becomes "<b>Aim</b>" and break skips the rest.
                for (LessonContentComponent component : args.getLessonMainContent().getUserData()) {
                    if (component instanceof LessonContentComponent.TextComponent) {
                        goal = ((LessonContentComponent.TextComponent) component).getHtmlString();
                        break;
                    }
                }
            }
            // A lesson without such a text (no user data) says how to start it.
            this.goalText.setText(goal == null ? this.goalText.getContext().getString(com.belriria.student.R.string.lesson_intro_start)
                    : HtmlCompat.fromHtml(goal, HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
    }
}
