package mapper

import app.chatbot3.AuthResultResponse
import com.belriria.student.model.billing.Coupon
import com.belriria.student.model.billing.PromotionCodeResult

/**
 * The code the user holds, as the profile reports it; the user is not repeated inside.
 */
fun toPromotionCodeResult(dto: AuthResultResponse.PromotionCode): PromotionCodeResult =
    PromotionCodeResult(Coupon(dto.code, dto.type))
