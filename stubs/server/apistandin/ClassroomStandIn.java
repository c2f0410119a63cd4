/*
 * Each request is matched by method and path pattern to one branch, and handle returns null for
 * any path it does not match. Joining and leaving change only the in-memory students map (class
 * id, then external id), so memberships last as long as this object. Single-class and assignment
 * requests answer 404 STUDENT_NOT_FOUND_IN_CLASS for a student not in that map; the class list
 * just leaves such classes out. Assignments of the asked type are cut into pages of PAGE_SIZE from
 * 0: with two matches, page 1 gives the second, and page 5 gives an empty result with total 2.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the classroom service (api/ClassroomApi.kt), which the app reaches on its own base
 * URL with an API key instead of the user's Auth-Token. Classes and their assignments come from
 * stubs/server/apistandin/classroom.json, with the lessons they name (served on the main API as
 * 1/contents/rex_classroom_lessons_by_lesson_ids); students join with a class code and leave again, and
 * the lists answered are those of the classes the student is in.
 */
final class ClassroomStandIn {

    /** One assignment a page, so the seeded class's two active assignments span two pages. */
    private static final int PAGE_SIZE = 1;
    private static final Pattern BY_CODE = Pattern.compile("/classes/byCode/([^/]+)");
    private static final Pattern JOIN = Pattern.compile("/students/([^/]+)/join");
    private static final Pattern LEAVE = Pattern.compile("/students/(\\d+)/leave/([^/]+)");
    private static final Pattern CLASSES = Pattern.compile("/students/(\\d+)/classes");
    private static final Pattern CLASS = Pattern.compile("/students/(\\d+)/classes/([^/]+)");
    private static final Pattern ASSIGNMENTS = Pattern.compile("/v2/students/(\\d+)/classes/([^/]+)/assignments/([^/]+)/(\\d+)");
    private static final Pattern BY_DKT_ID = Pattern.compile("/v2/assignmentsByDktId/(\\d+)");

    private final List<JsonObject> classes = new ArrayList<>();
    /** The lessons the assignments name, by id (the main API's rex_classroom_lessons_by_lesson_ids). */
    private final Map<Long, JsonObject> lessons = new ConcurrentHashMap<>();
    /** Class id to the students in it: external id to the join request they sent (name, pro status, ...). */
    private final Map<String, Map<Long, JsonObject>> students = new ConcurrentHashMap<>();

