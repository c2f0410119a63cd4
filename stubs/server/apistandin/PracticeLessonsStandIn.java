/*
 * Answers GET requests only, by matching the path; any other method or path yields null. A list
 * path picks the rows of every level entry whose number equals the one in the path, and turns each
 * row into either a header object or a lesson object. The search path drops header rows and keeps
 * rows whose lowercased title plus subtitle contains the key. It pages the matches 20 at a time,
 * so page 1 of 45 matches returns matches 20 to 39 with total_count 45. The level data is read
 * once in the constructor, while the user and the stars map come with each request; a null user
 * counts as not pro.
 */
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the practice part of the content server (api/LessonContentApi.kt): a level's
 * grammar lessons (2/contents/grammars/{level}), its conversations under their headers
 * (2/contents/chatbots/{level}) and the text search over both (2/contents/practice_lessons),
 * from stubs/server/apistandin/practice_lessons.json (system property belriria.stubs.practice).
 * A lesson's stars are the ones the lesson part has recorded; lessons marked "pro" are locked for
 * users who are not pro (every stand-in user is unpaid).
 */
final class PracticeLessonsStandIn {

    private static final Pattern LIST = Pattern.compile("/2/contents/(grammars|chatbots)/(-?\\d+)");
    static final int SEARCH_PAGE_SIZE = 20;

    private final JsonArray levels;

    PracticeLessonsStandIn() {
        Path file = Path.of(System.getProperty("belriria.stubs.practice", "stubs/server/apistandin/practice_lessons.json"));
        try {
            levels = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("levels");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The answer to a practice request, or null when the path is not one. */
    LessonStandIn.Reply handle(String method, String path, String rawQuery, JsonObject user, Map<Long, Integer> stars) {
        if (!method.equals("GET")) {
            return null;
        }
        boolean isPro = user != null && user.getAsJsonObject("subscription").getAsJsonObject("payment").get("is_pro").getAsBoolean();
        Matcher list = LIST.matcher(path);
        if (list.matches()) {
            JsonArray items = new JsonArray();
            for (JsonElement level : levels) {
                if (level.getAsJsonObject().get("level").getAsInt() == Integer.parseInt(list.group(2))) {
                    boolean grammar = list.group(1).equals("grammars");
                    for (JsonElement row : level.getAsJsonObject().getAsJsonArray(list.group(1))) {
                        items.add(row.getAsJsonObject().has("header")
                                ? header(row.getAsJsonObject())
                                : lesson(row.getAsJsonObject(), grammar, isPro, stars));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("items", items);
            return new LessonStandIn.Reply(200, reply);
        } else if (path.equals("/2/contents/practice_lessons")) {
            return new LessonStandIn.Reply(200, search(parameters(rawQuery), isPro, stars));
        }
        return null;
    }

    /** Lessons of the type whose title or subtitle holds the key, level by level, each level opened by a header. */
    private JsonObject search(Map<String, String> query, boolean isPro, Map<Long, Integer> stars) {
        boolean grammar = "grammar".equals(query.get("lesson_type"));
        String key = query.getOrDefault("key", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement level : levels) {
            boolean first = true;
            for (JsonElement row : level.getAsJsonObject().getAsJsonArray(grammar ? "grammars" : "chatbots")) {
                JsonObject lesson = row.getAsJsonObject();
                if (lesson.has("header") || !(text(lesson, "title") + " " + text(lesson, "sub_title")).toLowerCase(Locale.ROOT).contains(key)) {
                    continue;
                }
                JsonObject dto = lesson(lesson, grammar, isPro, stars);
                dto.remove("type");
                dto.addProperty("level", level.getAsJsonObject().get("level").getAsInt());
                dto.addProperty("has_group_header", first);
                dto.addProperty("group_title", level.getAsJsonObject().get("title").getAsString());
                first = false;
                found.add(dto);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject dto : found.subList(Math.min(page * SEARCH_PAGE_SIZE, found.size()), Math.min((page + 1) * SEARCH_PAGE_SIZE, found.size()))) {
            items.add(dto);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("items", items);
        return reply;
    }

    private static JsonObject header(JsonObject row) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", Math.abs(row.get("header").getAsString().hashCode()));
        dto.addProperty("type", "conversation_header");
        dto.addProperty("title", row.get("header").getAsString());
        return dto;
    }

    private static JsonObject lesson(JsonObject row, boolean grammar, boolean isPro, Map<Long, Integer> stars) {
        long id = row.get("id").getAsLong();
        Integer earned = stars.get(id);
        JsonObject dto = new JsonObject();
        dto.addProperty("id", id);
        dto.addProperty("type", "lesson");
        dto.addProperty("title", row.get("title").getAsString());
        dto.addProperty("sub_title", text(row, "sub_title"));
        dto.addProperty("lesson_type", grammar ? "grammar" : "chatbot_gpt");
        if (row.has("character")) {
            dto.addProperty("chatbot_character", row.get("character").getAsString());
        }
        if (earned != null) {
            dto.addProperty("stars", earned);
        }
        dto.addProperty("solution_status", earned == null ? "not_completed" : earned >= 3 ? "perfectly_completed" : "completed");
        boolean locked = row.has("pro") && row.get("pro").getAsBoolean() && !isPro;
        dto.addProperty("availability_status", locked ? "locked" : "available");
        return dto;
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new java.util.HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                parameters.put(parts[0], parts.length == 2 ? java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    private static String text(JsonObject row, String name) {
        return row.has(name) ? row.get(name).getAsString() : "";
    }
}
