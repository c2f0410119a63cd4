/*
 * A lazily computed event whose value is a list entry built from a freshly created error, and
 * whose post-compute step hands that value to an EntryMapper.
 */
package app.storage;

import java.util.List;

import kotlin.collections.o_2;

import org.jetbrains.annotations.NotNull;

import app.types.EntryCollection;
import app.types.EntryMapper;
import app.types.NewEntryFactory;
import errors.ErrorFactory;

public final class ComputedListLazy extends ChatbotViewModelImpl.ChatbotEvent<Object> {
    public final EntryMapper postComputeAction;

    public ComputedListLazy(ChatbotViewModelImpl storageManager, NewEntryFactory computable, EntryMapper postComputeAction) {
        super(storageManager, computable);
        this.postComputeAction = postComputeAction;
    }

    @Override
    @NotNull
    public final ChatbotViewModelImpl.ComputedResult<Object> computeValue(boolean firstTime) {
        ErrorFactory factory = ErrorFactory.INSTANCE;
        Throwable error = ErrorFactory.createError();
        List result = o_2.c(error);
        EntryCollection.ListValue listValue = new EntryCollection.ListValue(result);
        return new ChatbotViewModelImpl.ComputedResult(listValue, false);
    }

    @Override
    public final void doPostCompute(@NotNull Object value) {
        this.postComputeAction.invoke(value);
    }
}
