/*
 * handle first fetches or creates the favourite set for the caller's token, then dispatches on
 * method and path, returning null for other paths. A favourite POST toggles the id, removing it if
 * present and adding it otherwise, then answers with the expression: first from the seeded list,
 * then from the lesson files, which are reread on each such lookup. Lists filter by status,
 * favourites and the tag_id query value, then take 20 per page from 0, with next_cursor only while
 * more follow: 45 matches at page 2 give items 40 to 44 and no cursor. Favourites live only in
 * memory.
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the expression part of the app's API (api/ExpressionApi.kt): the expressions and
 * their tags come from stubs/server/apistandin/expressions.json, where each expression's status
 * says whether the learner uses it actively or only recognises it (passive). Lists are paged from 0,
 * and each user keeps their own favourites. An expression of a stored lesson (its flash cards) can
 * be fetched and favourited too.
 */
final class ExpressionStandIn {

    private static final int PAGE_SIZE = 20;
    private static final Pattern EXPRESSION = Pattern.compile("/1/contents/expression/(\\d+)");
    private static final Pattern FAVOURITE = Pattern.compile("/1/contents/favourite_expression/(\\d+)");
    private static final Pattern LIST = Pattern.compile("/2/contents/expressions/(all|favourite)/(active|passive|any)");

    private final JsonObject data;
    private final Map<String, Set<Long>> favouritesByToken = new ConcurrentHashMap<>();

    ExpressionStandIn() {
        Path file = Path.of(System.getProperty("belriria.stubs.expressions", "stubs/server/apistandin/expressions.json"));
        try {
            data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The answer to an expression request, or null when the path is not an expression one. */
    LessonStandIn.Reply handle(String method, String path, String query, String token) {
        Set<Long> favourites = favouritesByToken.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet());
        Matcher expression = EXPRESSION.matcher(path);
        Matcher favourite = FAVOURITE.matcher(path);
        Matcher list = LIST.matcher(path);
        if (method.equals("GET") && path.equals("/2/contents/expression_tags")) {
            return new LessonStandIn.Reply(200, tags(favourites));
        } else if (method.equals("GET") && expression.matches()) {
            JsonObject found = find(Long.parseLong(expression.group(1)), favourites);
            return found == null ? notFound() : new LessonStandIn.Reply(200, found);
        } else if (method.equals("POST") && favourite.matches()) {
            long id = Long.parseLong(favourite.group(1));
            if (!favourites.remove(id)) {
                favourites.add(id);
            }
            JsonObject found = find(id, favourites);
            return found == null ? notFound() : new LessonStandIn.Reply(200, found);
        } else if (method.equals("GET") && list.matches()) {
            int page = Integer.parseInt(param(query, "page", "0"));
            String tagId = param(query, "tag_id", null);
            Predicate<JsonObject> wanted = e -> list.group(2).equals("any") || list.group(2).equals(e.get("status").getAsString());
            if (list.group(1).equals("favourite")) {
                wanted = wanted.and(e -> favourites.contains(e.get("id").getAsLong()));
            }
            if (tagId != null) {
                wanted = wanted.and(e -> e.getAsJsonArray("tags").contains(JsonParser.parseString(tagId)));
            }
            return new LessonStandIn.Reply(200, page(wanted, page, tagId, favourites));
        }
        return null;
    }

    private JsonObject tags(Set<Long> favourites) {
        List<JsonObject> all = expressions();
        long learned = all.stream().filter(e -> e.get("status").getAsString().equals("active")).count();
        JsonObject statistics = new JsonObject();
        statistics.addProperty("total", all.size());
        statistics.addProperty("learned", learned);
        statistics.addProperty("remaining", all.size() - learned);
        statistics.addProperty("status", "available");
        statistics.addProperty("progress", all.isEmpty() ? 0f : (float) learned / all.size());
        statistics.addProperty("favourites", favourites.size());
        JsonArray tags = new JsonArray();
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            tags.add(tag(tag.getAsJsonObject()));
        }
        statistics.add("tags", tags);
        return statistics;
    }

    /** A tag with the number of expressions that carry it. */
    private JsonObject tag(JsonObject tag) {
        JsonObject counted = tag.deepCopy();
        counted.addProperty("count", expressions().stream().filter(e -> e.getAsJsonArray("tags").contains(tag.get("id"))).count());
        return counted;
    }

    private JsonObject page(Predicate<JsonObject> wanted, int page, String tagId, Set<Long> favourites) {
        List<JsonObject> matching = expressions().stream().filter(wanted).toList();
        int from = Math.min(page * PAGE_SIZE, matching.size());
        int to = Math.min(from + PAGE_SIZE, matching.size());
        JsonArray items = new JsonArray();
        for (JsonObject e : matching.subList(from, to)) {
            items.add(dto(e));
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        if (to < matching.size()) {
            reply.addProperty("next_cursor", Integer.toString(page + 1));
        }
        if (tagId != null) {
            for (JsonElement tag : data.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").getAsString().equals(tagId)) {
                    reply.add("tag", tag(tag.getAsJsonObject()));
                }
            }
        }
        reply.addProperty("status", "available");
        return reply;
    }

    private JsonObject find(long id, Set<Long> favourites) {
        return expressions().stream().filter(e -> e.get("id").getAsLong() == id).findFirst().map(e -> dto(e))
                .orElseGet(() -> lessonExpression(id));
    }

    /** An expression a stored lesson teaches (its flash cards), as the lesson file has it. */
    private static JsonObject lessonExpression(long id) {
        Path lessons = Path.of(System.getProperty("belriria.stubs.lessons", "stubs/server/apistandin/lessons"));
        try (var files = Files.list(lessons)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                JsonObject lesson = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                if (lesson.has("expressions")) {
                    for (JsonElement e : lesson.getAsJsonArray("expressions")) {
                        if (e.getAsJsonObject().get("id").getAsLong() == id) {
                            return e.getAsJsonObject().deepCopy();
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }

    /** The expression as ExpressionDto reads it; known marks one the learner uses actively. */
    private static JsonObject dto(JsonObject e) {
        long id = e.get("id").getAsLong();
        JsonObject dto = new JsonObject();
        dto.addProperty("id", id);
        dto.add("text", e.get("text"));
        dto.add("phonetic", e.get("phonetic"));
        dto.add("translation", e.get("translation"));
        dto.addProperty("known", e.get("status").getAsString().equals("active"));
        dto.add("audio", asset("https://stand-in.invalid/expressions/" + id + ".mp3", "audio"));
        dto.add("image", asset("https://stand-in.invalid/expressions/" + id + ".png", "image"));
        dto.add("references", new JsonArray());
        dto.add("status", e.get("status"));
        return dto;
    }

    private static JsonObject asset(String url, String type) {
        JsonObject asset = new JsonObject();
        asset.addProperty("url", url);
        asset.addProperty("asset_type", type);
        return asset;
    }

    private List<JsonObject> expressions() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("expressions")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private static String param(String query, String name, String fallback) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length == 2) {
                    return kv[1];
                }
            }
        }
        return fallback;
    }

    private static LessonStandIn.Reply notFound() {
        JsonObject error = new JsonObject();
        error.addProperty("code", 404);
        error.addProperty("message", "No such expression");
        return new LessonStandIn.Reply(404, error);
    }
}
