// Stand-in for ML Kit's scanner UI (not part of the real API). When created it "scans" the images (jpg, jpeg, png,
// by name) in the folder named by the system property pdfai.scanner.dir (default: scanner-images in the working
// directory): copies them to the app's cache as the pages, writes the PDF from them with OpenPDF (one image per
// page), sets RESULT_OK with the result and finishes. No images: a cancelled scan (RESULT_CANCELED, no data).
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lowagie.text.Document
import com.lowagie.text.Image
import com.lowagie.text.Rectangle
import com.lowagie.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream

class ScannerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val folder = File(System.getProperty(SCANNER_DIR_PROPERTY, "scanner-images"))
        val images = folder.listFiles { file -> file.isFile && file.extension.lowercase() in IMAGE_EXTENSIONS }
            ?.sortedBy { it.name }.orEmpty()
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val formats = intent.getIntArrayExtra(EXTRA_RESULT_FORMATS) ?: intArrayOf(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
        val scanDir = File(cacheDir, "mlkit_docscan_ui_client/${System.currentTimeMillis()}").apply { mkdirs() }
        val pages = images.mapIndexed { index, image ->
            image.copyTo(File(scanDir, "page_$index.${image.extension.lowercase()}"), overwrite = true)
        }
        val result = Intent()
        if (GmsDocumentScannerOptions.RESULT_FORMAT_JPEG in formats) {
            result.putParcelableArrayListExtra(
                GmsDocumentScanningResult.EXTRA_PAGES, ArrayList(pages.map { Uri.fromFile(it) })
            )
        }
        if (GmsDocumentScannerOptions.RESULT_FORMAT_PDF in formats) {
            val pdf = File(scanDir, "scan.pdf")
            writePdf(pages, pdf)
            result.putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(pdf))
            result.putExtra(GmsDocumentScanningResult.EXTRA_PDF_PAGE_COUNT, pages.size)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /** One page per image, each page the size of its image. */
    private fun writePdf(pages: List<File>, pdf: File) {
        val document = Document()
        document.setMargins(0f, 0f, 0f, 0f)
        FileOutputStream(pdf).use { output ->
            PdfWriter.getInstance(document, output)
            pages.forEachIndexed { index, page ->
                val image = Image.getInstance(page.path)
                document.setPageSize(Rectangle(image.width, image.height))
                if (index == 0) document.open() else document.newPage()
                image.setAbsolutePosition(0f, 0f)
                document.add(image)
            }
            document.close()
        }
    }

    companion object {
        const val SCANNER_DIR_PROPERTY = "pdfai.scanner.dir"
        internal const val EXTRA_RESULT_FORMATS = "com.google.mlkit.vision.documentscanner.RESULT_FORMATS"
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png")
    }
}
