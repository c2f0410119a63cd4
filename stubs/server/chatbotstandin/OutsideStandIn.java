/*
 * Runs one JDK HttpServer on a free loopback port, with a single handler that logs each call as
 * method plus path and then dispatches on both. Standard-bot JSON goes to the shared chatbot
 * object. A transcription upload is split by the boundary taken from Content-Type, and its file
 * part is decoded as text. A TTS request gets a generated WAV, sent back as Base64. Unknown routes
 * answer 404, and a runtime exception while handling answers 500, both as JSON messages. start()
 * sets the chatbot URL property and close() clears it.
 */
package chatbotstandin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the outside servers the chatbot screens call besides the app's API: a standard
 * chatbot server ({endpoint}/WEBINTERFACE/SPEECH/api.php), the OpenAI-style transcription service
 * (multipart POST audio/transcriptions) and text-to-speech (POST tts). On 127.0.0.1.
 * Transcription: a recording that holds UTF-8 text is taken as that text spoken (tests record
 * text, since Robolectric's recorder captures no voice); anything else is heard as silence.
 */
public final class OutsideStandIn implements AutoCloseable {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final ChatbotStandIn bots;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The parts of the last transcription request (file as its length). */
    public volatile Map<String, String> lastTranscriptionParts = Map.of();

    private OutsideStandIn(HttpServer server, ChatbotStandIn bots) {
        this.server = server;
        this.bots = bots;
    }

    public static OutsideStandIn start(ChatbotStandIn bots) throws IOException {
        OutsideStandIn s = new OutsideStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), bots);
        s.server.createContext("/", s::handle);
        s.server.start();
        // Where the lessons' standard chatbots are (read by the API stand-in's lessons).
        System.setProperty("belriria.stubs.chatbot.url", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    @Override
    public void close() {
        System.clearProperty("belriria.stubs.chatbot.url");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        calls.add(method + " " + path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (method.equals("POST") && path.endsWith("/WEBINTERFACE/SPEECH/api.php")) {
                reply(exchange, 200, bots.standardSpeech(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
            } else if (method.equals("POST") && path.equals("/audio/transcriptions")) {
                Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                Map<String, String> seen = new LinkedHashMap<>();
                parts.forEach((k, v) -> seen.put(k, k.equals("file") ? String.valueOf(v.length) : new String(v, StandardCharsets.UTF_8)));
                lastTranscriptionParts = seen;
                JsonObject response = new JsonObject();
                // The other form parts are only recorded, and the reply is always JSON {text},
                // whereas OpenAI's transcription service returns plain text when response_format
                // is text.
                response.addProperty("text", heard(parts.getOrDefault("file", new byte[0])));
                reply(exchange, 200, response);
            } else if (method.equals("POST") && path.equals("/tts")) {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject response = new JsonObject();
                response.addProperty("audioContent", Base64.getEncoder().encodeToString(speak(textOf(request))));
                reply(exchange, 200, response);
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("message", "No stand-in for " + method + " " + path);
                reply(exchange, 404, error);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            reply(exchange, 500, error);
        }
    }

    /** The text a recording carries, or "" when it is not text. */
    static String heard(byte[] audio) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(audio)).toString().trim();
            return text.codePoints().allMatch(c -> c >= 0x20 || Character.isWhitespace(c)) ? text : "";
        } catch (CharacterCodingException e) {
            return "";
        }
    }

    private static String textOf(JsonObject request) {
        JsonElement input = request.get("input");
        if (input != null && input.isJsonObject() && input.getAsJsonObject().has("text")) {
            return input.getAsJsonObject().get("text").getAsString();
        }
        return request.has("text") ? request.get("text").getAsString() : "";
    }

    /** A 16 kHz mono WAV: a short tone per character, so longer texts play longer. */
    public static byte[] speak(String text) {
        int rate = 16000;
        int samples = Math.max(1, text.length()) * rate / 20;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            char c = text.isEmpty() ? ' ' : text.charAt(Math.min(text.length() - 1, i * 20 / rate));
            double f = 200 + (c % 32) * 20;
            pcm.putShort((short) (Math.sin(2 * Math.PI * f * i / rate) * 8000));
        }
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.capacity())
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.capacity()).put(pcm.array());
        return wav.array();
    }

    /** name -> content of each part of a multipart/form-data body. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, b, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            parts.put(name, content.toByteArray());
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
