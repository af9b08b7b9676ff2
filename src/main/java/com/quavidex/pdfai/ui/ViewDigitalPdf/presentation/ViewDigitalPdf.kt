/*
 * Shows one stored PDF document and lets the user share, rename, delete or open it in another app.
 * The document comes from the vm.pdf LiveData, while uri, state, showEditName and deleteState are
 * read straight from the view model, so the screen redraws whenever any of them changes. The
 * buttons only write these flags or call view-model methods. The dialogs are drawn purely from the
 * flags' current values. Navigation, sharing and external viewing go through the enclosing
 * MainActivity's nav, sharePdf and showPdf.
 */
package com.quavidex.pdfai.ui.ViewDigitalPdf.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.components.ProgressDialog
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.viewPdf.model.DeleteState
import com.quavidex.pdfai.ui.viewPdf.presentation.ComposePDFView
import com.quavidex.pdfai.ui.viewPdf.presentation.EditDigitalDocumentNameDialog

/**
 * Being an extension on MainActivity is what lets the body call nav, sharePdf and showPdf
 * directly. The opt-in covers the experimental Material3 TopAppBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.ViewDigitalPdf(vm:ViewDigitalPdfViewModel) {

    // Stays null until the LiveData first emits, which is why the title and the rename dialog fall
    // back to an empty name.
    val document by vm.pdf.observeAsState()

    Surface(color = MaterialTheme.colorScheme.background) {
        Column {
            // The share action passes document?.path, which is null before the first emission. The
            // delete action does not delete anything: it only sets deleteState to DIALOG_SHOWN,
            // and the actual deletion starts from the confirmation dialog further down.
            TopAppBar(
                title = {
                    Text(
                        text = document?.name ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { nav.popBackStack() }) {
                        Icon(
                            painter = painterResource(R.drawable.arrow_back),
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    IconButton(onClick = { sharePdf(document?.path) }) {
                        Icon(
                            painter = painterResource(R.drawable.share),
                            contentDescription = null
                        )
                    }
                    IconButton(onClick = { vm.deleteState = DeleteState.DIALOG_SHOWN }) {
                        Icon(
                            painter = painterResource(R.drawable.delete),
                            contentDescription = null
                        )
                    }
                    IconButton(onClick = { vm.showEditName = true }) {
                        Icon(
                            painter = painterResource(R.drawable.edit),
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )

            // Separates the app bar from the content area, which is one of the three branches
            // below.
            HorizontalDivider()

            // Every branch takes weight(1f), so the "Having troubles?" row stays pinned at the
            // bottom while loading and after. A missing row or path ends loading with the state's
            // message instead of the PDF.
            if (vm.uri == null && vm.state == ScreenState.LOADING) {
                CenterProgress(
                    modifier = Modifier.weight(1f)
                )
            } else if (vm.uri == null) {
                // Reached once loading has ended without a uri. A null message leaves this area
                // blank.
                Text(
                    text = vm.state.message ?: "",
                    modifier = Modifier.weight(1f).padding(12.dp)
                )
            } else {
                // Gets the remaining height between the divider and the bottom row. The uri here
                // is guaranteed non-null by the branch conditions above.
                ComposePDFView(
                    uri = vm.uri,
                    modifier = Modifier.fillMaxSize().weight(1f)
                )


            }
            // Drawn in every state, so the external-open fallback stays on screen even while
            // loading or after an error.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Having troubles?",
                    modifier = Modifier.weight(.9f)
                )

                MyButton(text = "Open Externally") {
                    // Does nothing while vm.uri is null, so the button is inert until a uri
                    // exists.
                    vm.uri?.let { showPdf(it) }
                }
            }
        }

        // Dismissing clears the flag here. Confirming only hands the new name to vm.editName, so
        // whether the dialog closes after a confirm depends on what the view model does with
        // showEditName.
        if (vm.showEditName) {
            EditDigitalDocumentNameDialog(
                name = document?.name?:"",
                onDismiss = {
                    vm.showEditName = false
                },
                onConfirm = {
                    vm.editName(it)
                }
            )
        }

        // Each delete step draws its own UI: IDLE draws nothing, DIALOG_SHOWN asks for
        // confirmation, and DELETING shows progress. The else branch draws nothing for any other
        // DeleteState value.
        when (vm.deleteState) {
            DeleteState.IDLE -> Unit

            DeleteState.DIALOG_SHOWN -> {
                // Tapping outside the dialog resets deleteState to IDLE. Confirming does not touch
                // the state here; the dialog remains until vm.delete moves deleteState away from
                // DIALOG_SHOWN.
                AlertDialog(
                    onDismissRequest = {
                        vm.deleteState = DeleteState.IDLE
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null
                        )
                    },
                    confirmButton = {
                        MyButton(
                            text = "Delete Anyway",
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            vm.delete {
                                // Runs as the completion callback of vm.delete and leaves this
                                // screen, since the document it shows is gone.
                                nav.popBackStack()
                            }
                        }
                    },
                    title = {
                        Text(text = "Delete Document")
                    },
                    text = {
                        Text(text = "Are you sure you want to delete this document ?")
                    }
                )
            }

            DeleteState.DELETING -> {
                // Stays up for as long as the view model keeps deleteState at DELETING.
                ProgressDialog()
            }

            else -> Unit
        }
    }

}
