/*
 * Keeps one list of user messages per session id, and the AI-style and standard-bot endpoints
 * append to the same lists. Progress is the message count times 25, capped at 100, so the AI star
 * is attached only on the fourth message, the one where 4 × 25 is exactly 100. Replies,
 * suggestions and the exercise on every third message are built only from the latest message. That
 * message is split into runs of letters and apostrophes, with repeated words dropped and
 * first-seen order kept. The correction flag is set when a message differs from its corrected
 * form, and "system reset" empties the session's list.
 */
package chatbotstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the chatbot backends: the app API's AI chatbot (POST 2/chatbots/speech,
 * 2/chatbots/correct_message, 2/chatbots/translate_message, served through ApiStandIn) and a
 * standard chatbot server ({endpoint}/WEBINTERFACE/SPEECH/api.php, served by OutsideStandIn).
 * A small bot: it keeps each session's turns, answers from what the user wrote, and counts
 * progress by turns.
 */
public final class ChatbotStandIn {

    /** Progress gained per user message. */
    static final int PROGRESS_PER_TURN = 25;

    private final Map<String, List<String>> turnsBySession = new ConcurrentHashMap<>();

    /** What the user has said in a session so far, oldest first. */
    public List<String> turns(String sessionId) {
        return new ArrayList<>(turnsBySession.getOrDefault(sessionId, List.of()));
    }

    /** POST 2/chatbots/speech: {message, session_id} -> AiChatbotAnswerDto. */
    public JsonObject aiSpeech(JsonObject request) {
        String sessionId = request.get("session_id").getAsString();
        String message = request.get("message").getAsString().trim();
        List<String> turns = turnsBySession.computeIfAbsent(sessionId, s -> new ArrayList<>());
        turns.add(message);
        int progress = Math.min(100, turns.size() * PROGRESS_PER_TURN);

        JsonObject answer = new JsonObject();
        answer.addProperty("message", reply(message, turns.size()));
        answer.addProperty("progress", progress);
        JsonArray help = new JsonArray();
        for (String text : suggestions(message)) {
            JsonObject h = new JsonObject();
            h.addProperty("text", text);
            h.addProperty("clickable", true);
            help.add(h);
        }
        answer.add("help_texts", help);
        if (progress == 100 && turns.size() * PROGRESS_PER_TURN == 100) {
            JsonObject star = new JsonObject();
            star.addProperty("star", 1);
            star.addProperty("title", "Conversation finished");
            star.addProperty("sub_title", turns.size() + " messages");
            answer.add("earned_star", star);
        } else {
            answer.add("earned_star", JsonNull.INSTANCE);
        }
        answer.addProperty("need_correction_label", !correct(message).equals(message));
        // Every third message is answered with a small exercise over the user's own words.
        List<String> words = words(message);
        if (turns.size() % 3 == 0 && words.size() >= 2) {
            JsonObject exercise = new JsonObject();
            exercise.addProperty("title", "Which word did you use first?");
            JsonArray options = new JsonArray();
            for (String w : words.subList(0, Math.min(3, words.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("label", w);
                options.add(o);
            }
            exercise.add("options", options);
            answer.add("exercise", exercise);
        } else {
            answer.add("exercise", JsonNull.INSTANCE);
        }
        return answer;
    }

    /** POST 2/chatbots/correct_message: {message, session_id} -> {corrected_message}. */
    public JsonObject correctMessage(JsonObject request) {
        JsonObject response = new JsonObject();
        response.addProperty("corrected_message", correct(request.get("message").getAsString()));
        return response;
    }

    /** POST 2/chatbots/translate_message: the words it knows are translated to English, others kept. */
    public JsonObject translateMessage(JsonObject request) {
        String text = request.has("text") ? request.get("text").getAsString() : request.get("message").getAsString();
        StringBuilder out = new StringBuilder();
        for (String token : text.split("(?<=\\s)|(?=\\s)")) {
            String key = token.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}]", "");
            String translated = DICTIONARY.get(key);
            out.append(translated == null ? token : token.replace(token.replaceAll("[^\\p{L}]", ""), translated));
        }
        JsonObject response = new JsonObject();
        response.addProperty("translation", out.toString());
        return response;
    }

