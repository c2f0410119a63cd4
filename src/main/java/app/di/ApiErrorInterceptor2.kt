/*
 * Turns every non-200 HTTP response into a thrown exception, and passes only status 200 through
 * unchanged, so other 2xx codes also throw. The error body is read as UTF-8 JSON and its "error"
 * object becomes a BelririaApiError. If that parse fails, the body is tried as a classroom error,
 * and a plain IOException is thrown when that also fails. The failed response is closed by use on
 * the way out.
 */
package app.di

import com.belriria.student.network.error.BelririaApiError
import com.belriria.student.network.error.ClassroomApiError
import dialog.ClassroomApiErrorDto
import java.io.IOException
import java.nio.charset.Charset
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor2(@JvmField val gson: Gson) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        if(response.code == 200) {
            return response
        } else response.use {
            val errorObject =
                try{
                    val errBodyObj: JsonObject? = gson.fromJson(response.body?.source()?.let {
                        // The whole body is buffered and read from a clone, so the original buffer
                        // stays intact for peekBody in the catch branch.
                        it.request(Long.MAX_VALUE)
                        it.buffer.clone().readString(Charset.forName("UTF-8"))
                    }, JsonObject::class.java) as JsonObject?
                    errBodyObj!!.get("error") as JsonObject
                }catch(e: Exception) {
                    // The classroom service answers in its own shape.
                    classroomError(response.peekBody(Long.MAX_VALUE).string())?.let { throw it }
                    throw IOException()
                }
            // These reads sit outside the try, so a missing code or message field is not turned
            // into IOException.
            val code = errorObject.get("code").asInt
            val message = errorObject.get("message").asString
            throw BelririaApiError(code, message)
        }
    }

    /**
     * Returns null when parsing fails or the type is null. An unrecognised type name maps to
     * UNKNOWN.
     */
    private fun classroomError(body: String): ClassroomApiError? =
        runCatching { gson.fromJson(body, ClassroomApiErrorDto::class.java) }.getOrNull()?.takeIf { it.type != null }?.let { dto ->
            ClassroomApiError(dto.name, dto.message, dto.code,
                ClassroomApiError.ClassroomErrorType.entries.firstOrNull { it.name == dto.type } ?: ClassroomApiError.ClassroomErrorType.UNKNOWN)
        }
}
