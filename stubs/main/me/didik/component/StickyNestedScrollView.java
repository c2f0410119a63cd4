// Stand-in for me.didik.component.StickyNestedScrollView (a library not served): a
// NestedScrollView; its children tagged "sticky" scroll with the rest instead of sticking.
package me.didik.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class StickyNestedScrollView extends NestedScrollView {
    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
