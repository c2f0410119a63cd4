package subscription

import api.CouponApi
import apistandin.ApiStandIn
import app.billing.signedInRetrofit
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.HttpException

class PurchaseManagerTest {

    @Test
    fun theSalesOfferOfLockedContentComesFromTheServer() = runBlocking {
        ApiStandIn.start().use { api ->
            val manager = PurchaseManager(api.signedInRetrofit().create(CouponApi::class.java))

            val info = manager.getSalesInfo(SalesPosition.LOCKED_CONTENT)

            assertEquals(SalesPosition.LOCKED_CONTENT, info.salesPosition)
            assertEquals("Belriria Pro", info.title)
            assertTrue(api.calls().contains("GET /1/subscriptions/sales_position"))
        }
    }

    @Test
    fun anUnknownPromotionCodeIsRefused() = runBlocking {
        ApiStandIn.start().use { api ->
            val manager = PurchaseManager(api.signedInRetrofit().create(CouponApi::class.java))
            try {
                manager.redeemPromotionCode("FREEPRO").first()
                // Reached only if no HttpException is thrown, so a returned value fails the test.
                fail("no code is known")
            } catch (e: HttpException) {
                assertEquals(400, e.code())
            }
        }
    }
}
