/*
 * Renders the scanned-documents screen as an extension of MainActivity, driven by the documents
 * LiveData on mainVm. A null value shows a spinner, an empty list shows a prompt whose button
 * calls launchScanner, and any other list becomes a lazy column of DocumentItem rows. Each row
 * shares its file through sharePdf or opens the ViewPdf route for its id through nav.
 */
package com.quavidex.pdfai.ui.documents.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.core.presentation.ScreenMessage
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.ui.documents.model.Document
import com.quavidex.pdfai.ui.main.presentation.MainActivity

/**
 * Draws one document row; the first and last flags let consecutive rows read as a single rounded
 * card. The Float radii are in pixels, not dp.
 */
@Composable
fun DocumentItem(
    document: Document,
    isFirstItem:Boolean,
    isLastItem:Boolean,
    onShare:()->Unit,
    onClick:()->Unit,
){

    // only the outer corners of the list are rounded
    val shape =RoundedCornerShape(
        topStart =if(isFirstItem) 8f else 0f,
        topEnd = if(isFirstItem) 8f else 0f,
        bottomEnd = if(isLastItem) 8f else 0f,
        bottomStart = if(isLastItem) 8f else 0f,
    )

    // Clip comes before clickable so the click ripple stays inside the rounded corners.
    ListItem(
        headlineContent = {
            Text(text = document.name)
        },
        modifier = Modifier
            .clip(shape)
            .clickable(onClick=onClick),
        supportingContent = {
            Text(text = document.date)
        },
        leadingContent = {
            Icon(imageVector = Icons.Default.List, contentDescription = null)
        },
        trailingContent = {
            // share doc
            IconButton(onClick = onShare) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }
        },
        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    )
}

@Composable
fun MainActivity.Documents(){

    val viewmodel=mainVm

    // observeAsState recomposes this screen each time the documents LiveData emits.
    val documents=viewmodel
        .documents
        .observeAsState()
        .value

    // Null is tested first, so the later branches see documents as a non-null list.
    when{

        // loading
        documents==null ->{
            CenterProgress()
        }

        // empty list
        documents.isEmpty()->{
            ScreenMessage(
                message = "You haven't scanned any documents yet. Click scan now to start.",
                title = "It's a bit empty here",
                button = {
                    MyButton("Scan Now",onClick = { launchScanner() })
                }
            )
        }

        // list
        else->{
            LazyColumn(
                modifier=Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp),
            ) {
                // This spacer and the closing one add 8dp on top of the column's 12dp content
                // padding at each end.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // With three documents, index 0 is first and index 2 is last because 2+1==3. A
                // single document is both, so all four corners are rounded.
                itemsIndexed(documents){index, document->

                    val isFirstItem=(index==0)
                    val isLastItem=(index+1==documents.size)

                    // The lambdas capture this row's document, so sharing and navigation act on
                    // the tapped item.
                    DocumentItem(
                        document,
                        isFirstItem,
                        isLastItem,
                        onShare={sharePdf(document.file)},
                        onClick={nav.navigate(
                            Screen.ViewPdf.makeRoute(document.id)
                        )},
                    )

                    // Dividers go only between rows, so the rounded bottom edge has no line under
                    // it.
                    if(!isLastItem)
                        HorizontalDivider()
                }

                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }

    }

}
