/*
 * Shows one document in a three-page horizontal pager: the rendered PDF, a list of its digital PDF
 * versions, and a grid of its images. State comes from ViewPdfViewModel, partly as observed
 * LiveData and partly as plain fields that the screen reads and writes directly. The top bar's tab
 * clicks scroll the pager, and its action buttons set view-model fields. Those fields then show
 * the conversion, rename and delete dialogs drawn over the pager. Navigation, sharing and external
 * viewing go through the MainActivity receiver.
 */
package com.quavidex.pdfai.ui.viewPdf.presentation

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.core.presentation.ScreenMessage
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.components.ProgressDialog
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.viewImages.presentation.DigitalPdfDialog
import com.quavidex.pdfai.ui.viewPdf.model.DeleteState
import com.quavidex.pdfai.ui.viewPdf.model.ViewPdfTabs
import kotlinx.coroutines.launch

/**
 * Three states: a null list means still loading and shows a spinner, an empty list shows a prompt
 * to convert, and otherwise each document gets a row.
 */
@Composable
private fun DigitalPDFScreen(
    digitalDocuments:List<DigitalDocument>?,
    onConvertClicked:() -> Unit,
    onView:(DigitalDocument) -> Unit,
    onShare:(DigitalDocument) -> Unit,
    onEdit:(DigitalDocument) -> Unit
){
   if (digitalDocuments==null){
       CenterProgress()
   }else{
       if (digitalDocuments.isEmpty()){
           ScreenMessage(
               "enhance the quality of your document by converting it into a real digital pdf.",
               "Make digital PDF",
               { MyButton("Convert Now", onClick = {onConvertClicked()}) }
           )
       }else{
           // list of digital documents
           LazyColumn(
               modifier= Modifier.fillMaxSize(),
               contentPadding = PaddingValues(12.dp)
           ) {
               itemsIndexed(digitalDocuments){ index, item ->
                   val isFirst = index == 0
                   // For example, with three documents, index 2 gives 2 + 1 == 3, so the last row
                   // gets no divider below it.
                   val isLast = index + 1 == digitalDocuments.size
                   // Each callback is bound to its own item here, so the row itself only reports
                   // plain clicks.
                   DigitalDocumentItem(item = item, isFirst, isLast, onShare = {onShare(item)}, onEdit = {onEdit(item)}, onClick = {onView(item)})
                   if (!isLast) {
                       Divider()
                   }
               }

           }
       }
   }
}

/**
 * A null list shows a spinner. Otherwise images fill a fixed three-column staggered grid, and a
 * click reports the item's position rather than its Uri.
 */
@Composable
private fun Images(list:List<Uri>?,onItemClicked:(Int) -> Unit){
    if (list==null){
        CenterProgress()
    }else{
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(3),
            contentPadding = PaddingValues(8.dp),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            itemsIndexed(list) { index, item ->
                ImageItem(uri = item, onClick = {if (item!=null) onItemClicked(index)})
            }
        }
    }
}


/**
 * Until the PDF Uri is available, a loading message with a spinner replaces the viewer.
 */
@Composable
private fun PDFScreen(pdf:Uri?,onView:() -> Unit){
    if (pdf==null){
        ScreenMessage(
            "Please wait until your pdf is loaded.",
            "Loading your PDF",
            { CircularProgressIndicator() },
            { Icon(Icons.Outlined.Info, contentDescription = null) }
        )
    }else{
        Column {

            // weight(1f) makes the viewer take all the height the bottom row leaves free.
            ComposePDFView(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                uri = pdf
            )

            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text's weight pushes the button to the row's end.
                Text(text = "Having troubles?", modifier = Modifier.weight(0.9f))
                MyButton("Open Externally", onClick = onView)
            }
        }

    }
}

/**
 * Extension on MainActivity, so nav, sharePdf and showPdf resolve through the activity. documentId
 * is passed through unchanged into navigation routes.
 */
@Composable
fun MainActivity.ViewPdf(
    documentId:Int?,
    vm: ViewPdfViewModel
){
    // Both LiveData values are observed, so the screen recomposes when either changes. A null
    // document or list stands for data not yet loaded.
    val document = vm.document.observeAsState().value
    val digitalPdfs by vm.digitalDocuments.observeAsState()
    val scope = rememberCoroutineScope()
    // The page count comes from ViewPdfTabs. The when below draws content only for pages 0 to 2,
    // so any further page stays blank.
    val pagerState = rememberPagerState { ViewPdfTabs.get().size }

    Surface(color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title is empty until the document loads, and sharing passes a null file if it is
            // tapped before then.
            ViewPdfTopBar(
                title = document?.name?:"",
                pagerState = pagerState,
                onBack = nav::popBackStack,
                onMagic = {vm.showDigitalPdfDialog=true},
                onShare = {sharePdf(document?.file)},
                onDelete = {vm.deleteState=DeleteState.DIALOG_SHOWN},
                onTabSelected = {scope.launch {pagerState.animateScrollToPage(it)  }}
            )

            HorizontalPager(state = pagerState) { index ->
                when(index){
                    0->{
                        // Opening externally does nothing while the PDF Uri is still null.
                        PDFScreen(pdf = vm.pdf, onView = {vm.pdf?.let { showPdf(it) }})
                    }
                    1->{

                        DigitalPDFScreen(
                            digitalPdfs,
                            onConvertClicked = {vm.showDigitalPdfDialog=true},
                            onView = {showPdf(vm.getUriFromPath(it.path))},
                            onShare = {sharePdf(it.path)},
                            onEdit = {vm.digitalDocumentToEdit=it}
                        )
                    }
                    2->{
                        // The tapped image index goes into the ViewImages route together with the
                        // document id.
                        Images(vm.images, onItemClicked = {nav.navigate(Screen.ViewImages.makeRoute(documentId,it))})
                    }
                }
            }
        }


        // digital dialog
        if (vm.showDigitalPdfDialog){
            // The flag is cleared after navigating, so the dialog stays closed when the user comes
            // back to this screen.
            DigitalPdfDialog(
                onDismiss = {vm.showDigitalPdfDialog=false},
                onConvert = {nav.navigate(Screen.DigitalPdfMaker.makeRoute(documentId, null)); vm.showDigitalPdfDialog=false}
            )
        }


        // edit dialog
        vm.digitalDocumentToEdit?.let { digitalDocument ->
            EditDigitalDocumentNameDialog(
                name = digitalDocument.name,
                onDismiss = {vm.digitalDocumentToEdit=null},
                onConfirm = {vm.editName(it) }
            )
        }

        // deleteState drives the delete flow. DIALOG_SHOWN asks for confirmation, DELETING shows a
        // blocking progress dialog, and any other state draws nothing. Dismissing the dialog
        // returns to IDLE.
        when(vm.deleteState){

            DeleteState.DELETING->{
                ProgressDialog()
            }

            DeleteState.DIALOG_SHOWN->{
                AlertDialog(
                    onDismissRequest = {vm.deleteState=DeleteState.IDLE},
                    confirmButton = {
                        MyButton("Delete Anyway", Modifier.fillMaxWidth(), onClick = {vm.delete {nav.popBackStack()} })
                    },
                    icon = {Icon(Icons.Outlined.Delete, contentDescription = null)},
                    title = {Text("Delete document")},
                    text = {Text("This document will be deleted permanently.")}
                )
            }

            else->{}
        }
    }
}
