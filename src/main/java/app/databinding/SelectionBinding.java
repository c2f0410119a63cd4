/*
 * Base binding that exposes a header model field and leaves the setter, and how a change triggers
 * a rebind, to each subclass.
 */
package app.databinding;

import android.view.View;

import header.HeaderModel;

public abstract class SelectionBinding extends androidx.databinding.ViewDataBinding {
    public HeaderModel toolbarModel;
    public SelectionBinding(Object bindingComponent, View root, int c) {
        super(bindingComponent, root, c);
    }

    public abstract void setToolbarModel(HeaderModel toolbarModel);
}