    ClassroomStandIn() {
        Path file = Path.of(System.getProperty("belriria.stubs.classroom", "stubs/server/apistandin/classroom.json"));
        try {
            JsonObject data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement c : data.getAsJsonArray("classes")) {
                classes.add(c.getAsJsonObject());
                students.put(c.getAsJsonObject().get("_id").getAsString(), new ConcurrentHashMap<>());
            }
            for (JsonElement l : data.getAsJsonArray("lessons")) {
                lessons.put(l.getAsJsonObject().get("id").getAsLong(), l.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The answer to a classroom request, or null when the path is not a classroom one. */
    LessonStandIn.Reply handle(String method, String path, JsonObject body) {
        Matcher m;
        if (method.equals("POST") && path.equals("/1/contents/rex_classroom_lessons_by_lesson_ids")) {
            return ok(assignmentLessons(body.getAsJsonArray("lesson_ids")));
        } else if (method.equals("GET") && (m = BY_CODE.matcher(path)).matches()) {
            JsonObject found = byCode(m.group(1));
            return found == null ? error(404, "CLASS_NOT_FOUND") : ok(dto(found));
        } else if (method.equals("POST") && (m = JOIN.matcher(path)).matches()) {
            JsonObject found = byCode(m.group(1));
            if (found == null) {
                return error(404, "CLASS_NOT_FOUND");
            }
            String fullName = body.get("fullName").getAsString();
            students.get(found.get("_id").getAsString()).put(body.get("externalId").getAsLong(), body);
            JsonObject student = new JsonObject();
            student.addProperty("fullName", fullName);
            return ok(student);
        } else if (method.equals("DELETE") && (m = LEAVE.matcher(path)).matches()) {
            Map<Long, JsonObject> members = students.get(m.group(2));
            if (members == null) {
                return error(404, "CLASS_NOT_FOUND");
            }
            if (members.remove(Long.parseLong(m.group(1))) == null) {
                return error(404, "STUDENT_NOT_FOUND_IN_CLASS");
            }
            JsonObject left = new JsonObject();
            left.addProperty("deleted", true);
            return ok(left);
        } else if (method.equals("GET") && (m = CLASSES.matcher(path)).matches()) {
            long student = Long.parseLong(m.group(1));
            JsonArray mine = new JsonArray();
            for (JsonObject c : classes) {
                if (students.get(c.get("_id").getAsString()).containsKey(student)) {
                    mine.add(dto(c));
                }
            }
            return new LessonStandIn.Reply(200, mine);
        } else if (method.equals("GET") && (m = CLASS.matcher(path)).matches()) {
            JsonObject found = member(Long.parseLong(m.group(1)), m.group(2));
            return found == null ? error(404, "STUDENT_NOT_FOUND_IN_CLASS") : ok(dto(found));
        } else if (method.equals("GET") && (m = ASSIGNMENTS.matcher(path)).matches()) {
            JsonObject found = member(Long.parseLong(m.group(1)), m.group(2));
            if (found == null) {
                return error(404, "STUDENT_NOT_FOUND_IN_CLASS");
            }
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonElement a : found.getAsJsonArray("assignments")) {
                if (a.getAsJsonObject().get("type").getAsString().equals(m.group(3))) {
                    ofType.add(a.getAsJsonObject());
                }
            }
            int page = Integer.parseInt(m.group(4));
            // Pages count from 0, as PagerImpl asks for them.
            int from = Math.min(page * PAGE_SIZE, ofType.size());
            int to = Math.min(from + PAGE_SIZE, ofType.size());
            JsonArray result = new JsonArray();
            ofType.subList(from, to).forEach(result::add);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            reply.addProperty("total", ofType.size());
            reply.addProperty("limit", PAGE_SIZE);
            reply.addProperty("page", page);
            return ok(reply);
        } else if (method.equals("GET") && (m = BY_DKT_ID.matcher(path)).matches()) {
            for (JsonObject c : classes) {
                for (JsonElement a : c.getAsJsonArray("assignments")) {
                    JsonObject assignment = a.getAsJsonObject();
                    if (assignment.has("dktId") && assignment.get("dktId").getAsString().equals(m.group(1))) {
                        JsonObject found = assignment.deepCopy();
                        found.add("classId", c.get("_id"));
                        return ok(found);
                    }
                }
            }
            return error(404, "ASSIGNMENT_NOT_FOUND");
        }
        return null;
    }

    /** The join request a student of the class sent, or null when they are not in it. */
    JsonObject student(String classId, long externalId) {
        Map<Long, JsonObject> members = students.get(classId);
        return members == null ? null : members.get(externalId);
    }

    private JsonObject byCode(String code) {
        return classes.stream().filter(c -> c.get("code").getAsString().equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    private JsonObject member(long student, String classId) {
        Map<Long, JsonObject> members = students.get(classId);
        return members == null || !members.containsKey(student) ? null
                : classes.stream().filter(c -> c.get("_id").getAsString().equals(classId)).findFirst().orElse(null);
    }

    /** The class as ClassroomClassDto reads it; open assignments are the active ones. */
    private static JsonObject dto(JsonObject c) {
        JsonObject dto = c.deepCopy();
        dto.remove("assignments");
        int all = c.getAsJsonArray("assignments").size();
        int open = 0;
        for (JsonElement a : c.getAsJsonArray("assignments")) {
            if (a.getAsJsonObject().get("status").getAsInt() == 1) {
                open++;
            }
        }
        dto.addProperty("openAssignments", open);
        JsonObject count = new JsonObject();
        count.addProperty("all", all);
        count.addProperty("unresolved", open);
        dto.add("assignmentsCount", count);
        return dto;
    }

    /** The asked lessons the stand-in knows; those marked "pro" are locked (every stand-in user is unpaid). */
    private JsonObject assignmentLessons(JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject lesson = lessons.get(id.getAsLong());
            if (lesson != null) {
                JsonObject dto = lesson.deepCopy();
                boolean locked = dto.has("pro") && dto.remove("pro").getAsBoolean();
                dto.addProperty("completed", "not_completed");
                dto.addProperty("status", locked ? "locked" : "available");
                dto.addProperty("solution_percentage", 0);
                found.add(dto);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("lessons", found);
        return reply;
    }

    private static LessonStandIn.Reply ok(JsonObject body) {
        return new LessonStandIn.Reply(200, body);
    }

    private static LessonStandIn.Reply error(int status, String type) {
        // As ClassroomApiErrorDto reads it.
        JsonObject error = new JsonObject();
        error.addProperty("name", "ClassroomError");
        error.addProperty("code", status);
        error.addProperty("type", type);
        error.addProperty("message", type);
        return new LessonStandIn.Reply(status, error);
    }
}
