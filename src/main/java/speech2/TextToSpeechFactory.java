/*
 * Injection factory that builds a TextToSpeechImpl around a TextToSpeechApi supplied by a
 * provider.
 */
package speech2;

import api.TextToSpeechApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TextToSpeechFactory implements Factory {
    private final Provider<TextToSpeechApi> textToSpeechApiProvider;

    public TextToSpeechFactory(Provider<TextToSpeechApi> textToSpeechApiProvider) {
        this.textToSpeechApiProvider = textToSpeechApiProvider;
    }

    @Override
    public final Object get() {
        // The API is looked up on each get() call, so every new TextToSpeechImpl receives whatever
        // instance the provider returns at that moment.
        TextToSpeechApi textToSpeechApi = textToSpeechApiProvider.get();
        return new TextToSpeechImpl(textToSpeechApi);
    }
}
