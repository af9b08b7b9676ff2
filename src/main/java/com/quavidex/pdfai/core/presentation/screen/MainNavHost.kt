/*
 * Builds the app's Compose navigation graph as an extension on MainActivity, mapping each Screen
 * route to the composable that draws it. Routes with arguments read them from the back stack
 * entry's bundle, hand them with dependencies taken from App.module to viewModelFactory, and pass
 * the resulting view model to the screen. The graph runs on the activity's nav controller and
 * opens on the Documents route. viewModel() keeps its instance on the current back stack entry, so
 * the factory is only consulted when that entry has no view model of the requested type yet.
 */
package com.quavidex.pdfai.core.presentation.screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.quavidex.pdfai.App
import com.quavidex.pdfai.core.model.jsonToImagesList
import com.quavidex.pdfai.core.model.viewModelFactory
import com.quavidex.pdfai.ui.aiBotCreator.presentation.AIBotCreator
import com.quavidex.pdfai.ui.aiBotCreator.presentation.AIBotsCreatorViewModel
import com.quavidex.pdfai.ui.aibots.presentation.AIBots
import com.quavidex.pdfai.ui.chat.presentation.Chat
import com.quavidex.pdfai.ui.chat.presentation.ChatViewModel
import com.quavidex.pdfai.ui.digitalPdfMaker.presentation.DigitalPdfMaker
import com.quavidex.pdfai.ui.digitalPdfMaker.presentation.DigitalPdfMakerViewModel
import com.quavidex.pdfai.ui.digitalPdfs.presentation.DigitalPdfs
import com.quavidex.pdfai.ui.documents.presentation.Documents
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.subscriptions.presentation.Subscriptions
import com.quavidex.pdfai.ui.subscriptions.presentation.SubscriptionsViewModel
import com.quavidex.pdfai.ui.ViewDigitalPdf.presentation.ViewDigitalPdf
import com.quavidex.pdfai.ui.ViewDigitalPdf.presentation.ViewDigitalPdfViewModel
import com.quavidex.pdfai.ui.viewImages.presentation.ViewImages
import com.quavidex.pdfai.ui.viewImages.presentation.ViewImagesViewModel
import com.quavidex.pdfai.ui.viewPdf.presentation.ViewPdf
import com.quavidex.pdfai.ui.viewPdf.presentation.ViewPdfViewModel

