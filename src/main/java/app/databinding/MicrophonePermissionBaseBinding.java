/*
 * Abstract base for the microphone permission screen. It exposes the image and the permission
 * button and keeps the MicrophonePermissionViewModel that a subclass receives through
 * setMicrophonePermission. inflate calls ViewDataBinding.inflateInternal with a null binding
 * component and returns the binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.belriria.student.custom_view.button.CustomButton;
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionViewModel;

/**
 * Base for fragment_microphone_permission: the explanation and the button to the app's settings.
 * No observable fields.
 */
public abstract class MicrophonePermissionBaseBinding extends ViewDataBinding {
    @NonNull
    public final View image;
    @NonNull
    public final CustomButton micButton;

    /**
     * No getter is declared, so only subclasses read the stored model.
     */
    @Nullable
    protected MicrophonePermissionViewModel microphonePermission;

    protected MicrophonePermissionBaseBinding(DataBindingComponent _bindingComponent, View _root, View image, CustomButton micButton) {
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.micButton = micButton;
    }

    public abstract void setMicrophonePermission(@Nullable MicrophonePermissionViewModel microphonePermission);

    @NonNull
    public static MicrophonePermissionBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_microphone_permission, root, attachToRoot, null);
    }
}
