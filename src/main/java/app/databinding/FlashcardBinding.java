/*
 * Declares the abstract binding for a flashcard layout. It holds final references to a background
 * view, a flashcard container, an included action-button binding, a RecyclerView, a title and the
 * root layout, plus two nullable variables whose abstract setters the generated subclass
 * implements. The constructor only stores the views it is given, and filling them from cardData
 * and listItem is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.util.view.FlashcardContainer;

import app.lesson4.LessonSharedContract;
import imagedescriptor.ImageDescriptorContract;

public abstract class FlashcardBinding extends ViewDataBinding {

    /* field */
    @NonNull
    public final View backgroundView;
    @NonNull
    public final FlashcardContainer flashcardContainer;
    @NonNull
    public final FlashCardBinding3 actionButtons;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public LessonSharedContract cardData;
    @Nullable
    public ImageDescriptorContract listItem;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;

    /* constructor */
    public FlashcardBinding(DataBindingComponent component, View root,
                            RecyclerView recyclerView, View backgroundView, ConstraintLayout rootLayout,
                            FlashCardBinding3 actionButtons, FlashcardContainer flashcardContainer, TextView titleView
    ) {
        // Reserves 4 observable local field slots, indexed 0 to 3, in the base binding for the
        // subclass to register observed values against.
        super(component, root, 4);
        this.recyclerView = recyclerView;
        this.backgroundView = backgroundView;
        this.rootLayout = rootLayout;
        this.actionButtons = actionButtons;
        this.flashcardContainer = flashcardContainer;
        this.titleView = titleView;
    }

    public abstract void setCardData(@Nullable LessonSharedContract cardData);

    public abstract void setListItem(@Nullable ImageDescriptorContract listItem);

}
