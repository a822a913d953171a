package com.mibezo.faultfolio

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

private val FaultFolioColors = darkColorScheme(
    primary = FaultCaseUi.colorPrimary,
    onPrimary = FaultCaseUi.colorBackground,
    secondary = FaultCaseUi.colorDefault,
    onSecondary = FaultCaseUi.colorBackground,
    tertiary = FaultCaseUi.colorResolved,
    background = FaultCaseUi.colorBackground,
    surface = FaultCaseUi.colorSurface,
    surfaceVariant = FaultCaseUi.colorMuted,
    onSurfaceVariant = FaultCaseUi.colorSecondary,
    outline = FaultCaseUi.colorOutline,
    error = FaultCaseUi.colorDanger,
)

/** The app's own dark palette; the system's dynamic colours are never used. */
@Composable
fun FaultFolioTheme(
    @Suppress("UNUSED_PARAMETER") dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(colorScheme = FaultFolioColors, content = content)
}