    /**
     * {endpoint}/WEBINTERFACE/SPEECH/api.php: {send, message, chatBotPartner, session_id} ->
     * {message, progress, help_actions, goals_reached}. "system reset" starts the session over.
     */
    public JsonObject standardSpeech(JsonObject request) {
        String sessionId = request.get("session_id").getAsString();
        String message = request.get("message").getAsString().trim();
        String partner = request.has("chatBotPartner") ? request.get("chatBotPartner").getAsString() : "";
        JsonObject answer = new JsonObject();
        JsonArray goals = new JsonArray();
        if (message.equals("system reset")) {
            turnsBySession.put(sessionId, new ArrayList<>());
            answer.addProperty("message", "Hello, I am " + partner + ".<br />What is your name?");
            answer.addProperty("progress", 0);
        } else {
            List<String> turns = turnsBySession.computeIfAbsent(sessionId, s -> new ArrayList<>());
            turns.add(message);
            answer.addProperty("message", reply(message, turns.size() + 1));
            answer.addProperty("progress", Math.min(100, turns.size() * PROGRESS_PER_TURN));
            // A goal is reached by its turn: the first answer introduces, the second asks back, the third tells where.
            if (turns.size() == 1) goals.add("introduce_yourself");
            if (turns.size() == 2) goals.add("ask_a_question");
            if (turns.size() == 3) goals.add("say_where_you_live");
        }
        JsonArray help = new JsonArray();
        for (String text : suggestions(message)) {
            JsonObject h = new JsonObject();
            h.addProperty("text", " " + text + " ");
            h.addProperty("value", true);
            help.add(h);
        }
        answer.add("help_actions", help);
        answer.add("goals_reached", goals);
        return answer;
    }

    private static String reply(String message, int turn) {
        List<String> words = words(message);
        if (turn == 1) {
            return "Nice to meet you!<br />How are you today?";
        }
        if (message.endsWith("?")) {
            return "Good question.<br />What do you think about \"" + message.substring(0, message.length() - 1) + "\"?";
        }
        String last = words.isEmpty() ? message : words.get(words.size() - 1);
        return "You said: " + message + "<br />Tell me more about " + last + ".";
    }

    private static List<String> suggestions(String message) {
        List<String> words = words(message);
        List<String> out = new ArrayList<>();
        if (!words.isEmpty()) out.add("Tell me about " + words.get(words.size() - 1) + ".");
        out.add("Can you repeat that?");
        return out;
    }

    static List<String> words(String message) {
        Set<String> words = new LinkedHashSet<>();
        for (String w : message.split("[^\\p{L}']+")) {
            if (!w.isEmpty()) words.add(w);
        }
        return new ArrayList<>(words);
    }

    /** Capital first letter, a lone "i" as "I", single spaces and a closing full stop. */
    static String correct(String message) {
        String s = message.trim().replaceAll("\\s+", " ").replaceAll("(^| )i( |$|[,.!?])", "$1I$2");
        if (s.isEmpty()) return s;
        s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        if (!s.matches(".*[.!?]$")) s = s + ".";
        return s;
    }

    private static final Map<String, String> DICTIONARY = Map.ofEntries(
            Map.entry("hallo", "hello"), Map.entry("danke", "thank you"), Map.entry("ja", "yes"),
            Map.entry("nein", "no"), Map.entry("gut", "good"), Map.entry("ich", "I"),
            Map.entry("hola", "hello"), Map.entry("gracias", "thank you"), Map.entry("sí", "yes"),
            Map.entry("bueno", "good"), Map.entry("yo", "I"), Map.entry("bonjour", "hello"),
            Map.entry("merci", "thank you"), Map.entry("oui", "yes"), Map.entry("non", "no"),
            Map.entry("bon", "good"), Map.entry("je", "I"), Map.entry("szia", "hello"),
            Map.entry("köszönöm", "thank you"), Map.entry("igen", "yes"), Map.entry("nem", "no"),
            Map.entry("jó", "good"), Map.entry("én", "I"));
}
