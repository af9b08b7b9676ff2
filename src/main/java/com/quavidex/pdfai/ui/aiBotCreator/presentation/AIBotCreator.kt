/*
 * Draws the AI bot creation screen as a Compose extension on MainActivity, so it can use the
 * activity's nav, mainVm and showAd. A top bar with a back button and a divider always show, and
 * below them vm.state picks one body: a spinner, an error message, a card for the selected
 * document with a create button, or a success message that opens the chat. The branch is chosen
 * again from vm.state on each recomposition. Tapping create shows an ad and then passes mainVm.key
 * to vm.create, and the chat button later reads vm.botId to build its route.
 */
package com.quavidex.pdfai.ui.aiBotCreator.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.ScreenMessage
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.core.presentation.screen.Screen

/**
 * TopAppBar is an experimental Material3 API, so this opt-in is needed for the call below to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.AIBotCreator(
    vm: AIBotsCreatorViewModel,
) {

    // Surface supplies the theme's background and content colours to everything under it.
    Surface {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopAppBar(
                title = {
                    Text(text = "Create AI Bot")
                },
                navigationIcon = {
                    IconButton(onClick = nav::popBackStack) {
                        // With a null content description, accessibility services announce no
                        // label for the back button, which pops one entry off the navigation back
                        // stack.
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            )

            Divider()

            // The branches match vm.state by equality, and any state not listed falls to the empty
            // else branch, leaving only the top bar and divider on screen.
            when (vm.state) {

                ScreenState.LOADING -> {
                    CenterProgress()
                }

                ScreenState.FAILURE -> {
                    // The state's own message is shown if it has one, otherwise a fixed fallback
                    // text. The empty button lambda means no retry action is offered from this
                    // screen.
                    ScreenMessage(
                        message = vm.state.message ?: "Please try again later",
                        button = {}
                    )
                }

                ScreenState.IDLE -> {

                    // The box fills the space left below the divider, with 32dp padding, and
                    // centres the card in it.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        OutlinedCard {
                            Column(
                                modifier = Modifier
                                    .background(MaterialTheme.colorScheme.background)
                                    .padding(26.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                Icon(
                                    painter = painterResource(id = R.drawable.ic_pdf),
                                    contentDescription = null
                                )

                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    // When no document is set, the name and date fall back to
                                    // empty strings, so the card still lays out, just with blank
                                    // lines.
                                    Text(
                                        text = vm.digitalDocument?.name ?: "",
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Text(text = vm.digitalDocument?.date ?: "", fontSize = 12.sp)
                                }

                                Text(text = "Chat with any PDF. Join millions of students, researchers and professionals to instantly answer questions and understand research with AI")
                                // The ad is shown before create is called, and both run on every
                                // tap. Repeated taps while the state is still IDLE repeat both
                                // calls.
                                MyButton(text = "Create Now",
                                    modifier = Modifier.fillMaxWidth(),
                                    onClick = {
                                        showAd()

                                        vm.create(mainVm.key)
                                    }
                                )
                            }
                        }
                    }

                }

                ScreenState.SUCCESS -> {
                    ScreenMessage(
                        title = "Congrats!",
                        message = "You've successfully created an AI bot from this PDF.",
                        button = {
                            MyButton("Chat Now") {
                                // Navigation only happens when vm.botId is non-null. If it is
                                // null, tapping Chat Now does nothing. The route is built from the
                                // id by Screen.Chat.makeRoute.
                                vm.botId?.let { botId ->
                                    nav.navigate(Screen.Chat.makeRoute(botId))
                                }
                            }
                        },
                        icon = {
                            Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null)
                        }
                    )
                }

                else -> {}

            }
        }
    }
}
