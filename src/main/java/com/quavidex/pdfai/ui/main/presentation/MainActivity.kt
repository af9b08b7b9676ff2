/*
 * Hosts the app's Compose UI and connects it to the document scanner, ads, consent and PDF viewing
 * or sharing. The view model is built from repositories held by App.module. setContent stores the
 * nav controller and current route on each recomposition, and the scanner callback and bottom-bar
 * check read those fields. onCreate registers the scanner launcher and then gathers consent, which
 * starts ads when they may be requested. A finished scan either opens the PDF maker or is held in
 * the view model for a save dialog.
 */
package com.quavidex.pdfai.ui.main.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.quavidex.pdfai.App
import com.quavidex.pdfai.core.model.viewModelFactory
import com.quavidex.pdfai.core.presentation.components.FailureDialog
import com.quavidex.pdfai.core.presentation.components.ProgressDialog
import com.quavidex.pdfai.core.presentation.loadInterstitial
import com.quavidex.pdfai.core.presentation.requestTestAds
import com.quavidex.pdfai.core.presentation.screen.MainNavHost
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.theme.AppTheme

class MainActivity : ComponentActivity() {
    val mainVm by viewModels<MainViewModel> {
        viewModelFactory {
            MainViewModel(
                documentsRepository = App.module.documentsRepository,
                storePDFLocally = App.module.storePDFLocally,
                imagesRepository=App.module.savedImagesRepository,
                digitalDocsRepository = App.module.digitalDocumentsRepository,
                botsRepository = App.module.aiBotsRepository
            )
        }
    }

    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Assigned only inside setContent, so reading it before the first composition throws because
     * it is lateinit.
     */
    lateinit var nav: NavHostController
    /**
     * Stays null until the first composition, so route checks fail until then.
     */
    var currentRoute: String?=null
    /**
     * Stays null until the load callback delivers an ad, and showAd then does nothing.
     */
    var interstitialAd: InterstitialAd?=null

    /**
     * Initializes mobile ads, then loads an interstitial unless a subscription is active.
     * */
    private fun initAds(){
        MobileAds.initialize(this){
            requestTestAds()
            // The subscription is checked once, when initialization completes, so a later
            // subscription does not discard an ad that has already loaded.
            if(mainVm.subscriptionIsActive.not())loadInterstitial{
                interstitialAd=it
            }
        }
    }

    @Composable
    private fun Content(){
        MainScaffold{
            MainNavHost()
        }
        // The dialog appears whenever a result is held, and dismissing it clears the result.
        mainVm.scanningResult?.let {
            ScanResultDialog(
                onDismiss = {mainVm.scanningResult=null},
                onSave = {mainVm.insertDocument(it)}
            )
        }
        when(mainVm.state){
            ScreenState.LOADING-> ProgressDialog()
            // Dismissing the failure dialog returns the state to IDLE, which hides both dialogs.
            ScreenState.FAILURE-> FailureDialog(mainVm.state.message, onDismiss = { mainVm.state=ScreenState.IDLE })
            else->Unit
        }
    }

    private fun initScannerLauncher(){
        // Called from onCreate, because the Activity Result API rejects registration after the
        // activity has started.
        scannerLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    return@registerForActivityResult
                }

                val data=result.data

                //start new pdf maker
                if(currentRoute==Screen.PDFs.route){
                    nav.navigate(
                        Screen.DigitalPdfMaker.makeRoute(
                            0,
                            GmsDocumentScanningResult.fromActivityResultIntent(data)?.
                                pages?.map { it.imageUri }
                        )
                    )
                }else{
                    // On other screens the whole result is stored, which opens ScanResultDialog.
                    mainVm.scanningResult=GmsDocumentScanningResult.fromActivityResultIntent(data)
                }
            }
    }

    fun launchScanner(){
        val scanner=App.module.getScanner()
        // The start intent arrives asynchronously, and a failure is only logged.
        scanner.getStartScanIntent(this)
            .addOnSuccessListener {
                scannerLauncher.launch(IntentSenderRequest.Builder(it).build())
            }
            .addOnFailureListener {
                Log.d("MainActivity_logs", it.message ?: "")
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            nav=rememberNavController()
            // This is re-evaluated whenever the back stack changes, which keeps showBottomBar and
            // the scan routing up to date.
            currentRoute=nav.currentBackStackEntryAsState().value?.destination?.route
            AppTheme {
                Content()
            }
        }
        initScannerLauncher()

        requestConsent()
    }

    fun showPdf(path: String){
        // Converts the stored path to a Uri through the app module, then opens it with the Uri
        // overload.
        showPdf(App.module.pathToUri(path))
    }

    fun showPdf(uri: Uri){
        val intent= Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        // NEW_TASK plus the read grant let the external viewer open a URI it could not otherwise
        // read.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    private fun requestConsent(){
        App.module.consentManager.gatherConsent(this){ error->
            error?.let{mainVm.setError(it.message)}
        }

        // This is checked right after gatherConsent is called, so it reflects the consent state at
        // that moment.
        if(App.module.consentManager.canRequestAds){
            initAds()
        }
    }

    fun sharePdf(path: String?){
        // A null path does nothing, and share errors are reported through the view model.
        path?.let{
            App.module.sharePDF.invoke(path){error->mainVm.setError(error)}
        }
    }

    fun showAd() {
        if(mainVm.subscriptionIsActive.not())interstitialAd?.show(this)
    }

    fun showBottomBar(): Boolean{
        // The bottom bar shows only on the AIBots, Documents and PDFs routes.
        return currentRoute== Screen.AIBots.route || currentRoute== Screen.Documents.route || currentRoute==Screen.PDFs.route
    }

    fun showConsentForm() {
        App.module.consentManager.showPrivacyOptionsForm(this){ error->
            error?.let { mainVm.setError(it.message) }
            // Runs after the form closes whether or not it reported an error.
            initAds()
        }
    }

}
