/*
 * Signs in against ApiStandIn with an empty JSON body, then builds a Retrofit whose client adds
 * the returned token to every request as Auth-Token.
 */
package app.billing

import apistandin.ApiStandIn
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A Retrofit on the API stand-in, signed in as a new (unpaid) user. */
fun ApiStandIn.signedInRetrofit(): Retrofit {
    // execute() runs the login synchronously, so the token exists before the interceptor is built.
    val login = OkHttpClient().newCall(
        Request.Builder().url(baseUrl() + "1/users/login/")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
    ).execute().body!!.string()
    // If the response has no token field, get returns null and asString then throws.
    val token = JsonParser.parseString(login).asJsonObject.get("token").asString
    val client = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Auth-Token", token).build()) }
        .build()
    return Retrofit.Builder().baseUrl(baseUrl()).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
}