@Composable
fun MainActivity.MainNavHost() {
    // The nav controller is the activity's own property, so navigation started elsewhere in
    // MainActivity drives this same graph.
    NavHost(
        navController = nav,
        startDestination = Screen.Documents.route,
    ){
        // The three argument-free destinations build no view model of their own here.
        composable(Screen.Documents.route){
            Documents()
        }
        composable(Screen.PDFs.route){
            DigitalPdfs()
        }
        composable(Screen.AIBots.route){
            // AIBots gets the activity's mainVm instead of a per-entry view model, so its state is
            // shared with the activity rather than tied to this back stack entry.
            AIBots(vm = mainVm)
        }
        composable(
            route = Screen.ViewPdf.route,
            arguments = listOf(navArgument("documentId"){ type = NavType.IntType })
        ){ navEntry->
            val documentId = navEntry.arguments?.getInt("documentId")

            // The same documentId goes to both the view model and the screen, so both look at one
            // document.
            val vm: ViewPdfViewModel = viewModel(factory = viewModelFactory { ViewPdfViewModel(
                documentId = documentId,
                savedImagesRepository = App.module.savedImagesRepository,
                docsRepo = App.module.documentsRepository,
                digitalDocsRepo =App.module.digitalDocumentsRepository,
                pathToUri = App.module.pathToUri,
                deletePdf = App.module.deletePdf,
            ) })

            ViewPdf(
                documentId = documentId,
                vm = vm,
            )
        }
        composable(
            route = Screen.ViewImages.route,
            arguments = listOf(
                navArgument("documentId"){ type = NavType.IntType },
                navArgument("defaultPosition"){ type = NavType.IntType },
            )
        ){navEntry->
            val documentId = navEntry.arguments?.getInt("documentId")
            // defaultPosition is passed only to the screen, not to the view model, so changing it
            // does not rebuild the view model held by this entry.
            val defaultPosition = navEntry.arguments?.getInt("defaultPosition")

            val vm: ViewImagesViewModel = viewModel(factory = viewModelFactory {
                ViewImagesViewModel(
                    documentId = documentId,
                    savedImagesRepository = App.module.savedImagesRepository
                )
            })

            ViewImages(
                documentId = documentId,
                vm = vm,
                defaultPosition = defaultPosition,
            )
        }
        composable(
            route = Screen.DigitalPdfMaker.route,
            arguments = listOf(
                navArgument("documentId"){ type = NavType.IntType },
                navArgument("images"){
                    // images is the only nullable argument in the graph; it travels as text and is
                    // turned into a list by jsonToImagesList before use.
                    type = NavType.StringType
                    nullable = true
                },
            )
        ){navEntry->
            val documentId = navEntry.arguments?.getInt("documentId")
            // The raw string, "null" when absent, is handed straight to jsonToImagesList before the
            // view model is built.
            val images = jsonToImagesList(navEntry.arguments?.getString("images").toString())

            // images is recomputed on each composition of this destination, but it reaches the
            // view model only when the factory first creates it; later values are ignored for that
            // entry.
            val vm:DigitalPdfMakerViewModel = viewModel(factory = viewModelFactory {
                DigitalPdfMakerViewModel(
                    documentId = documentId,
                    tempImages = images,
                    imagesRepository = App.module.savedImagesRepository,
                    digitalDocumentRepository = App.module.digitalDocumentsRepository,
                    recogniseTextFromImage = App.module.recogniseTextFromImage,
                )
            })

            DigitalPdfMaker(vm = vm)
        }
        composable(
            route = Screen.AIBotCreator.route,
            arguments = listOf(
                navArgument("digitalDocumentId"){ type = NavType.IntType },
            )
        ){navEntry->
            val digitalDocumentId = navEntry.arguments?.getInt("digitalDocumentId")

            // The digital document id selects which document the new bot is built from, alongside
            // the bots repository it will be stored in.
            val vm:AIBotsCreatorViewModel = viewModel(factory = viewModelFactory { AIBotsCreatorViewModel(
                digitalDocumentId = digitalDocumentId,
                botsRepo = App.module.aiBotsRepository,
                digitalDocsRepo = App.module.digitalDocumentsRepository,
            ) })

            AIBotCreator(vm = vm)
        }
        composable(
            route = Screen.Chat.route,
            arguments = listOf(
                navArgument("botId"){ type = NavType.IntType },
            )
        ){navEntry->
            val botId = navEntry.arguments?.getInt("botId")

            // botId is forwarded as read, possibly null, and the view model pairs it with the chat
            // and bot repositories.
            val vm:ChatViewModel = viewModel(factory = viewModelFactory { ChatViewModel(
                botId = botId,
                chatApiRepo = App.module.chatRepository,
                aiBotsRepo = App.module.aiBotsRepository,
            ) })

            Chat(vm = vm)
        }
        // Subscriptions takes no route arguments, so its view model depends only on the
        // repository.
        composable(
            route = Screen.Subscriptions.route
        ){navEntry->
            val vm: SubscriptionsViewModel = viewModel(factory = viewModelFactory {  SubscriptionsViewModel(
                subscriptionsRepository = App.module.subscriptionsRepository,
            ) })

            Subscriptions(vm = vm)
        }
        // Unlike the other destinations, pdfId is read inside the factory lambda, so the bundle is
        // only read when the view model is first created.
        composable(
            route = Screen.ViewDigitalPdf.route,
            arguments = listOf(navArgument("pdfId"){ type = NavType.IntType })
        ){navEntry->
            val vm: ViewDigitalPdfViewModel = viewModel(factory = viewModelFactory { ViewDigitalPdfViewModel(
                pdfId = navEntry.arguments?.getInt("pdfId"),
                digitalPdfRepository = App.module.digitalDocumentsRepository,
                pathToUri = App.module.pathToUri,
                deletePdf = App.module.deletePdf,
            ) })

            ViewDigitalPdf(vm = vm)
        }
    }
}
