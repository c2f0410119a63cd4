/*
 * Starts an ApiStandIn on a local port and talks to it with java.net.http. It checks that the user
 * a login creates is the one a later profile request sees with that token. It also checks that a
 * registered device token is stored on that user and that an unknown token gets 401. The server
 * records each request as method and path, and the test counts them.
 */
package apistandin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;

public class ApiStandInTest {

    private final HttpClient http = HttpClient.newHttpClient();

    /**
     * A null body sends no body and a null token omits the Auth-Token header, as for the login
     * request.
     */
    private HttpResponse<String> send(ApiStandIn api, String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(api.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) {
            request.header("Auth-Token", token);
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void theUserALoginCreatesIsTheOneLaterRequestsSee() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            JsonObject login = JsonParser.parseString(
                    send(api, "POST", "1/users/login/", null, "{\"is_terms_accepted\":true}").body()).getAsJsonObject();
            String token = login.get("token").getAsString();

            send(api, "POST", "1/users/register_device", token, "{\"device_token\":\"push-1\",\"device_name\":\"robolectric\"}");
            JsonObject profile = JsonParser.parseString(send(api, "GET", "1/users/profile", token, null).body()).getAsJsonObject()
                    .getAsJsonObject("user");

            assertEquals(login.get("id"), profile.get("id"));
            assertEquals(true, profile.get("is_terms_accepted").getAsBoolean());
            assertEquals("push-1", profile.get("device_token").getAsString());
            assertEquals(false, profile.getAsJsonObject("subscription").getAsJsonObject("payment").get("is_pro").getAsBoolean());
            // This rejected request is the fourth one sent, and calls() holds 4 entries, so
            // unauthorised requests are recorded too.
            assertEquals(401, send(api, "GET", "1/users/profile", "unknown", null).statusCode());
            assertEquals(4, api.calls().size());
            // The path is passed without a leading slash and appended to baseUrl(), but it is
            // recorded as the method, a space, then the path with its slash.
            assertEquals("POST /1/users/login/", api.calls().get(0));
        }
    }
}
