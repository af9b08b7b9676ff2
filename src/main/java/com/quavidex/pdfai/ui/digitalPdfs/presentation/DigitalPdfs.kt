/*
 * Shows the saved digital documents held in the main view model's LiveData as a loading spinner,
 * an empty-state message or a scrolling list. DigitalPdfs is an extension on MainActivity so it
 * can reach mainVm, nav and sharePdf directly. Each row is drawn by HomeDigitalDocumentItem, which
 * receives position flags and the share and open actions as lambdas. Rows round only their outer
 * corners, so consecutive rows join into one rounded block split by dividers.
 */
package com.quavidex.pdfai.ui.digitalPdfs.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.ScreenMessage
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.main.presentation.MainActivity

@Composable
fun MainActivity.DigitalPdfs(){
    // Reading through observeAsState recomposes this screen whenever the LiveData emits a new
    // list.
    val documents by mainVm.digitalDocument.observeAsState()

    when(val documentList=documents) {
        // With no initial value given, the state is null until the LiveData first emits, so null
        // is treated as still loading.
        null -> {
            CenterProgress()
        }
        // A when branch compares by equality, so any empty list matches here, not only this
        // particular instance.
        emptyList<DigitalDocument>() -> {
            ScreenMessage(
                title = "You haven't created any digital documents yet",
                message = "It's a bit empty here",
                button = {
                    Icon(
                        painter = painterResource(R.drawable.ic_page_2),
                        contentDescription = null
                    )
                }
            )
        }
        else -> {
            LazyColumn (
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp)
            ) {

                item {
                }
                // The flags come from the index; for three documents, index 0 is first and index 2
                // is last because 2+1 equals 3, and a single document is both.
                itemsIndexed(documentList){index, item ->
                    HomeDigitalDocumentItem(
                        item = item,
                        isFirstItem = index==0,
                        isLastItem = index+1==documentList.size,
                        onShare = {
                            sharePdf(item.path)
                        },
                        onClick = {
                            nav.navigate(Screen.ViewDigitalPdf.makeRoute(item.id))
                        }
                    )
                    // A divider goes only between rows, never after the last one.
                    if(index+1!=documentList.size)
                        HorizontalDivider()
                }

                item {
                    // Adds 56dp of blank space after the last row so the list can scroll past its
                    // end.
                    Spacer(modifier = Modifier.height(56.dp))
                }

            }
        }
    }

}


@Composable
fun HomeDigitalDocumentItem(
    item:DigitalDocument,
    isFirstItem:Boolean,
    isLastItem:Boolean,
    onShare:()->Unit,
    onClick:()->Unit
){

    // Only the outer edges get an 8dp radius; a middle row is square on all corners, and a lone
    // row is rounded on all four.
    val shape=RoundedCornerShape(
        topStart = if(isFirstItem) 8.dp else 0.dp,
        topEnd = if(isFirstItem) 8.dp else 0.dp,
        bottomStart = if(isLastItem) 8.dp else 0.dp,
        bottomEnd = if(isLastItem) 8.dp else 0.dp,
    )

    // Clipping before clickable keeps the press ripple inside the rounded shape, since modifiers
    // apply in order.
    ListItem(
        headlineContent = { Text(item.date) },
        modifier = Modifier
            .clip(shape)
            .clickable {
                onClick()
            },
        supportingContent = { Text(item.name) },
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.ic_page_2),
                contentDescription = null
            )
        },
        trailingContent = {
            IconButton(
                onClick = onShare
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = null
                )
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceDim
        )
    )
}
