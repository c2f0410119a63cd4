/*
 * Routes several unrelated callback interfaces to one stored target. Each interface method casts
 * target to the single type it expects and forwards the call. An adapter therefore works only
 * through the interface that matches the object it was built with; calling it through another
 * interface throws ClassCastException.
 */
package app.classroom.presentation;

import android.os.Bundle;

import androidx.credentials.playservices.HiddenActivity;
import androidx.fragment.app.z_2;

import app.async.tasks.Consumer;

import callback.ListenerCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.belriria.student.feature.classroom.parent.ClassroomActivity;

import factory.InstanceFactory;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function2;

import sink.SinkValue;
import sink.ValueSink;

public final class CallbackAdapter implements com.google.android.material.tabs.c_2.b_2, z_2, OnFailureListener, ListenerCallback, Consumer {
    /**
     * Set once by a constructor. Its runtime type decides which of the interface methods can run
     * without a cast failure.
     */
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.material.tabs.c_2.b_2
    public final void a(TabLayout.g_2 tab, int i) {
        ClassroomActivity.configureTab((ClassroomActivity) this.target, tab, i);
    }

    @Override // app.async.tasks.Consumer
    public final void accept(Object obj) {
        ValueSink.receive((ValueSink) this.target, (SinkValue) obj);
    }

    /**
     * The target Function2 receives the string first and the bundle second, the reverse of this
     * method's parameter order.
     */
    @Override // androidx.fragment.app.z_2
    public final void e(Bundle bundle, String str) {
        ((Function2) this.target).invoke(str, bundle);
    }

    @Override // callback.ListenerCallback
    public final Object getPendingValue() {
        return ((InstanceFactory) this.target).create();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        HiddenActivity.b((HiddenActivity) this.target, exc);
    }

    public CallbackAdapter(InstanceFactory target, Type type) {
        this.target = target;
    }
}
