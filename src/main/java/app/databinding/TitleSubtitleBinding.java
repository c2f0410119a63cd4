package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallPackage;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final StatBinding stat;
    @NonNull
    public final TextView title;
    public PaywallPackage viewModel;

    public TitleSubtitleBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, StatBinding statBinding) {
        // One observable field slot. The constructor takes title before subtitle, and the included
        // stat binding last.
        super((Object) dataBindingComponent, view, 1);
        this.title = textView;
        this.subtitle = textView2;
        this.stat = statBinding;
    }

}
