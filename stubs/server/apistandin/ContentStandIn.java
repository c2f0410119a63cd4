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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the content server's level part of the app's API (api/LessonContentApi.kt and the
 * profile's current_island_info): the levels of the learned language and the rows of each level
 * (topics, lesson groups, lessons, bonus and adjacent-level rows) come from
 * stubs/server/apistandin/levels.json (system property belriria.stubs.levels). The user's place on
 * a level and which levels are open follow from the stars the lesson part has recorded: the
 * current lesson is the level's first lesson without stars, a level is completed when all its
 * lessons have stars, and a level above the user's own opens once the level below is completed.
 */
final class ContentStandIn {

    private static final Pattern THEMATICS = Pattern.compile("/1/contents/rex_thematics/level/(-?\\d+)");

    private final JsonArray levels;

    ContentStandIn() {
        Path file = Path.of(System.getProperty("belriria.stubs.levels", "stubs/server/apistandin/levels.json"));
        try {
            levels = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("levels");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The answer to a level content request, or null when the path is not one. */
    LessonStandIn.Reply handle(String method, String path, JsonObject user, Map<Long, Integer> stars) {
        Matcher thematics = THEMATICS.matcher(path);
        if (method.equals("GET") && thematics.matches()) {
            JsonObject level = level(Integer.parseInt(thematics.group(1)));
            if (level == null) {
                return new LessonStandIn.Reply(404, error(404, "No level " + thematics.group(1)));
            }
            JsonObject response = new JsonObject();
            response.add("island_items", level.getAsJsonArray("items"));
            return new LessonStandIn.Reply(200, response);
        } else if (method.equals("GET") && path.equals("/1/contents/islands/rex_islands_progression")) {
            JsonArray islands = new JsonArray();
            for (JsonElement element : levels) {
                JsonObject level = element.getAsJsonObject();
                int number = level.get("level").getAsInt();
                JsonObject island = new JsonObject();
                island.addProperty("id", number);
                island.addProperty("completed", earned(level, stars));
                island.addProperty("total", 3 * lessonIds(level).size());
                island.addProperty("is_locked", isLocked(number, user, stars));
                JsonObject content = new JsonObject();
                for (String key : new String[]{"level", "title", "sub_title", "code", "description", "icon"}) {
                    content.add(key, level.get(key));
                }
                island.add("level_content", content);
                islands.add(island);
            }
            JsonObject response = new JsonObject();
            response.add("islands", islands);
            return new LessonStandIn.Reply(200, response);
        }
        return null;
    }

    /** The profile scope current_island_info of the user's current level. */
    JsonObject currentIslandInfo(JsonObject user, Map<Long, Integer> stars) {
        int number = user.get("current_level").getAsInt();
        JsonObject level = level(number);
        JsonObject info = new JsonObject();
        info.addProperty("level", number);
        Long current = null;
        JsonArray ids = level == null ? new JsonArray() : lessonIds(level);
        for (JsonElement id : ids) {
            if (!stars.containsKey(id.getAsLong())) {
                current = id.getAsLong();
                break;
            }
        }
        info.addProperty("current_lesson_id", current);
        info.addProperty("stars", level == null ? 0 : earned(level, stars));
        info.addProperty("max_stars", 3 * ids.size());
        info.addProperty("is_completed", level != null && isCompleted(level, stars));
        info.addProperty("is_next_level_locked", isLocked(number + 1, user, stars));
        JsonObject response = new JsonObject();
        response.add("current_island_info", info);
        return response;
    }

    /**
     * The profile scope language_progress: the language the user learns now, their level and the
     * stars of all the lessons they finished (the stand-in keeps no progress per language).
     */
    JsonObject languageProgress(JsonObject user, Map<Long, Integer> stars) {
        JsonArray languages = new JsonArray();
        if (user.has("target_language") && !user.get("target_language").isJsonNull()) {
            JsonObject language = new JsonObject();
            language.add("language", user.get("target_language"));
            language.add("level", user.get("current_level"));
            language.addProperty("stars", stars.values().stream().mapToInt(Integer::intValue).sum());
            languages.add(language);
        }
        JsonObject response = new JsonObject();
        response.add("language_progress", languages);
        return response;
    }

    /** The names of a level (current_level_name_details), or null for an unknown level. */
    JsonObject levelNameDetails(int number) {
        JsonObject level = level(number);
        if (level == null) {
            return null;
        }
        JsonObject details = new JsonObject();
        details.addProperty("level", number);
        details.add("display_level", level.get("sub_title"));
        details.add("display_name", level.get("title"));
        details.add("cefr_code", level.get("code"));
        details.add("icon", level.get("icon"));
        return details;
    }

    private JsonObject level(int number) {
        for (JsonElement element : levels) {
            if (element.getAsJsonObject().get("level").getAsInt() == number) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray lessonIds(JsonObject level) {
        JsonArray ids = new JsonArray();
        for (JsonElement item : level.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("item_type").getAsString().equals("lesson")) {
                ids.add(item.getAsJsonObject().get("id"));
            }
        }
        return ids;
    }

    private static int earned(JsonObject level, Map<Long, Integer> stars) {
        int sum = 0;
        for (JsonElement id : lessonIds(level)) {
            sum += stars.getOrDefault(id.getAsLong(), 0);
        }
        return sum;
    }

    private static boolean isCompleted(JsonObject level, Map<Long, Integer> stars) {
        for (JsonElement id : lessonIds(level)) {
            if (!stars.containsKey(id.getAsLong())) {
                return false;
            }
        }
        return true;
    }

    private boolean isLocked(int number, JsonObject user, Map<Long, Integer> stars) {
        if (level(number) == null) {
            return true;
        }
        if (number <= user.get("current_level").getAsInt()) {
            return false;
        }
        JsonObject below = level(number - 1);
        return below == null || !isCompleted(below, stars);
    }

    private static JsonObject error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.add("error", inner);
        return error;
    }
}
