package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the content server's lesson part of the app's API (api/LessonApi.kt): lessons
 * are read from the JSON files in stubs/server/apistandin/lessons (one per lesson id), each fetch
 * opens a learning session, exercise answers are checked against the file's correct answers, and
 * a finished session's evaluation updates the user's progress. Lessons marked pro_only are
 * locked for a user who isn't pro.
 */
final class LessonStandIn {

    private static final Pattern LESSON = Pattern.compile("/2/contents/lesson/(\\d+)");
    private static final Pattern EXERCISE = Pattern.compile("/2/evaluate/exercise/(\\d+)");

    private final Path lessonsDir;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Per user token: lesson id -> stars of the best run. */
    private final Map<String, Map<Long, Integer>> starsByToken = new ConcurrentHashMap<>();
    /** The days (UTC) on which each user finished a lesson: the streak history. */
    private final Map<String, Set<LocalDate>> learnedDaysByToken = new ConcurrentHashMap<>();

    /** A learning session: its lesson and, per exercise id, whether the last answer was right. */
    private static final class Session {
        final long lessonId;
        final String token;
        /** The lesson as served in this session (tests are built on the fly, so not always a file). */
        final JsonObject lesson;
        final Map<Long, Boolean> results = new ConcurrentHashMap<>();

        Session(long lessonId, String token, JsonObject lesson) {
            this.lessonId = lessonId;
            this.token = token;
            this.lesson = lesson;
        }
    }

