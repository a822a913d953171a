package com.mibezo.faultfolio

import androidx.compose.runtime.Composable
import com.mibezo.faultfolio.data.FaultCaseRow

/** The "Share PDF" flow of a case: pick the brief type, write the PDF, offer it through a share intent. */
@Composable
fun CaseReportDialog(ui: AccountUi, fault: FaultCaseRow, onDismiss: () -> Unit) {
}
