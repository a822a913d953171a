package com.mibezo.faultfolio

import androidx.compose.runtime.Composable

@Composable
fun MoreTab(ui: AccountUi) {
}