    /**
     * An expression test: the expressions of every stored lesson as flash cards. The stand-in keeps
     * no per-user expression lists, so active, passive, favourite and category tests are the same.
     */
    private JsonObject expressionTest() {
        JsonArray expressions = new JsonArray();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        try (var files = Files.list(lessonsDir)) {
            for (Path file : files.sorted().toList()) {
                String name = file.getFileName().toString();
                if (name.matches("\\d+\\.json")) {
                    JsonObject lesson = read(name.replace(".json", ""));
                    if (lesson.has("expressions")) {
                        // An expression taught in several lessons is practised once.
                        for (JsonElement expression : lesson.getAsJsonArray("expressions")) {
                            if (seen.add(expression.getAsJsonObject().get("id").getAsLong())) {
                                expressions.add(expression);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject test = new JsonObject();
        test.addProperty("id", -2);
        test.addProperty("title", "Expression test");
        test.addProperty("code", "ET");
        test.addProperty("type", "expression_exercise");
        test.addProperty("is_free", true);
        test.addProperty("timestamp", 0);
        test.add("expressions", expressions);
        return test;
    }

    LessonStandIn() {
        this.lessonsDir = Path.of(System.getProperty("belriria.stubs.lessons", "stubs/server/apistandin/lessons"));
    }

    /** The answer to a lesson request, or null when the path is not a lesson one. */
    Reply handle(String method, String path, JsonObject body, JsonObject user, String token) {
        Matcher lesson = LESSON.matcher(path);
        Matcher exercise = EXERCISE.matcher(path);
        if (method.equals("GET") && lesson.matches()) {
            return lesson(Long.parseLong(lesson.group(1)), user, token);
        } else if (method.equals("GET") && path.equals("/2/contents/placement_test")) {
            return open(read("placement_test"), -1, token);
        } else if (method.equals("POST") && path.equals("/2/evaluate/rex_placement_test")) {
            return evaluateLesson(body, user);
        } else if (method.equals("GET") && path.startsWith("/2/contents/expression_test/")) {
            return open(expressionTest(), -2, token);
        } else if (method.equals("POST") && path.equals("/1/contents/rex_lessons_by_lesson_ids")) {
            return new Reply(200, progress(body.getAsJsonArray("lesson_ids"), user, token));
        } else if (method.equals("POST") && exercise.matches()) {
            return evaluateExercise(Long.parseLong(exercise.group(1)), body);
        } else if (method.equals("POST") && path.equals("/2/evaluate/rex_lesson")) {
            return evaluateLesson(body, user);
        }
        return null;
    }

    record Reply(int status, JsonElement body) {
    }

    /** Stars of the user's best run per lesson id (the level rows and current lesson follow them). */
    Map<Long, Integer> stars(String token) {
        return starsByToken.getOrDefault(token, Map.of());
    }

    private JsonObject read(long lessonId) {
        return read(Long.toString(lessonId));
    }

    private JsonObject read(String name) {
        try {
            return JsonParser.parseString(Files.readString(lessonsDir.resolve(name + ".json"), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (NoSuchFileException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean isPro(JsonObject user) {
        return user.getAsJsonObject("subscription").getAsJsonObject("payment").get("is_pro").getAsBoolean();
    }

    private static boolean isLocked(JsonObject lesson, JsonObject user) {
        return lesson.has("pro_only") && lesson.get("pro_only").getAsBoolean() && !isPro(user);
    }

    private Reply lesson(long lessonId, JsonObject user, String token) {
        JsonObject lesson = read(lessonId);
        if (lesson == null) {
            return new Reply(404, error(404, "No lesson " + lessonId));
        }
        if (isLocked(lesson, user)) {
            return new Reply(403, error(403, "Lesson " + lessonId + " needs Pro"));
        }
        // A day's first lesson carries the week that finishing it earns; later ones earn no new day.
        Set<LocalDate> learned = new HashSet<>(learnedDaysByToken.getOrDefault(token, Set.of()));
        if (learned.add(LocalDate.now(ZoneOffset.UTC))) {
            lesson.add("streak_history", streakHistory(learned, 0));
        }
        return open(lesson, lessonId, token);
    }

    /** Opens a learning session on the lesson and stamps its id on the lesson and its items. */
    private Reply open(JsonObject lesson, long lessonId, String token) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new Session(lessonId, token, lesson));
        lesson.addProperty("session_id", sessionId);
        // A standard chatbot's endpoint is kept relative to the chatbot server, an outside server
        // whose stand-in (OutsideStandIn) says where it runs.
        String chatbotServer = System.getProperty("belriria.stubs.chatbot.url");
        if (lesson.has("chatbot") && chatbotServer != null) {
            JsonObject chatbot = lesson.getAsJsonObject("chatbot");
            chatbot.addProperty("endpoint", chatbotServer + chatbot.get("endpoint").getAsString());
        }
        for (String items : new String[]{"pre_items", "post_items"}) {
            if (lesson.has(items)) {
                for (JsonElement item : lesson.getAsJsonArray(items)) {
                    item.getAsJsonObject().addProperty("session_id", sessionId);
                }
            }
        }
        return new Reply(200, lesson);
    }

    private JsonObject progress(JsonArray lessonIds, JsonObject user, String token) {
        Map<Long, Integer> stars = starsByToken.getOrDefault(token, Map.of());
        JsonArray lessons = new JsonArray();
        for (JsonElement id : lessonIds) {
            JsonObject lesson = read(id.getAsLong());
            if (lesson == null) {
                continue;
            }
            Integer lessonStars = stars.get(id.getAsLong());
            JsonObject progress = new JsonObject();
            progress.addProperty("id", id.getAsLong());
            progress.addProperty("stars", lessonStars);
            progress.addProperty("completed", lessonStars == null ? "not_completed"
                    : lessonStars == 3 ? "perfectly_completed" : "completed");
            progress.addProperty("status", isLocked(lesson, user) ? "locked" : "available");
            progress.addProperty("sub_title", lesson.has("subtitle") ? lesson.get("subtitle").getAsString() : null);
            lessons.add(progress);
        }
        JsonObject response = new JsonObject();
        response.add("lessons", lessons);
        return response;
    }

    /** The exercise with this id in the session's lesson. */
    private static JsonObject exercise(JsonObject lesson, long exerciseId) {
        for (String items : new String[]{"pre_items", "post_items"}) {
            if (lesson.has(items)) {
                for (JsonElement item : lesson.getAsJsonArray(items)) {
                    if (item.getAsJsonObject().get("id").getAsLong() == exerciseId) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Single choice answers: each answer names its question and the answer picked; the exercise is
     * right when every question got its correct answer.
     */
    private Reply evaluateExercise(long exerciseId, JsonObject body) {
        Session session = sessions.get(body.get("session_id").getAsString());
        if (session == null) {
            return new Reply(400, error(400, "Unknown learning session"));
        }
        JsonObject exercise = exercise(session.lesson, exerciseId);
        if (exercise == null) {
            return new Reply(404, error(404, "No exercise " + exerciseId + " in lesson " + session.lessonId));
        }
        Map<Long, Long> picked = new ConcurrentHashMap<>();
        Map<Long, String> texts = new ConcurrentHashMap<>();
        for (JsonElement answer : body.getAsJsonArray("answers")) {
            JsonObject a = answer.getAsJsonObject();
            picked.put(a.get("question_id").getAsLong(), a.get("answer_id").getAsLong());
            if (a.has("text") && !a.get("text").isJsonNull()) {
                texts.put(a.get("question_id").getAsLong(), a.get("text").getAsString());
            }
        }
        JsonArray results = new JsonArray();
        boolean allCorrect = true;
        // Picture finders: each question's tapped place must lie within its right place's radius
        // (places as shares of the picture's size); the right places come back with the verdict.
        if ("picture_finder".equals(exercise.get("type").getAsString())) {
            Map<Long, float[]> tapped = new ConcurrentHashMap<>();
            for (JsonElement answer : body.getAsJsonArray("answers")) {
                JsonObject a = answer.getAsJsonObject();
                if (a.has("x") && a.has("y")) {
                    tapped.put(a.get("question_id").getAsLong(), new float[]{a.get("x").getAsFloat(), a.get("y").getAsFloat()});
                }
            }
            JsonArray options = new JsonArray();
            for (JsonElement q : exercise.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                long questionId = question.get("id").getAsLong();
                float x = question.get("x").getAsFloat();
                float y = question.get("y").getAsFloat();
                float[] place = tapped.get(questionId);
                boolean correct = place != null && Math.hypot(place[0] - x, place[1] - y) <= question.get("radius").getAsFloat();
                allCorrect &= correct;
                JsonObject result = new JsonObject();
                result.addProperty("id", questionId);
                result.addProperty("correct", correct);
                results.add(result);
                JsonObject option = new JsonObject();
                option.addProperty("question_id", questionId);
                option.addProperty("x", x);
                option.addProperty("y", y);
                option.addProperty("correct", correct);
                options.add(option);
            }
            session.results.put(exerciseId, allCorrect);
            JsonObject response = new JsonObject();
            response.addProperty("exercise_id", exerciseId);
            response.addProperty("is_correct", allCorrect);
            response.add("answers", results);
            response.add("graphical_options", options);
            return new Reply(200, response);
        }
        // Pronunciation: what the speech recognizer heard against the expression, letters and
        // digits only, case ignored ("good morning" is right for "Good morning!").
        if ("pronunciation".equals(exercise.get("type").getAsString())) {
            String expected = exercise.getAsJsonObject("expression").get("text").getAsString();
            boolean correct = spoken(expected).equals(spoken(texts.getOrDefault(-1L, "")));
            session.results.put(exerciseId, correct);
            JsonObject result = new JsonObject();
            result.addProperty("id", -1L);
            result.addProperty("correct", correct);
            results.add(result);
            JsonObject response = new JsonObject();
            response.addProperty("exercise_id", exerciseId);
            response.addProperty("is_correct", correct);
            response.add("answers", results);
            return new Reply(200, response);
        }
        // Memory exercises: every pair of cards (one id, two parts) must have been found; the
        // answer names each found pair's id. The solutions list each pair with its second card's text.
        if (exercise.has("memory_items")) {
            JsonArray solutions = new JsonArray();
            Set<Long> seen = new java.util.HashSet<>();
            for (JsonElement item : exercise.getAsJsonArray("memory_items")) {
                JsonObject card = item.getAsJsonObject();
                long pairId = card.get("id").getAsLong();
                if (!seen.add(pairId)) {
                    continue;
                }
                boolean correct = Long.valueOf(pairId).equals(picked.get(pairId));
                allCorrect &= correct;
                JsonObject result = new JsonObject();
                result.addProperty("id", pairId);
                result.addProperty("correct", correct);
                results.add(result);
            }
            for (JsonElement item : exercise.getAsJsonArray("memory_items")) {
                JsonObject card = item.getAsJsonObject();
                if ("second".equals(card.get("part").getAsString())) {
                    JsonObject solution = new JsonObject();
                    solution.addProperty("id", card.get("id").getAsLong());
                    solution.add("text", card.get("text"));
                    solutions.add(solution);
                }
            }
            session.results.put(exerciseId, allCorrect);
            JsonObject response = new JsonObject();
            response.addProperty("exercise_id", exerciseId);
            response.addProperty("is_correct", allCorrect);
            response.add("answers", results);
            response.add("solutions", solutions);
            return new Reply(200, response);
        }
        // Matching exercises: the answer paired with each fixed item against the expected one.
        if (exercise.has("correct_pairs")) {
            JsonObject expected = exercise.getAsJsonObject("correct_pairs");
            for (String fixedId : expected.keySet()) {
                boolean correct = Long.valueOf(expected.get(fixedId).getAsLong()).equals(picked.get(Long.parseLong(fixedId)));
                allCorrect &= correct;
                JsonObject result = new JsonObject();
                result.addProperty("id", Long.parseLong(fixedId));
                result.addProperty("correct", correct);
                result.addProperty("correct_answer_id", expected.get(fixedId).getAsLong());
                results.add(result);
            }
            session.results.put(exerciseId, allCorrect);
            JsonObject response = new JsonObject();
            response.addProperty("exercise_id", exerciseId);
            response.addProperty("is_correct", allCorrect);
            response.add("answers", results);
            return new Reply(200, response);
        }
        // Gap exercises: the text put in each gap (in gap order) against the expected one.
        if (exercise.has("correct_gap_texts")) {
            JsonArray expected = exercise.getAsJsonArray("correct_gap_texts");
            for (int gap = 0; gap < expected.size(); gap++) {
                boolean correct = expected.get(gap).getAsString().equalsIgnoreCase(texts.getOrDefault((long) gap, ""));
                allCorrect &= correct;
                JsonObject result = new JsonObject();
                result.addProperty("id", gap);
                result.addProperty("correct", correct);
                results.add(result);
            }
            session.results.put(exerciseId, allCorrect);
            JsonObject response = new JsonObject();
            response.addProperty("exercise_id", exerciseId);
            response.addProperty("is_correct", allCorrect);
            response.add("answers", results);
            return new Reply(200, response);
        }
        // An exercise that asks one thing (odd one out) has its correct answer on itself.
        JsonArray questions = exercise.has("questions") ? exercise.getAsJsonArray("questions") : new JsonArray();
        if (!exercise.has("questions")) {
            JsonObject single = new JsonObject();
            single.addProperty("id", -1L);
            single.add("correct_answer_id", exercise.get("correct_answer_id"));
            questions.add(single);
        }
        JsonObject response = new JsonObject();
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            long questionId = question.get("id").getAsLong();
            boolean correct = Long.valueOf(question.get("correct_answer_id").getAsLong()).equals(picked.get(questionId));
            // The validation sheet's texts for the first wrong question with answer texts: the
            // right answer (title, description, footer) and the answer picked (subtitle).
            if (!correct && allCorrect && question.has("answers")) {
                for (JsonElement a : question.getAsJsonArray("answers")) {
                    long id = a.getAsJsonObject().get("id").getAsLong();
                    if (id == question.get("correct_answer_id").getAsLong()) {
                        response.add("title", a.getAsJsonObject().get("text"));
                        response.add("description", a.getAsJsonObject().get("text"));
                        response.add("footer", a.getAsJsonObject().get("text"));
                    } else if (Long.valueOf(id).equals(picked.get(questionId))) {
                        response.add("subtitle", a.getAsJsonObject().get("text"));
                    }
                }
            }
            allCorrect &= correct;
            JsonObject result = new JsonObject();
            result.addProperty("id", questionId);
            result.addProperty("correct", correct);
            result.addProperty("correct_answer_id", question.get("correct_answer_id").getAsLong());
            results.add(result);
        }
        session.results.put(exerciseId, allCorrect);
        response.addProperty("exercise_id", exerciseId);
        response.addProperty("is_correct", allCorrect);
        response.add("answers", results);
        return new Reply(200, response);
    }

    /** A spoken text's words: lower case, without punctuation, single spaces. */
    private static String spoken(String text) {
        return text.toLowerCase(java.util.Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /**
     * Stars from the share of exercises answered right: all of them 3, at least 60 % 2, else 1.
     * The best run's stars are kept as the user's progress on the lesson.
     */
    private Reply evaluateLesson(JsonObject body, JsonObject user) {
        Session session = sessions.get(body.get("session_id").getAsString());
        if (session == null) {
            return new Reply(400, error(400, "Unknown learning session"));
        }
        JsonObject lesson = session.lesson;
        // Exercises never answered in the session count as wrong.
        int total = 0;
        for (String items : new String[]{"pre_items", "post_items"}) {
            total += lesson.has(items) ? lesson.getAsJsonArray(items).size() : 0;
        }
        int correct = (int) session.results.values().stream().filter(Boolean::booleanValue).count();
        int percentage = total == 0 ? 100 : correct * 100 / total;
        int stars = percentage == 100 ? 3 : percentage >= 60 ? 2 : 1;
        Map<Long, Integer> userStars = starsByToken.computeIfAbsent(session.token, t -> new ConcurrentHashMap<>());
        Integer previous = userStars.get(session.lessonId);
        // Tests built on the fly (placement, expression tests) leave no lesson progress.
        if (session.lessonId > 0) {
            userStars.merge(session.lessonId, stars, Math::max);
            // Any finished lesson keeps the streak for the day.
            learnedDaysByToken.computeIfAbsent(session.token, t -> ConcurrentHashMap.newKeySet()).add(LocalDate.now(ZoneOffset.UTC));
        }

        JsonArray learned = lesson.has("expressions") ? lesson.getAsJsonArray("expressions") : new JsonArray();
        JsonObject response = new JsonObject();
        response.addProperty("previously_reached_stars", previous);
        response.addProperty("actual_reached_stars", stars);
        response.addProperty("correct_answers", correct);
        response.addProperty("total_answers", total);
        response.addProperty("solution_percentage", percentage);
        int xp = correct * 10 + learned.size() * 5;
        response.addProperty("collected_xp", xp);
        response.add("skill_types", skillTypes(lesson, learned));
        response.add("learned_expressions", learned);
        // The XP adds to the user's points; every 100 points is a ranking level, the first level 1.
        if (user.has("level")) {
            JsonObject level = user.getAsJsonObject("level");
            int points = level.get("points").getAsInt() + xp;
            level.addProperty("points", points);
            level.addProperty("ranking", 1 + points / 100);
            level.addProperty("min_point_to_the_level", points / 100 * 100);
            level.addProperty("max_point_to_the_level", points / 100 * 100 + 100);
            level.addProperty("percentage", points % 100);
        }
        response.add("user", user);
        // A user who isn't pro is offered Pro with the result.
        if (!isPro(user)) {
            response.add("sales_info", ApiStandIn.salesInfo("level_up"));
        }
        response.addProperty("show_in_app_review", false);
        // belriria.stubs.inAppReview=true asks for the in-app review with every result, as the server does at times.
        if (Boolean.getBoolean("belriria.stubs.inAppReview")) {
            response.addProperty("show_in_app_review", true);
        }
        response.addProperty("show_lesson_feedback", false);
        response.addProperty("is_successful", percentage >= 60);
        // The placement test recommends a level by the share answered right.
        if ("placement_test".equals(lesson.get("type").getAsString())) {
            int level = percentage >= 80 ? 3 : percentage >= 50 ? 2 : 1;
            response.addProperty("recommended_level", level);
            response.addProperty("recommended_level_title", new String[]{"A1", "A2", "B1"}[level - 1]);
            response.addProperty("recommended_level_sub_title", new String[]{"Beginner", "Elementary", "Intermediate"}[level - 1]);
        }
        return new Reply(200, response);
    }

    /** The skills a lesson practises, from its items' types and its expressions. */
    private static JsonArray skillTypes(JsonObject lesson, JsonArray learned) {
        Map<String, String> skills = new java.util.LinkedHashMap<>();
        if (learned.size() > 0) {
            skills.put("vocabulary", "Vocabulary");
        }
        for (String items : new String[]{"pre_items", "post_items"}) {
            if (!lesson.has(items)) {
                continue;
            }
            for (var item : lesson.getAsJsonArray(items)) {
                String type = item.getAsJsonObject().has("type") ? item.getAsJsonObject().get("type").getAsString() : "";
                if (type.contains("reading")) skills.put("reading", "Reading");
                if (type.contains("listening") || type.contains("audio")) skills.put("listening", "Listening");
                if (type.contains("pronunciation") || type.contains("speaking")) skills.put("speaking", "Speaking");
                if (type.contains("spell") || type.contains("writing") || type.contains("blank")) skills.put("writing", "Writing");
            }
        }
        JsonArray array = new JsonArray();
        skills.forEach((key, name) -> {
            JsonObject skill = new JsonObject();
            skill.addProperty("key", key);
            skill.addProperty("name", name);
            array.add(skill);
        });
        return array;
    }

    /**
     * GET 2/users/streak_history?page=N: the week N weeks back (0 = this week, Monday first), in
     * the lesson's streak_history form, from the days the user finished a lesson. Days of the
     * running streak (ending today or yesterday) are earned_active, older learned days
     * earned_inactive, past days without a lesson after the first one missed.
     */
    JsonObject streakHistory(String token, int page) {
        return streakHistory(learnedDaysByToken.getOrDefault(token, Set.of()), page);
    }

    private static JsonObject streakHistory(Set<LocalDate> learned, int page) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate streakEnd = learned.contains(today) ? today : today.minusDays(1);
        int current = 0;
        while (learned.contains(streakEnd.minusDays(current))) {
            current++;
        }
        LocalDate streakStart = streakEnd.minusDays(current - 1L);
        LocalDate first = learned.stream().min(LocalDate::compareTo).orElse(today);
        LocalDate monday = today.with(DayOfWeek.MONDAY).minusWeeks(page);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            boolean inStreak = current > 0 && !day.isBefore(streakStart) && !day.isAfter(streakEnd);
            String status = learned.contains(day) ? (inStreak ? "earned_active" : "earned_inactive")
                    : day.isBefore(today) && !day.isBefore(first) ? "missed" : "empty";
            JsonObject item = new JsonObject();
            item.addProperty("day_index", i);
            item.addProperty("name", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            item.addProperty("status", status);
            item.add("milestone", null);
            days.add(item);
        }
        JsonObject history = new JsonObject();
        history.addProperty("current_streak", current);
        history.addProperty("sub_title", "Day " + current);
        history.addProperty("description", "Learn every day to keep your streak.");
        history.add("days", days);
        history.addProperty("previous_week_connection", connection(learned, monday.minusDays(1), monday, streakStart, streakEnd, current));
        history.addProperty("next_week_connection", connection(learned, monday.plusDays(6), monday.plusDays(7), streakStart, streakEnd, current));
        history.addProperty("page", page);
        // Older weeks exist back to the first lesson; newer ones up to this week.
        history.addProperty("has_previous_page", monday.isAfter(first));
        history.addProperty("has_next_page", page > 0);
        return history;
    }

    private static String connection(Set<LocalDate> learned, LocalDate a, LocalDate b, LocalDate start, LocalDate end, int current) {
        if (!learned.contains(a) || !learned.contains(b)) {
            return "empty";
        }
        boolean active = current > 0 && !a.isBefore(start) && !b.isAfter(end);
        return active ? "earned_active" : "earned_inactive";
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }
}
