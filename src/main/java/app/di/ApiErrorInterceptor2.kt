package app.di

import com.belriria.student.network.error.BelririaApiError
import java.io.IOException
import java.nio.charset.Charset
import pe.J_2
import pe.z_2
import t6.k_2
import t6.s_2
import ve.g_2

class ApiErrorInterceptor2(@JvmField val gson: k_2) : z_2 {
    override fun a(chain: g_2): J_2 {
        val response: J_2 = chain.j(chain.l())
        // Only status 200 returns the response; every other code, other 2xx included, ends in an
        // exception.
        if(response.m() == 200) {
            return response
        } else {
            val errorObject =
                try{
                    val errBodyObj: s_2? = gson.c(s_2::class.java, response.c()?.j()?.let {
                        it.c0(Long.MAX_VALUE)
                        it.b().clone().V(Charset.forName("UTF-8"))
                    }) as s_2?
                    errBodyObj!!.l("error") as s_2
                }catch(e: Exception) {
                    // A missing body or missing "error" object lands here as a bare IOException.
                    throw IOException()
                }
            val code = errorObject.l("code").d()
            val message = errorObject.l("message").h()
            throw BelririaApiError(code, message)
        }
    }
}
