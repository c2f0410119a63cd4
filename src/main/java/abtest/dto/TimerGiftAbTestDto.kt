/*
 * Holds the free and bonus minute counts Gson reads from "free_minutes" and "bonus_minutes"; each
 * stays 0 when its key is absent and can't be set from outside.
 */
package abtest.dto

import com.google.gson.annotations.SerializedName

class TimerGiftAbTestDto {

    @field:SerializedName("free_minutes")
    var freeMinutes: Int = 0
        private set

    @field:SerializedName("bonus_minutes")
    var bonusMinutes: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimerGiftAbTestDto) return false

        if (freeMinutes != other.freeMinutes) return false
        if (bonusMinutes != other.bonusMinutes) return false

        return true
    }

    override fun hashCode(): Int {
        // Field order matters, so swapped values hash differently: free 2 and bonus 5 give 67,
        // while free 5 and bonus 2 give 157.
        return 31 * freeMinutes + bonusMinutes
    }

    override fun toString(): String {
        return "TimerGiftAbTestDto(freeMinutes=$freeMinutes, bonusMinutes=$bonusMinutes)"
    }
}
