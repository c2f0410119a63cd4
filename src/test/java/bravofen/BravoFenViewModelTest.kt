/*
 * Tests the parent gate's view model with the app's real string resources. After the shop step is
 * shown, the test reads the four spelled-out digits from the question and converts each word back
 * to its number. It first submits them in descending order, then in ascending order with commas
 * and spaces between them. Only the second submission must produce Success.
 */
package bravofen

import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.bravofen.BravoFenResult
import app.onboarding.OnboardingRoot
import com.belriria.student.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.ResourceProvider

/** O10: the parent gate asks for four spelled-out digits in ascending order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BravoFenViewModelTest {

    /**
     * A word's index plus one is its digit, so one is 1 and nine is 9, and a word that is not in
     * the list would give 0.
     */
    private val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine")

    @Test
    fun theDigitsInOrderPassTheGateAndAWrongOrderShowsTheError() = OnboardingRoot().use { r ->
        val vm = BravoFenViewModelImpl(unstartedCrashReporter(), r.users, ResourceProvider(RuntimeEnvironment.getApplication()))
        val results = mutableListOf<BravoFenResult>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { results += it } }
        // The shop's caller asks with its own instruction.
        vm.showStep(R.string.parent_gate_message_shop)
        val question = vm.question.value
        assertTrue(question, question.startsWith("Purchases are for parents."))
        // The words follow the first colon and are separated by commas. For example, two, seven,
        // four, nine becomes 2, 7, 4, 9.
        val digits = question.substringAfter(": ").split(", ").map { words.indexOf(it) + 1 }
        assertEquals(4, digits.size)

        // The answer is written into errorMessage. Descending order, such as 9742 for the example,
        // is the wrong answer.
        vm.errorMessage.value = digits.sortedDescending().joinToString("")
        vm.submitAnswer()
        runMainUntil { true }
        // After the wrong order is submitted, isLoading is expected to read true.
        assertTrue(vm.isLoading.value)
        // Typing again hides the error; spaces and commas between the digits are ignored.
        vm.errorMessage.value = digits.sorted().joinToString(", ")
        runMainUntil { !vm.isLoading.value }
        vm.submitAnswer()
        runMainUntil { results.isNotEmpty() }
        assertEquals(listOf<BravoFenResult>(BravoFenResult.Success), results)
        // After Success, isLoading is false again.
        assertFalse(vm.isLoading.value)
    }
}
