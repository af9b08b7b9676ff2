// Stand-in for com.rajat.pdfviewer's HeaderData (io.github.afreakyelf:Pdf-Viewer, not buildable here): the
// request headers for a PDF loaded from a URL; the app passes none.
package com.rajat.pdfviewer

class HeaderData
