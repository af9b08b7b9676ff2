/*
 * Builds the main screen's chrome with Compose: a bottom navigation bar, a top bar, a scaffold
 * that places them around the screen content, and a dialog that asks for a document name after a
 * scan. MainScaffold is an extension on MainActivity, so it reads the activity's nav controller,
 * currentRoute, mainVm, showBottomBar() and launchScanner directly. It wires MainTopBar and
 * MainBottomBar to those values through callbacks. ScanResultDialog stands apart: it keeps its own
 * text state and hands the typed name to its caller through onSave.
 */
package com.quavidex.pdfai.ui.main.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.ui.main.model.MainNavItems

/**
 * Draws one NavigationBarItem per entry from MainNavItems.get(), with a divider above the bar. An
 * item shows as selected only when its screen route string equals selectedRoute, so an unknown
 * route leaves no tab highlighted. The indicator uses the background colour so the selected pill
 * stands out from the surface-coloured bar.
 */
@Composable
fun MainBottomBar(selectedRoute: String, onNavigate: (Screen) -> Unit) {
    Column {
        HorizontalDivider()
        NavigationBar(containerColor = MaterialTheme.colorScheme.surface) {
            MainNavItems.get().forEach {
                // For example, passing the Documents route highlights only the item whose screen
                // is Screen.Documents.
                val isSelected = it.screen.route == selectedRoute
                NavigationBarItem(
                    selected = isSelected,
                    onClick = { onNavigate(it.screen) },
                    label = {
                        Text(text = stringResource(it.name))
                    },
                    colors = NavigationBarItemDefaults.colors(
                        indicatorColor = MaterialTheme.colorScheme.background
                    ),
                    icon = {
                        Icon(imageVector = ImageVector.vectorResource(it.icon), contentDescription = null)
                    }
                )
            }
        }
    }
}

/**
 * The screen content is wrapped in a Box padded by the Scaffold's inner padding, so it is not
 * drawn underneath the top bar, bottom bar or FAB.
 */
@Composable
fun MainActivity.MainScaffold(content: @Composable () -> Unit) {
    // Top and bottom bars share the showBottomBar() gate. The FAB depends on the current route:
    // Documents and PDFs both call launchScanner, and AI Chat opens the PDF selector only when
    // aiBots.value is neither null nor empty.
    Scaffold(
        topBar = {
            if (showBottomBar()) {
                // The top bar's add button calls launchScanner, the same action as the Documents
                // and PDFs FABs.
                MainTopBar(
                    onSubscriptionsClicked = { nav.navigate(Screen.Subscriptions.route) },
                    onAdd = ::launchScanner
                )
            }
        },
        content = { Box(Modifier.padding(it)) { content() } },
        bottomBar = {
            if (showBottomBar()) {
                // When currentRoute is null the bar falls back to the Documents route, so the
                // Documents tab appears selected before any destination is known.
                MainBottomBar(
                    selectedRoute = currentRoute ?: Screen.Documents.route,
                    onNavigate = {
                        nav.navigate(it.route) {
                            // Navigation pops back to the Documents entry on each tab switch, so
                            // hopping between tabs does not pile up back-stack entries, and Back
                            // from any tab returns to Documents. launchSingleTop stops a second
                            // copy from being pushed when the current tab is tapped again.
                            popUpTo(Screen.Documents.route)
                            launchSingleTop = true
                        }
                    }
                )
            }
        },
        floatingActionButton = {
            if (currentRoute == Screen.Documents.route)
                ExtendedFloatingActionButton(
                    icon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
                    text = { Text(text = "Scan Docs") },
                    onClick = ::launchScanner
                )
            else if (currentRoute == Screen.PDFs.route)
                ExtendedFloatingActionButton(
                    icon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
                    text = { Text(text = "Import") },
                    onClick = ::launchScanner
                )
            else if (currentRoute == Screen.AIBots.route)
                ExtendedFloatingActionButton(
                    icon = { Icon(imageVector = Icons.Default.AutoAwesome, contentDescription = null) },
                    text = { Text(text = "AI Chat") },
                    onClick = {
                        if (mainVm.aiBots.value.isNullOrEmpty())
                            return@ExtendedFloatingActionButton
                        mainVm.showPdfSelector = true
                    }
                )
        },
        floatingActionButtonPosition = FabPosition.End,
        containerColor = MaterialTheme.colorScheme.background,
    )
}


/**
 * Shows an empty title with two action icons, Subscriptions and Add, followed by a divider. The
 * opt-in is needed because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(
    onSubscriptionsClicked: () -> Unit,
    onAdd: () -> Unit,
) {
    Column {
        TopAppBar(
            title = {

            },
            actions = {
                IconButton(onClick = onSubscriptionsClicked) {
                    Icon(imageVector = Icons.Outlined.AutoAwesome, contentDescription = "Subscriptions")
                }
                IconButton(onClick = onAdd) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = "Add")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
        HorizontalDivider()
    }
}

/**
 * Collects a document name and passes it to onSave when Save is tapped. The dialog never closes
 * itself: onDismiss only fires on an outside tap or Back. After a save, the caller must stop
 * composing the dialog to hide it.
 */
@Composable
fun ScanResultDialog(
    onDismiss: () -> Unit,
    onSave: (title: String) -> Unit
) {
    // remember keeps the typed text across recompositions, and the field starts empty each time
    // the dialog enters composition.
    var value by remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .clip(MaterialTheme.shapes.large)
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Column {
                Text(
                    text = "Almost Done!",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W700
                )
                Text(
                    text = "Please provide a name for your document to save it",
                    lineHeight = 16.sp
                )
            }

            // Setting both indicator colours to transparent hides the underline, so the field
            // appears as a rounded box filled with the background colour. singleLine keeps the
            // name on one line.
            TextField(
                value = value,
                onValueChange = { value = it },
                label = { Text(text = "Document name") },
                placeholder = { Text(text = "Name") },
                singleLine = true,
                shape = MaterialTheme.shapes.small,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.background,
                    unfocusedContainerColor = MaterialTheme.colorScheme.background,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            // The text is passed exactly as typed, with no trimming or length check, so an
            // untouched field sends an empty string to onSave.
            MyButton(
                text = "Save",
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onSave(value)
                }
            )
        }
    }
}
