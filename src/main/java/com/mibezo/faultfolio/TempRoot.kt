package com.mibezo.faultfolio

// Temporary placeholder so the build runs until FaultFolioApp.kt / FaultFolioTheme.kt land: delete
// this file when they exist.
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable fun FaultFolioTheme(dynamicColor: Boolean = false, content: @Composable () -> Unit) = content()
@Composable fun FaultFolioApp() = Text("temp")
