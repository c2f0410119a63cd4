package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own API (api/*.kt) on localhost, for the tests and the start command.
 * It keeps users in memory: a login creates a user with a token, and later requests carrying that
 * token in Auth-Token read and change the same user. JSON names are the API's snake_case ones.
 * Purchases are never verified: every user stays unpaid.
 */
public final class ApiStandIn implements AutoCloseable {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final AtomicLong nextId = new AtomicLong(1000);
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> settingsByToken = new ConcurrentHashMap<>();
    private final Map<String, String> emailsByPollToken = new ConcurrentHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The AI chatbot's endpoints (2/chatbots/...). */
    public final chatbotstandin.ChatbotStandIn chatbots = new chatbotstandin.ChatbotStandIn();
    /** Lessons, their progress and evaluation (2/contents/lesson/..., 2/evaluate/...). */
    private final LessonStandIn lessons = new LessonStandIn();
    private final ExpressionStandIn expressions = new ExpressionStandIn();
    /** Levels and their rows (1/contents/rex_thematics/..., 1/contents/islands/...). */
    private final ContentStandIn contents = new ContentStandIn();
    /** A level's grammar and conversation lessons and their search (2/contents/grammars|chatbots/..., 2/contents/practice_lessons). */
    private final PracticeLessonsStandIn practice = new PracticeLessonsStandIn();
    /** The classroom service (students/..., classes/..., v2/...): keyed by the student's external id, not Auth-Token. */
    private final ClassroomStandIn classroom = new ClassroomStandIn();

    private static final Pattern NOTIFICATION_READ = Pattern.compile("/2/notifications/(\\d+)/read");
    /** The notifications every user gets (stubs/server/apistandin/notifications.json), each with its scope. */
    private final com.google.gson.JsonArray notifications = loadNotifications();
    /** The organization accounts a user name and password log in to (stubs/server/apistandin/organization_accounts.json). */
    private final com.google.gson.JsonArray organizationAccounts = loadOrganizationAccounts();
    /** The promotion codes and the coupon each stands for (stubs/server/apistandin/coupons.json). */
    private final com.google.gson.JsonArray coupons = loadCoupons();
    /** The ids of the notifications each user (by token) has read: they are not listed again. */
    private final Map<String, java.util.Set<Long>> readNotificationsByToken = new ConcurrentHashMap<>();

    private static final String MEDIA_AUDIO = "https://media.stand-in.invalid/audio/";

    private ApiStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static ApiStandIn start() throws IOException {
        ApiStandIn api = new ApiStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    /** The base URL to hand to the app (system property belriria.api.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** "METHOD /path" of every request served, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<JsonObject> users() {
        return new ArrayList<>(usersByToken.values());
    }

    /** For a test's own call only: the user of this user name becomes Pro by an active store subscription (playstore, ios); users are unpaid otherwise. */
    public void makePro(String userName, String provider) {
        for (JsonObject user : usersByToken.values()) {
            if (user.has("user_name") && user.get("user_name").getAsString().equals(userName)) {
                JsonObject payment = user.getAsJsonObject("subscription").getAsJsonObject("payment");
                payment.addProperty("is_pro", true);
                payment.addProperty("subscription_status", "active");
                payment.addProperty("subscription_provider", provider);
                // The plan bought and the day it runs until, as the server reports a subscription.
                payment.add("product", product("annual", "2", "Annual", 1, "playstore_12_1_s_001", 12, "playstore_12_1_s_001_full", true));
                payment.addProperty("expiration_date", java.time.LocalDate.now().plusYears(1).toString());
            }
        }
    }

    /** The join request (fullName, proStatus, ...) of a student in a classroom class, or null. */
    public JsonObject classroomStudent(String classId, long externalId) {
        return classroom.student(classId, externalId);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        calls.add(method + " " + path);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String token = exchange.getRequestHeaders().getFirst("Auth-Token");
        JsonObject user = token == null ? null : usersByToken.get(token);
        try {
            if (method.equals("POST") && path.equals("/1/users/login/") && body.has("user_name")) {
                JsonObject account = organizationAccount(body);
                if (account == null) {
                    reply(exchange, 400, error(400, "Wrong user name or password"));
                } else {
                    reply(exchange, 200, organizationLogin(account, body));
                }
            } else if (method.equals("POST") && path.equals("/1/users/login/") && user != null && body.has("client_id")) {
                // A signed-in user links a provider's account: the user gets its id and is registered.
                user.add(body.get("authentication_provider").getAsString() + "_id", body.get("client_id"));
                user.addProperty("account_status", "registered");
                reply(exchange, 200, user);
            } else if (method.equals("POST") && path.equals("/1/users/login/")) {
                reply(exchange, 200, login(body));
            } else if (method.equals("POST") && (path.equals("/1/users/initiate_zero_password_authentication")
                    || path.equals("/1/users/initiate_zero_password_authentication_neptun"))) {
                // No mail can be sent from here: the login counts as confirmed at once.
                String pollToken = UUID.randomUUID().toString();
                emailsByPollToken.put(pollToken, body.get("email").getAsString());
                JsonObject response = new JsonObject();
                response.addProperty("login_poll_token", pollToken);
                reply(exchange, 200, response);
            } else if (method.equals("POST") && path.equals("/1/users/poll_zero_password_authentication")) {
                String email = emailsByPollToken.remove(body.get("login_poll_token").getAsString());
                if (email == null) {
                    reply(exchange, 404, error(404, "Unknown login poll token"));
                } else {
                    JsonObject request = new JsonObject();
                    request.addProperty("email", email);
                    JsonObject polled = login(request).deepCopy();
                    JsonObject settings = new JsonObject();
                    settings.add("option", settingsByToken.computeIfAbsent(polled.get("token").getAsString(), t -> newSettings()));
                    polled.add("settings", settings);
                    reply(exchange, 200, polled);
                }
            } else if (method.equals("POST") && path.equals("/1/subscriptions/cancel_subscription_for_dkt")) {
                // Ends the store subscription of the account named by Forced-Auth-Token (the user's
                // B2C account, not the DKT one logged in); iOS ones can only be cancelled on the
                // phone (619), and an account without one has nothing to cancel (620).
                JsonObject b2c = usersByToken.get(exchange.getRequestHeaders().getFirst("Forced-Auth-Token"));
                JsonObject payment = b2c == null || !b2c.has("subscription") ? null : b2c.getAsJsonObject("subscription").getAsJsonObject("payment");
                if (payment == null || !payment.has("subscription_provider")) {
                    reply(exchange, 400, error(620, "No subscription to cancel"));
                } else if (payment.get("subscription_provider").getAsString().equals("ios")) {
                    reply(exchange, 400, error(619, "The subscription was bought on iOS"));
                } else {
                    payment.addProperty("is_pro", false);
                    payment.addProperty("subscription_status", "canceled");
                    payment.remove("subscription_provider");
                    JsonObject cancelled = new JsonObject();
                    cancelled.addProperty("message", "Subscription cancelled");
                    reply(exchange, 200, cancelled);
                }
            } else if (method.equals("GET") && path.startsWith("/media/audio/")) {
                // A lesson's audio file (the media host the lessons name): a short WAV, as text-to-speech answers.
                byte[] wav = chatbotstandin.OutsideStandIn.speak("The lesson's audio " + path.substring(13));
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, wav.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(wav);
                }
            } else if (classroom.handle(method, path, body) instanceof LessonStandIn.Reply r) {
                reply(exchange, r.status(), r.body());
            } else if (user == null) {
                reply(exchange, 401, error(401, "Unknown auth token"));
            } else if (path.equals("/1/users/profile") || path.equals("/1/users/profile/")) {
                if (method.equals("POST")) {
                    merge(user, body);
                    if (body.has("user_level") && contents.levelNameDetails(body.get("user_level").getAsInt()) != null) {
                        // The level the user picks becomes the one they learn on.
                        user.add("current_level", body.get("user_level"));
                        user.add("current_level_name_details", contents.levelNameDetails(body.get("user_level").getAsInt()));
                    }
                    if (body.has("first_name") || body.has("last_name")) {
                        // The app sends the name's last word as first_name and the words before it as
                        // last_name, so the name reads last_name first_name.
                        String last = body.has("last_name") ? body.get("last_name").getAsString() : "";
                        String first = body.has("first_name") ? body.get("first_name").getAsString() : "";
                        user.addProperty("full_name", (last + " " + first).trim());
                    }
                    // The course choice comes under the request's names; the profile answers with
                    // its own.
                    if (body.has("learned_language_id") && !body.get("learned_language_id").isJsonNull()) {
                        user.add("target_language", body.get("learned_language_id"));
                    }
                    if (body.has("language_id")) {
                        user.add("source_language", body.get("language_id"));
                    }
                    if (body.has("learned_language_course_mode")) {
                        user.add("course_id", body.get("learned_language_course_mode"));
                    }
                    reply(exchange, 200, user);
                } else if (String.valueOf(exchange.getRequestURI().getQuery()).contains("language_progress")) {
                    reply(exchange, 200, contents.languageProgress(user, lessons.stars(token)));
                } else if ("scopes=current_island_info".equals(exchange.getRequestURI().getQuery())) {
                    reply(exchange, 200, contents.currentIslandInfo(user, lessons.stars(token)));
                } else {
                    reply(exchange, 200, profile(user, exchange.getRequestURI().getQuery(), lessons.stars(token)));
                }
            } else if (method.equals("POST") && path.equals("/1/users/destroy")) {
                usersByToken.remove(token);
                settingsByToken.remove(token);
                reply(exchange, 200, new JsonObject());
            } else if (method.equals("POST") && path.equals("/1/users/register_device")) {
                user.add("device_token", body.get("device_token"));
                user.add("device_name", body.get("device_name"));
                reply(exchange, 200, user);
            } else if (path.equals("/1/users/settings")) {
                JsonObject settings = settingsByToken.computeIfAbsent(token, t -> newSettings());
                if (method.equals("POST") && body.has("option")) {
                    merge(settings, body.getAsJsonObject("option"));
                }
                JsonObject response = new JsonObject();
                response.add("option", settings);
                reply(exchange, 200, response);
            } else if (method.equals("GET") && path.equals("/2/notifications/list")) {
                // Without scopes every unread notification; with scopes=blocker only the blockers.
                String query = exchange.getRequestURI().getQuery();
                String scope = query != null && query.startsWith("scopes=") ? query.substring("scopes=".length()) : null;
                java.util.Set<Long> read = readNotificationsByToken.getOrDefault(token, java.util.Set.of());
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement e : notifications) {
                    JsonObject n = e.getAsJsonObject();
                    if (read.contains(n.get("id").getAsLong())) continue;
                    if (scope != null && !(n.has("scope") && scope.equals(n.get("scope").getAsString()))) continue;
                    JsonObject copy = n.deepCopy();
                    copy.remove("scope");
                    list.add(copy);
                }
                JsonObject response = new JsonObject();
                response.add("notifications", list);
                reply(exchange, 200, response);
            } else if (method.equals("POST") && NOTIFICATION_READ.matcher(path).matches()) {
                Matcher m = NOTIFICATION_READ.matcher(path);
                m.matches();
                long id = Long.parseLong(m.group(1));
                boolean known = false;
                for (com.google.gson.JsonElement e : notifications) {
                    known |= e.getAsJsonObject().get("id").getAsLong() == id;
                }
                if (!known) {
                    reply(exchange, 404, error(404, "Unknown notification"));
                    return;
                }
                readNotificationsByToken.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet()).add(id);
                JsonObject response = new JsonObject();
                response.addProperty("notification_id", id);
                response.addProperty("read", true);
                reply(exchange, 200, response);
            } else if (method.equals("POST") && path.equals("/1/users/advertising_ids")) {
                merge(user, body);
                JsonObject response = new JsonObject();
                response.addProperty("success", true);
                reply(exchange, 200, response);
            } else if (method.equals("POST") && path.equals("/1/users/sync_timer")) {
                merge(user, body);
                reply(exchange, 200, body);
            } else if (method.equals("POST") && path.equals("/1/subscriptions/verify_playstore")) {
                // No purchase can be checked with Google Play here: verification is refused and
                // the user stays unpaid.
                reply(exchange, 400, error(626, "The purchase could not be verified"));
            } else if (method.equals("POST") && path.equals("/1/subscriptions/playstore_restore_purchase")) {
                // Nothing the store hands over can be checked with Google Play: nothing to restore.
                reply(exchange, 400, error(625, "There is no purchase to restore"));
            } else if (method.equals("GET") && path.equals("/2/subscriptions/product_list")) {
                reply(exchange, 200, productList());
            } else if (method.equals("GET") && path.equals("/1/subscriptions/sales_position")) {
                JsonObject sales = salesInfo(query(exchange, "position"));
                // The free trial is ahead of a user the onboarding trial offer's cohort holds.
                sales.addProperty("user_has_trial", user != null && user.has("ab_info")
                        && user.getAsJsonObject("ab_info").has("onboarding_trial_sales_screen_ab_test"));
                reply(exchange, 200, sales);
            } else if (method.equals("POST") && path.equals("/1/users/redeem_coupon")) {
                // The codes of coupons.json; the user holds the coupon redeemed last.
                JsonObject coupon = coupon(body);
                if (coupon == null) {
                    reply(exchange, 400, error(400, "Unknown promotion code"));
                } else {
                    user.add("promotion_code", coupon);
                    if (coupon.has("product")) {
                        // A discount is offered on the coupon's product.
                        JsonObject promotion = user.getAsJsonObject("subscription").getAsJsonObject("promotion");
                        promotion.add("product", coupon.get("product"));
                        promotion.addProperty("is_available", true);
                    }
                    JsonObject redeemed = new JsonObject();
                    redeemed.add("coupon", coupon);
                    redeemed.add("user", user);
                    reply(exchange, 200, redeemed);
                }
            } else if (method.equals("POST") && path.equals("/2/chatbots/speech")) {
                reply(exchange, 200, chatbots.aiSpeech(body));
            } else if (method.equals("POST") && path.equals("/2/chatbots/correct_message")) {
                reply(exchange, 200, chatbots.correctMessage(body));
            } else if (method.equals("POST") && path.equals("/2/chatbots/translate_message")) {
                reply(exchange, 200, chatbots.translateMessage(body));
            } else if (method.equals("GET") && path.equals("/2/users/streak_history")) {
                String page = query(exchange, "page");
                reply(exchange, 200, lessons.streakHistory(token, page.isEmpty() ? 0 : Integer.parseInt(page)));
            } else if (contents.handle(method, path, user, lessons.stars(token)) instanceof LessonStandIn.Reply r) {
                reply(exchange, r.status(), r.body());
            } else if (lessons.handle(method, path, body, user, token) instanceof LessonStandIn.Reply r) {
                reply(exchange, r.status(), r.body());
            } else if (expressions.handle(method, path, exchange.getRequestURI().getQuery(), token) instanceof LessonStandIn.Reply r) {
                reply(exchange, r.status(), r.body());
            } else if (practice.handle(method, path, exchange.getRequestURI().getRawQuery(), user, lessons.stars(token)) instanceof LessonStandIn.Reply r) {
                reply(exchange, r.status(), r.body());
            } else {
                reply(exchange, 404, error(404, "No stand-in for " + method + " " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error(500, String.valueOf(e)));
        }
    }

    /**
     * A provider account, or an email (with the password, where the user has one), matching a user
     * logs that user in; anything else makes a new user.
     */
    private JsonObject login(JsonObject request) {
        if (request.has("client_id")) {
            // A provider's account (Google, Facebook, ...) logs in the user it made before.
            for (JsonObject user : usersByToken.values()) {
                if (request.get("client_id").equals(user.get("client_id"))
                        && java.util.Objects.equals(request.get("authentication_provider"), user.get("authentication_provider"))) {
                    return user;
                }
            }
        } else if (request.has("email")) {
            for (JsonObject user : usersByToken.values()) {
                if (request.get("email").equals(user.get("email")) && java.util.Objects.equals(request.get("password"), user.get("password"))) {
                    return user;
                }
            }
        }
        JsonObject user = newUser();
        merge(user, request);
        if (request.has("client_id") && request.has("authentication_provider")) {
            // The provider's account is the user's Google or Facebook id; a DKT account is a school user's.
            user.add(request.get("authentication_provider").getAsString() + "_id", request.get("client_id"));
            user.addProperty("is_dkt_member", request.get("authentication_provider").getAsString().equals("dkt"));
            if (request.get("authentication_provider").getAsString().equals("dkt")) {
                // A school user comes with its school's course (classroom.json: English, from Hungarian).
                merge(user, JsonParser.parseString("{\"target_language\": \"en\", \"source_language\": \"hu\", \"user_level\": 1}").getAsJsonObject());
            }
        }
        usersByToken.put(user.get("token").getAsString(), user);
        return user;
    }

    /** The organization account (stubs/server/apistandin/organization_accounts.json) whose user name and password the request gives, or null. */
    private JsonObject organizationAccount(JsonObject request) {
        for (com.google.gson.JsonElement e : organizationAccounts) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("user_name").equals(request.get("user_name")) && account.get("password").equals(request.get("password"))) {
                return account;
            }
        }
        return null;
    }

    /** The coupon (code and type) of the code the request gives, or null. */
    private JsonObject coupon(JsonObject request) {
        for (com.google.gson.JsonElement e : coupons) {
            if (e.getAsJsonObject().get("code").equals(request.get("code"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** A user's first settings: belriria.stubs.rexReview=true switches on the written feedback (show_rex_new_app_review). */
    private static JsonObject newSettings() {
        JsonObject settings = new JsonObject();
        if (Boolean.getBoolean("belriria.stubs.rexReview")) {
            settings.addProperty("show_rex_new_app_review", true);
        }
        return settings;
    }

    /** Logs in the user of an organization account, made at its first login as an organization member with the consents sent. */
    private JsonObject organizationLogin(JsonObject account, JsonObject request) {
        for (JsonObject user : usersByToken.values()) {
            if (account.get("user_name").equals(user.get("user_name"))) {
                return user;
            }
        }
        JsonObject user = newUser();
        merge(user, request);
        user.remove("password");
        user.add("full_name", account.get("full_name"));
        user.add("organization_code", account.get("organization_code"));
        user.addProperty("is_organization_member", true);
        // What the organization has already set up for its member (a course chosen, the
        // onboarding done) comes with the account.
        if (account.has("user")) {
            merge(user, account.getAsJsonObject("user"));
        }
        usersByToken.put(user.get("token").getAsString(), user);
        return user;
    }

    /**
     * A profile read: the user and, when asked for, the learning results: the lessons the user
     * finished with all three stars count as known, the others as in progress (this stand-in
     * keeps no word cards and no learning time).
     */
    private static JsonObject profile(JsonObject user, String query, Map<Long, Integer> stars) {
        JsonObject profile = new JsonObject();
        profile.add("user", user);
        if (query != null && query.contains("my_results")) {
            JsonObject results = new JsonObject();
            results.addProperty("new_to_learn_number", 0);
            results.addProperty("repeat_number", 0);
            results.addProperty("in_progress_number", stars.values().stream().filter(n -> n < 3).count());
            results.addProperty("know_number", stars.values().stream().filter(n -> n >= 3).count());
            results.addProperty("learn_time", 0);
            profile.add("my_results", results);
        }
        return profile;
    }

    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId.incrementAndGet());
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("account_status", "trial");
        user.addProperty("registration_date", java.time.Instant.now().toString());
        // The streak days the lessons keep are UTC days: the streak rolls over at midnight UTC.
        user.addProperty("round_of_streak", "00:00+00:00");
        user.addProperty("is_terms_accepted", false);
        user.addProperty("is_marketing_consent_accepted", false);
        user.addProperty("is_analytical_consent_accepted", false);
        user.addProperty("is_dkt_member", false);
        user.addProperty("is_onboarding_finished", false);
        user.addProperty("user_level", 0);
        user.addProperty("invitation_code", Long.toString(user.get("id").getAsLong(), 36).toUpperCase());
        user.addProperty("profile_image_uri", "");
        user.addProperty("full_name", "");
        user.addProperty("is_public_administration_member", false);
        user.addProperty("is_classroom_member", false);
        user.addProperty("is_neptun_member", false);
        user.addProperty("is_organization_member", false);
        user.addProperty("current_level", 1);
        user.addProperty("course_id", 0);
        JsonObject levelName = new JsonObject();
        levelName.addProperty("level", 1);
        levelName.addProperty("display_level", "A1");
        levelName.addProperty("display_name", "Beginner");
        user.add("current_level_name_details", levelName);
        JsonObject payment = new JsonObject();
        payment.addProperty("is_pro", false);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("is_available", false);
        JsonObject subscription = new JsonObject();
        subscription.add("payment", payment);
        subscription.add("promotion", promotion);
        user.add("subscription", subscription);
        JsonObject changeName = new JsonObject();
        changeName.addProperty("is_need_to_show", false);
        user.add("change_name_screen", changeName);
        JsonObject level = new JsonObject();
        // Ranking levels count from 1, as the profile's "Your level" shows them.
        level.addProperty("ranking", 1);
        level.addProperty("points", 0);
        level.addProperty("level_name", "");
        level.addProperty("min_point_to_the_level", 0);
        level.addProperty("max_point_to_the_level", 0);
        level.addProperty("percentage", 0);
        user.add("level", level);
        JsonObject abInfo = new JsonObject();
        // The paywall A/B test: new users join the cohort named by belriria.stubs.paywallCohort
        // (true: the paywall; false: the shop); without it they are in no test.
        String paywallCohort = System.getProperty("belriria.stubs.paywallCohort");
        if (paywallCohort != null) {
            abInfo.addProperty("paywall_ab_test", Boolean.parseBoolean(paywallCohort));
        }
        // Every new user's onboarding lesson is the course's first lesson.
        JsonObject onboardingLesson = new JsonObject();
        onboardingLesson.addProperty("lesson_id", 101);
        abInfo.add("onboarding_lesson", onboardingLesson);
        // The onboarding trial sales screen's A/B test: with belriria.stubs.trialSalesCohort set to
        // true, new users are in it and are offered the annual plan.
        if (Boolean.parseBoolean(System.getProperty("belriria.stubs.trialSalesCohort"))) {
            JsonObject trialSales = new JsonObject();
            trialSales.add("product", product("annual", "2", "Annual", 1, "playstore_12_1_s_001", 12, "playstore_12_1_s_001_full", true));
            abInfo.add("onboarding_trial_sales_screen_ab_test", trialSales);
        }
        // belriria.stubs.timerGift=true: new users join the timer gift's A/B test (10 free and 5 bonus minutes).
        if (Boolean.getBoolean("belriria.stubs.timerGift")) {
            JsonObject timerGift = new JsonObject();
            timerGift.addProperty("free_minutes", 10);
            timerGift.addProperty("bonus_minutes", 5);
            abInfo.add("timer_gift_ab_test", timerGift);
        }
        user.add("ab_info", abInfo);
        return user;
    }

    /** The offer shown at a sales position: the same Pro offer everywhere. */
    static JsonObject salesInfo(String position) {
        JsonObject info = new JsonObject();
        info.addProperty("id", position);
        info.addProperty("enabled", true);
        info.addProperty("title", "Belriria Pro");
        info.addProperty("subtitle", "All lessons, no time limit");
        info.addProperty("description", "Learn without limits with Belriria Pro.");
        info.addProperty("button_text", "Get Pro");
        return info;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name) && parts.length == 2) {
                    return java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** The products on sale; their store ids are the ones the billing stand-in prices. */
    private static JsonObject productList() {
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        products.add(product("annual", "2", "Annual", 1, "playstore_12_1_s_001", 12, "playstore_12_1_s_001_full", true));
        products.get(0).getAsJsonObject().addProperty("related_cheapest_product_id", "playstore_12_1_s_001_per_month");
        products.add(product("monthly", "1", "Monthly", 2, "playstore_01_1_s_001_dif", 1, null, false));
        // The family plan is sold as the full-price annual subscription (the family entry's store id).
        products.add(product("family_annual", "4", "Family plan", 4, "playstore_12_1_s_001_full", 12, null, false));
        products.get(2).getAsJsonObject().addProperty("description", "Up to 5 family members");
        JsonObject family = new JsonObject();
        family.addProperty("id", "3");
        family.addProperty("name", "Family");
        family.addProperty("is_active", true);
        family.addProperty("price_order", 3);
        family.addProperty("store_id", "playstore_12_1_s_001_full");
        family.addProperty("description", "Up to 5 family members");
        family.addProperty("is_purchasable", true);
        family.addProperty("is_trial", false);
        family.addProperty("currency", "EUR");
        JsonObject list = new JsonObject();
        list.add("products", products);
        list.add("family", family);
        return list;
    }

    private static JsonObject product(String key, String id, String name, int order, String storeId, int months,
                                      String fullPriceId, boolean bestDeal) {
        JsonObject product = new JsonObject();
        product.addProperty("key", key);
        product.addProperty("id", id);
        product.addProperty("name", name);
        product.addProperty("is_active", true);
        product.addProperty("price_order", order);
        product.addProperty("store_id", storeId);
        product.addProperty("interval_in_months", months);
        product.addProperty("description", name + " plan");
        product.addProperty("is_purchasable", true);
        product.addProperty("is_trial", false);
        product.addProperty("type", "subscription");
        product.addProperty("currency", "EUR");
        product.addProperty("related_full_price_product_id", fullPriceId);
        product.addProperty("is_best_deal", bestDeal);
        return product;
    }

    private static void merge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("token")) {
                target.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The app's error body, as ApiErrorInterceptor2 reads it: {"error": {"code", "message"}}. */
    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        // The lessons' audio is served here, in place of the media host they name.
        byte[] bytes = gson.toJson(json).replace(MEDIA_AUDIO, baseUrl() + "media/audio/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static com.google.gson.JsonArray loadCoupons() {
        java.nio.file.Path file = java.nio.file.Path.of(System.getProperty("belriria.stubs.coupons", "stubs/server/apistandin/coupons.json"));
        try {
            return JsonParser.parseString(java.nio.file.Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("coupons");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static com.google.gson.JsonArray loadOrganizationAccounts() {
        java.nio.file.Path file = java.nio.file.Path.of(System.getProperty("belriria.stubs.organizations", "stubs/server/apistandin/organization_accounts.json"));
        try {
            return JsonParser.parseString(java.nio.file.Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("accounts");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static com.google.gson.JsonArray loadNotifications() {
        java.nio.file.Path file = java.nio.file.Path.of(System.getProperty("belriria.stubs.notifications", "stubs/server/apistandin/notifications.json"));
        try {
            return JsonParser.parseString(java.nio.file.Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("notifications");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
