/*
 * Picks one screen per view-model state: image selection, a progress message, a failure dialog, a
 * page editor, or a preview of the finished PDF. The state is read on every recomposition, so this
 * screen changes whenever vm.state changes. Both action buttons show an ad before starting the
 * next view-model step: text extraction from the selected images, then PDF creation from the
 * edited pages.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.core.presentation.components.FailureDialog
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.components.ProgressMessage
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PdfMakerState
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.viewPdf.presentation.ComposePDFView

@Composable
fun MainActivity.DigitalPdfMaker(vm: DigitalPdfMakerViewModel){
    // Any state not listed falls to the else branch and draws nothing.
    when(vm.state){
        // The selection callback drops its first argument and passes only the uri to vm.select.
        PdfMakerState.IDLE -> ImagesSelector(nav::popBackStack, vm.images, vm.selectedImages, { _, uri -> vm.select(uri) }) {
            showAd()
            vm.extractText()
        }
        PdfMakerState.LOADING -> ProgressMessage(
            message = vm.state.message?:"Please wait",
            onClose = nav::popBackStack,
            color = MaterialTheme.colorScheme.onSurface
        )
        // Dismissing the dialog sets the state to IDLE, which brings the image selector back.
        PdfMakerState.FAILURE -> FailureDialog(vm.state.message){vm.state=PdfMakerState.IDLE}
        PdfMakerState.TEXT_EXTRACTION_SUCCESS -> PageEditor(vm){
            showAd()
            vm.createDigitalPdf()
        }
        // Opening externally does nothing while resultUri is null.
        PdfMakerState.PDF_CONVERSION_SUCCESS -> PDFPreview(vm.resultUri, onView = {vm.resultUri?.let { showPdf(it) }})
        else -> {}
    }

}

@Composable
fun PDFPreview(uri:Uri?, onView : ()->Unit){
    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        ComposePDFView(
            uri, Modifier.fillMaxSize().weight(1f)
        )
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // As the only weighted child, the text fills the leftover row width and pushes the
            // button to the end.
            Text("Having troubles?", Modifier.weight(0.9f))
            MyButton(text = "Open Externally", onClick = onView)
        }
    }
}
