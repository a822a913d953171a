package com.mibezo.faultfolio

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaultScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun scrollTo(text: String) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    @Test
    fun createdFaultIsListedAndOpensWithItsFirstSymptom() {
        compose.waitForText("Faults & repairs")
        click("Faults & repairs")
        compose.waitForText("FAULT REGISTER")
        click("New fault case")
        compose.onNodeWithText("Short fault title").performTextInput("ab")
        compose.onNodeWithText("What happened / symptoms").performTextInput("Shudders at 30 mph")
        compose.onNodeWithText("Save case").assertIsNotEnabled()
        compose.onNodeWithText("Short fault title").performTextInput("s judder")
        click("Save case")
        compose.waitForText("Fault case created.")
        click("abs judder")
        scrollTo("Symptom first recorded")
        compose.onNodeWithText("Symptom  •  owner recorded").assertExists()
    }
}
