/*
 * Abstract data-binding base for an input layout made of a label, an edit text and a message text,
 * plus nine nullable values they are bound from. Each value is a protected field behind an
 * abstract setter, and how the values reach the views is left to the generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of validation_input: a label, the input and a message line under it (the error or warning
 * when one is set, else the input text), shown while the flag is on.
 */
public abstract class ValidationInputBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView textView;

    @Nullable
    protected String inputText;
    @Nullable
    protected Boolean requiredFlag;
    @Nullable
    protected String hintText;
    @Nullable
    protected String errorText;
    @Nullable
    protected String warningText;
    /**
     * maxLength, lines and inputType are boxed, so each is null until its setter is called.
     */
    @Nullable
    protected Integer maxLength;
    @Nullable
    protected Integer lines;
    @Nullable
    protected String labelText;
    @Nullable
    protected Integer inputType;

    protected ValidationInputBinding(DataBindingComponent component, View root,
                                     TextView labelView, EditText editText, TextView textView) {
        // Zero observable local fields: the values are plain fields, so the views change only when
        // a setter is called.
        super(component, root, 0);
        this.labelView = labelView;
        this.editText = editText;
        this.textView = textView;
    }

    /**
     * Every setter takes a nullable value, so passing null clears that value.
     */
    public abstract void setInputText(@Nullable String inputText);

    public abstract void setRequiredFlag(@Nullable Boolean requiredFlag);

    public abstract void setHintText(@Nullable String hintText);

    public abstract void setErrorText(@Nullable String errorText);

    public abstract void setWarningText(@Nullable String warningText);

    public abstract void setMaxLength(@Nullable Integer maxLength);

    public abstract void setLines(@Nullable Integer lines);

    public abstract void setLabelText(@Nullable String labelText);

    public abstract void setInputType(@Nullable Integer inputType);
}
