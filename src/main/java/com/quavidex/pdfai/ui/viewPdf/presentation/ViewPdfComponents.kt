/*
 * Compose building blocks for a PDF viewing screen: a PDF renderer wrapper, rows for a list of
 * digital documents, a rename dialog, a clickable image tile, and a top bar with a tab row.
 * ViewPdfTopBar stacks a TopAppBar above ViewPdfTabRow, and ViewPdfTabRow builds one
 * ViewPdfTabItem for each entry from ViewPdfTabs.get(). The selected tab is read from
 * pagerState.currentPage, and a tab tap is passed back only as an index through onTabSelected, so
 * the caller decides how to move the pager. No component holds shared state; the dialog keeps only
 * a local copy of the name, and every user action is handed to a caller lambda.
 */
package com.quavidex.pdfai.ui.viewPdf.presentation

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.viewPdf.model.ViewPdfTabs
import com.rajat.pdfviewer.HeaderData
import com.rajat.pdfviewer.compose.PdfRendererViewCompose

/**
 * Passes the nullable uri and the modifier straight to the library renderer, with a newly built
 * HeaderData as the headers argument.
 */
@Composable
fun ComposePDFView(
    uri: Uri?,
    modifier: Modifier = Modifier
) {

    PdfRendererViewCompose(
        modifier = modifier,
        uri = uri,
        headers = HeaderData()
    )

}

/**
 * Shows the date as the headline and the name beneath it, and sends row taps, share and edit to
 * three separate lambdas. isFirstItem and isLastItem let a run of items read as one rounded block;
 * an item with both set to true gets all four corners rounded.
 */
@Composable
fun DigitalDocumentItem(
    item: DigitalDocument,
    isFirstItem:Boolean,
    isLastItem:Boolean,
    onShare:()->Unit,
    onEdit: () -> Unit,
    onClick: () -> Unit
){
    // clip comes before clickable, so the ripple from a row tap stays inside the rounded shape.
    ListItem(
        modifier = Modifier
            .clip(
                // only the outer corners of the first and last items are rounded
                RoundedCornerShape(
                    topStart = if (isFirstItem) 8.dp else 0.dp,
                    topEnd = if (isFirstItem) 8.dp else 0.dp,
                    bottomEnd = if (isLastItem) 8.dp else 0.dp,
                    bottomStart = if (isLastItem) 8.dp else 0.dp
                )
            )
            .clickable(onClick = onClick),
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        headlineContent = {
            Text(
                text = item.date
            )
        },
        supportingContent = {
            Text(
                text = item.name
            )
        },
        trailingContent = {
            Row {
                // The icon buttons take their own taps, so tapping share or edit does not also
                // fire the row's onClick.
                IconButton(
                    onClick = onShare
                ) {
                    Icon(painterResource(R.drawable.ic_share),
                        null
                    )
                }
                // Keeps an 8dp gap between the share and rename icons.
                Spacer(Modifier.width(8.dp))
                IconButton(
                    onClick = onEdit
                ) {
                    Icon(painterResource(R.drawable.rename_selected),
                        null
                    )
                }
            }
        }
    )
}

@Composable
fun EditDigitalDocumentNameDialog(
    name: String,
    onDismiss:()->Unit,
    onConfirm:(String)->Unit
){

    // The typed text lives in this local copy, so the caller's name does not change until confirm.
    // The state is remembered without a key, so if name changes while the dialog stays composed,
    // the field keeps showing the earlier text.
    var nameCopy by remember { mutableStateOf(name) }

    // A dismiss request, such as back or a tap outside the dialog, calls only onDismiss, so any
    // typed changes are dropped.
    Dialog(
        onDismissRequest = onDismiss
    ){

        // Clipping before the background paints the surface inside the large rounded shape, and
        // the padding that follows insets the content by 16dp.
        Column(
            modifier = Modifier
                .clip(
                    shape = MaterialTheme.shapes.large
                )
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerLowest
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Column {
                Text(
                    "Edit name",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    "Change your digital document name.",
                    lineHeight = 16.sp
                )
            }

            // The field updates only nameCopy on each keystroke and does no validation or
            // trimming.
            TextField(
                value = nameCopy,
                onValueChange = {
                    nameCopy = it
                },
                label = { Text("Name") },
                placeholder = { Text("Document name") },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                shape = MaterialTheme.shapes.small
            )

            // Hands over nameCopy exactly as typed, even if it is empty or only spaces. The dialog
            // does not close itself here, so the caller has to stop showing it.
            MyButton(
                text = "Edit",
                onClick = {

                    onConfirm(nameCopy)

                },
                modifier = Modifier.fillMaxWidth()
            )

        }


    }

}

