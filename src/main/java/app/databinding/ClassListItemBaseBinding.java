/*
 * Holds a classroom row's views and the class item they show. The assignment badge is an included
 * ItemAssignmentTagBinding rather than a plain view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.classroom.class_list.ClassroomListItem;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of a class row of the classroom list: the course icon, class and teacher names and the
 * included assignment badge.
 */
public abstract class ClassListItemBaseBinding extends ViewDataBinding {
    /**
     * Holds the included ItemAssignmentTagBinding; the badge's own views are reached through it.
     */
    @NonNull
    public final ItemAssignmentTagBinding fieldViewModel;
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final MaterialTextView subtitle;
    @NonNull
    public final MaterialTextView title;
    /**
     * A nested ClassroomListItemClass marked bindable; only a getter is declared here.
     */
    @Bindable
    protected ClassroomListItem.ClassroomListItemClass classListItem;

    /**
     * Views arrive by position; subtitle and title share a type, so the order of these two
     * arguments matters.
     */
    protected ClassListItemBaseBinding(DataBindingComponent _bindingComponent, View _root, ItemAssignmentTagBinding fieldViewModel,
            ShapeableImageView icon, MaterialTextView subtitle, MaterialTextView title) {
        // One local field: the included badge.
        super(_bindingComponent, _root, 1);
        this.fieldViewModel = fieldViewModel;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Nullable
    public ClassroomListItem.ClassroomListItemClass getClassListItem() {
        return classListItem;
    }
}
