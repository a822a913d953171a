package com.mibezo.faultfolio

import androidx.compose.runtime.Composable

@Composable
fun FaultsTab(ui: AccountUi) {
}

/** The detail of one fault case. */
@Composable
fun CaseDetail(ui: AccountUi, fault: com.mibezo.faultfolio.data.FaultCaseRow) {
}
