package chatbotstandin;

import java.io.IOException;

/**
 * Starts the outside servers of the chatbot screens beside a running API stand-in and points the
 * app at them through its settings (system properties belriria.speech.url, belriria.tts.url and
 * belriria.speech.ws.url); close() stops them and clears the settings.
 */
public final class ChatbotStandIns implements AutoCloseable {

    public final OutsideStandIn outside;
    public final StreamingSpeechStandIn streaming;

    private ChatbotStandIns(OutsideStandIn outside, StreamingSpeechStandIn streaming) {
        this.outside = outside;
        this.streaming = streaming;
    }

    /** bots: the API stand-in's chatbots, so the standard bot and the AI bot share sessions. */
    public static ChatbotStandIns start(ChatbotStandIn bots) throws IOException {
        ChatbotStandIns s = new ChatbotStandIns(OutsideStandIn.start(bots), StreamingSpeechStandIn.start());
        System.setProperty("belriria.speech.url", s.outside.baseUrl());
        System.setProperty("belriria.tts.url", s.outside.baseUrl());
        System.setProperty("belriria.speech.ws.url", s.streaming.url());
        return s;
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("belriria.speech.url");
        System.clearProperty("belriria.tts.url");
        System.clearProperty("belriria.speech.ws.url");
        outside.close();
        streaming.close();
    }
}