/**
 * Loads the uri through Coil's AsyncImage and shows the placeholder drawable while the image
 * loads. No height is set, so the tile's height comes from the loaded image.
 */
@Composable
fun ImageItem(
    uri: Uri?,
    onClick: () -> Unit
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHighest
            )
    ) {
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            placeholder = painterResource(R.drawable.placeholder)
        )
    }
}

/**
 * The composable is written as an expression body that returns a Column, which puts the app bar
 * above the tab row. The actions appear left to right as delete, share, then magic.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewPdfTopBar(
    title:String,
    pagerState: PagerState,
    onBack:()->Unit,
    onMagic:()->Unit,
    onShare:()->Unit,
    onDelete:()->Unit,
    onTabSelected:(Int)->Unit
) =Column{

        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(
                    onClick = onBack
                ) {
                    Icon(painterResource(R.drawable.back), null)
                }
            },
            actions = {

                IconButton(
                    onClick = onDelete
                ) {
                    Icon(painterResource(R.drawable.ic_delete), null)
                }

                IconButton(
                    onClick = onShare
                ) {
                    Icon(painterResource(R.drawable.ic_share), null)
                }

                IconButton(
                    onClick = onMagic
                ) {
                    Icon(painterResource(R.drawable.action_magic), null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        )
        // The highlighted tab is taken from the pager's currentPage and is not kept as separate
        // state. A tab tap only reports its index, so the highlight moves once the caller changes
        // the pager.
        ViewPdfTabRow(
            pagerState.currentPage
        ){
            onTabSelected(it)
        }
    }


/**
 * Tab selection is index based: selectedIndex and the index passed to onTabSelected both refer to
 * positions in ViewPdfTabs.get().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewPdfTabRow(
    selectedIndex:Int,
    onTabSelected:(Int)->Unit
){
    TabRow(
        selectedTabIndex = selectedIndex,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        indicator = {positions->
            if (selectedIndex<positions.size){
                with(TabRowDefaults) {
                    // A 42dp by 4dp bar with only its top corners rounded, so its flat bottom edge
                    // sits on the bottom of the row.
                    PrimaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(positions[selectedIndex]),
                        width = 42.dp,
                        height = 4.dp,
                        color = MaterialTheme.colorScheme.onSurface,
                        shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 4.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                }
            }
        }
    ){

        // Builds one tab per entry in list order, and each tab reports its own position. That
        // order has to match the pager's page order for the highlight and the selection to line
        // up.
        ViewPdfTabs.get()
            .forEachIndexed { index, tab ->
                ViewPdfTabItem(
                    tab = tab,
                    selected = index==selectedIndex
                ){
                    onTabSelected(index)
                }
            }

    }

}

/**
 * Shows only an icon, with no text and a null content description. Apart from the indicator, the
 * only visual difference for unselected tabs is that they draw onSurface at 70% alpha.
 */
@Composable
fun ViewPdfTabItem(
    tab: ViewPdfTabs,
    selected:Boolean,
    onClick:()->Unit
) {

    Tab(
        selected = selected,
        onClick = onClick,
        selectedContentColor = MaterialTheme.colorScheme.onSurface,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface
            .copy(alpha = 0.7f)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(tab.icon),
                contentDescription = null
            )
        }
    }

}
