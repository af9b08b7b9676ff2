/*
 * Shows a document's images in a swipeable pager, with actions to delete, share, or turn the
 * document into a digital PDF. ViewImages reads and writes shared state on the view model: images
 * feeds the pager, imageToDelete holds the page index awaiting confirmation, and
 * showDigitalPdfDialog controls the conversion dialog. Each toolbar action only sets one of these
 * fields or fires an intent. The dialogs below the pager appear whenever their field is set.
 * Navigation goes through nav, which pops back or opens the digital PDF maker route for
 * documentId.
 */
package com.quavidex.pdfai.ui.viewImages.presentation

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import kotlinx.coroutines.launch

/**
 * Never closes itself: onDismiss runs on a back press or an outside tap, and onConvert on the
 * button, so the caller must clear whatever state keeps it shown.
 */
@Composable
fun DigitalPdfDialog(
    onDismiss:()->Unit,
    onConvert:()->Unit
){
    Dialog(
        onDismissRequest = onDismiss
    ){
        Column(
            Modifier
                .padding(horizontal = 24.dp)
                .clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface)
        ){
            Image(
                painterResource(R.drawable.text_structure),
                null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            Column(
                Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ){
                Text(
                    "Digital PDF",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Recognise raw text from this document and convert it into a real digital PDF.\nThis option works best with simple pages that don't contain lots of details and it's not designed for complex pages",
                    fontSize = 14.sp,
                    lineHeight = 15.sp
                )

                MyButton(
                    text = "Convert",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onConvert() }
                )
            }
        }
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.ViewImages(documentId:Int?,
                  vm: ViewImagesViewModel,
                  defaultPosition:Int?
){

    val scope= rememberCoroutineScope()
    // The page count is a lambda, so it is read again on each recomposition and the pager shrinks
    // after a deletion without being rebuilt.
    val pagerState= rememberPagerState (
        pageCount =  { vm.images.size }
    )
    // Runs again when the images arrive. The scroll is launched only once images exist,
    // because the pager has zero pages until vm.images is filled.
    LaunchedEffect(vm.images.isNotEmpty()) {
        if (vm.images.isNotEmpty()){
            // requestScrollToPage jumps to the page without animation, so the pager opens directly
            // on the requested image; for example, a defaultPosition of 2 opens the third image
            // and the title reads "Image #3".
            scope.launch{
                if (defaultPosition!=null){
                    pagerState.requestScrollToPage(defaultPosition)
                }
            }
        }
    }

    Surface (
        color = MaterialTheme.colorScheme.surfaceContainerHigh
    ){
        Column {
            // Every action works on pagerState.currentPage, which is zero-based. Delete stores
            // that index in vm.imageToDelete, and the confirmation dialog opens from that state.
            // Share sends vm.images at that index as an image/png stream with read permission
            // granted. The PDF icon only raises showDigitalPdfDialog.
            TopAppBar(
                title = {
                    Text("Image #${pagerState.currentPage + 1}")
                },
                navigationIcon = {
                    IconButton(onClick = {nav.popBackStack()}) {
                        Icon(painterResource(R.drawable.ic_back), null)
                    }
                },
                actions = {
                    IconButton(onClick = { vm.imageToDelete = pagerState.currentPage }) {
                        Icon(painterResource(R.drawable.ic_delete), null)
                    }

                    IconButton(onClick = {
                        val intent= Intent(Intent.ACTION_SEND)
                        intent.type="image/png"
                        intent.putExtra(Intent.EXTRA_STREAM,vm.images[pagerState.currentPage])

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(intent)
                    }) {
                        Icon(painterResource(R.drawable.ic_share), null)
                    }

                    IconButton(onClick = {
                        vm.showDigitalPdfDialog=true
                    }) {
                        Icon(painterResource(R.drawable.ic_pdf), null)
                    }
                }
            )

            HorizontalDivider()

            // Each page draws the vm.images entry at its own index in a zoomable view that fills
            // the space under the divider.
            HorizontalPager (
                pagerState
            ){ page->
                ZoomableImage(
                    model = vm.images[page],
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // Deletion takes two steps: the index stays in vm.imageToDelete until the user confirms.
        // Confirm calls vm.delete, and both Cancel and dismissing the dialog reset the index to
        // null without deleting anything.
        if (vm.imageToDelete!=null){
            AlertDialog(
                onDismissRequest = {
                    vm.imageToDelete=null
                },
                confirmButton = {
                    Button(
                        onClick = vm::delete
                    ) {
                        Text("Delete")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { vm.imageToDelete=null }) {
                        Text("Cancel")
                    }
                },
                title = {
                    Text("Delete image")
                },
                text = {
                    Text("Delete this image?")
                }
            )
        }

        // Convert opens the digital PDF maker for documentId, passing null as the second route
        // argument, and then clears the flag so the dialog does not reappear on return.
        if (vm.showDigitalPdfDialog){
            DigitalPdfDialog(
                onDismiss = {vm.showDigitalPdfDialog=false},
                onConvert = {
                    nav.navigate(Screen.DigitalPdfMaker.makeRoute(documentId,null))
                    vm.showDigitalPdfDialog=false
                }
            )
        }
    }

}
