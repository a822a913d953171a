/*
 * Adds and then edits the account's vehicle through MainActivity's vehicle form, starting from an
 * account created without one. It checks when Save is enabled, the success messages and how the
 * saved vehicle is summarised. The summary shows mileage grouped by thousands, followed by the
 * ownership type.
 */
package com.mibezo.faultfolio

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount(vehicle = false)

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun addThenEditTheVehicle() {
        compose.waitForText("Vehicle needed first")
        compose.onNodeWithText("Vehicle needed first").performClick()
        compose.onNodeWithText("Make").performTextInput("Ford")
        compose.onNodeWithText("Model").performTextInput("Focus")
        // Make and model alone are not enough; Save stays disabled until mileage is entered.
        compose.onNodeWithText("Save vehicle").assertIsNotEnabled()
        compose.onNodeWithText("Current mileage").performTextInput("42000")
        compose.onNodeWithText("Save vehicle").performClick()
        compose.waitForText("Vehicle added.")
        // 42000 is shown as "42,000 mi", and ownership defaults to Owned.
        compose.onNodeWithText("42,000 mi · Owned").assertExists()
        compose.onNodeWithText("Ford Focus").performClick()
        // 2101 is past the allowed year range, so Save is disabled again until a valid year
        // replaces it.
        compose.onNodeWithText("Year", substring = true).performTextReplacement("2101")
        compose.onNodeWithText("Save vehicle").assertIsNotEnabled()
        compose.onNodeWithText("Year", substring = true).performTextReplacement("2019")
        // Leased may lie below the visible area, hence the scroll before the click.
        compose.onNodeWithText("Leased").performScrollTo().performClick()
        compose.onNodeWithText("Save vehicle").performClick()
        compose.waitForText("Vehicle updated.")
        compose.onNodeWithText("Ford Focus · 2019").assertExists()
        compose.onNodeWithText("42,000 mi · Leased").assertExists()
    }
}
