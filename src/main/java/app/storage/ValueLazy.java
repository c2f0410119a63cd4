/*
 * A lazy item that always yields the value given at construction, paired with a false flag,
 * whatever firstTime is; the computable is only passed to the superclass.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ValueLazy extends ChatbotViewModelImpl.ChatbotSuggestionItem<Object> {
    public final Object value;

    public ValueLazy(ChatbotViewModelImpl storageManager, Function0 computable, Object value) {
        super(storageManager, computable);
        this.value = value;
    }

    @Override
    @NotNull
    public final ChatbotViewModelImpl.ComputedResult<Object> computeLazyValue(boolean firstTime) {
        return new ChatbotViewModelImpl.ComputedResult(this.value, false);
    }
}
