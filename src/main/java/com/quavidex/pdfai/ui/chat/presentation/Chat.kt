/*
 * Builds the chat screen for one AI bot in Jetpack Compose, driven entirely by a ChatViewModel.
 * Chat reads the bot and message list from LiveData and picks a loading, list or empty-state body,
 * with MessageInput pinned underneath. The view model also holds the input text, the screen state
 * and the two dialog flags, so the toolbar buttons only flip flags and the dialogs appear on the
 * next recomposition. Sending and deleting both pass mainVm.key to the view model; deleting also
 * passes the back-navigation callback, and sending passes a lambda that calls showAd.
 */
package com.quavidex.pdfai.ui.chat.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.CenterProgress
import com.quavidex.pdfai.core.presentation.components.FailureDialog
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.components.ProgressDialog
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot
import com.quavidex.pdfai.ui.chat.model.MessageItem
import com.quavidex.pdfai.ui.main.presentation.MainActivity

/**
 * Declared as an extension on MainActivity so it can reach nav, mainVm and showAd without taking
 * them as parameters. All screen changes go through vm fields; the composable keeps no state of
 * its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.Chat(
    vm: ChatViewModel,
) {

    // observeAsState has no initial value here, so both values are null until their LiveData first
    // emits. A null bot shows as an empty name, and a null message list is treated as still
    // loading.
    val bot=vm.bot.observeAsState().value
    val messages=vm.messages.observeAsState().value

    Surface {
        Column {
            TopAppBar(
                title = {
                    Text(
                        text = bot?.name?:"",
                        maxLines = 1
                    )
                },
                navigationIcon ={
                    IconButton(onClick = nav::popBackStack) {
                        Icon(
                            painter = painterResource(R.drawable.ic_left),
                            tint = Color.Unspecified,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    IconButton(onClick = { vm.showDeleteDialog = true }) {
                        Icon(
                            imageVector = Icons.Rounded.Delete,
                            tint = Color.Unspecified,
                            contentDescription = null
                        )
                    }

                    IconButton(onClick = { vm.showEditDialog = true }) {
                        Icon(
                            imageVector = Icons.Rounded.Edit,
                            tint = Color.Unspecified,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceDim
                )
            )

            HorizontalDivider()

            // The null case must come first: that check smart-casts messages so isNotEmpty can be
            // called, and an empty but loaded list falls through to the intro card.
            when{
                messages==null->{
                    CenterProgress()
                }
                messages.isNotEmpty()->{

                    // weight(1f) makes the list fill the height left inside the Column, which
                    // keeps MessageInput at the bottom however few messages there are.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ){
                        // Each message is followed by its own divider, so the last row also ends
                        // with a line above the input.
                        items(messages) {
                            MessageItem(message = it)
                            HorizontalDivider()
                        }
                    }
                }
                else->{
                    EmptyMessagesMessage(
                        bot=bot,
                        modifier=Modifier.weight(1f)
                    )
                }
            }


            // isLoading comes straight from the shared screen state. While it is LOADING, the send
            // button is replaced by a spinner, so no second send can start until the state
            // changes.
            MessageInput(
                message = vm.message,
                isLoading = vm.state==ScreenState.LOADING,
                onValueChange = { vm.message = it },
                onSend = { vm.sendMessage(mainVm.key) { showAd() } },
            )

        }



        // Shown for as long as the state stays FAILURE. Dismissing sets it back to IDLE, which
        // removes the dialog. A missing message is shown as an empty string.
        if (vm.state==ScreenState.FAILURE)
            FailureDialog(
                error = vm.state.message?:"",
                onDismiss = {vm.state = ScreenState.IDLE}
            )

        // updateBotName receives the edited text. This block only clears showEditDialog on
        // dismiss, so whether a confirm closes the dialog depends on the view model.
        if (vm.showEditDialog){
            EditBotNameDialog(
                name = bot?.name?:"",
                onDismiss = { vm.showEditDialog = false },
                onConfirm = vm::updateBotName,
            )
        }

        // LOADING is the same state that sending uses, so opening this flag during a send shows
        // the progress dialog instead of the confirmation. After Delete is tapped, the dialog
        // swaps to progress for as long as the state is LOADING.
        if (vm.showDeleteDialog){
            if (vm.state==ScreenState.LOADING){
                ProgressDialog()
            }else{
                AlertDialog(
                    onDismissRequest = { vm.showDeleteDialog = false },
                    confirmButton = {
                        MyButton(
                            text = "Delete",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {vm.delete(mainVm.key,nav::popBackStack)}
                        )
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Rounded.Delete,
                            contentDescription = null
                        )
                    },
                    title = {
                        Text(text = "Delete")
                    },
                    text = {
                        Text(text = "Are you sure you want to delete this AI Bot?")
                    }
                )
            }
        }
    }

}

/**
 * Only an exact role of "user" gets the user layout. Any other role, including an empty one, is
 * drawn as an assistant turn. The parameter's type resolves to the imported model class, not to
 * this function of the same name.
 */
@Composable
fun MessageItem(message:MessageItem){
    if (message.role=="user")
        UserMessage(message)
    else
        AssistantMessage(message)
}

/**
 * A user turn has no background, which sets it apart from the tinted assistant turns around it.
 */
@Composable
fun UserMessage(message:MessageItem){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_person),
            contentDescription = null
        )

        Text(
            text = message.content,
        )
    }
}

/**
 * The background is applied before padding, so the surfaceDim tint also covers the 18dp padding
 * and each assistant row reads as a full-width band.
 */
@Composable
fun AssistantMessage(message:MessageItem){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceDim)
            .padding(all = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_robot),
            contentDescription = null
        )

        Text(
            text = message.content,
        )
    }
}

/**
 * Stateless: the text lives with the caller and each keystroke goes back through onValueChange.
 * Sending does not clear the field here, so clearing is left to whatever onSend triggers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageInput(
    message:String,
    isLoading:Boolean,
    onValueChange:(String)->Unit,
    onSend:()->Unit,
){

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceDim)
    ) {
        HorizontalDivider()

        // Both indicator colours are transparent, which hides the underline so the field shows
        // only its rounded filled shape.
        TextField(
            value = message,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 12.dp),
            placeholder = {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = "Ask PDF",
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            },
            trailingIcon = {
                if (isLoading)
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                else
                IconButton(onClick = onSend) {
                    Icon(
                        painter = painterResource(R.drawable.ic_send),
                        contentDescription = null,
                    )
                }
            },
            shape = MaterialTheme.shapes.medium,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
        )
    }
}

/**
 * Shown when the message list is loaded but empty. The caller's modifier carries weight(1f) and
 * gets the padding appended, and BottomCenter places the card at the bottom of that weighted
 * space, just above the input.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmptyMessagesMessage(
    bot:AiBot?,
    modifier: Modifier = Modifier
){

    Box(
        modifier = modifier.padding(all = 26.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        OutlinedCard {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surfaceDim)
                    .padding(all = 26.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_pdf),
                    contentDescription = null
                )

                Column {
                    Text(
                        text = bot?.name?:"",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 20.sp
                    )

                    // The bot's date is shown exactly as stored, with no formatting, and as an
                    // empty line when the bot has not loaded yet.
                    Text(
                        text = bot?.date?:"",
                        fontSize = 12.sp
                    )
                }

                Text(
                    text = "Chat with any PDF. " +
                            "Join millions of students, researchers and professionals to instantly answer questions " +
                            "and understand research with AI"
                )
            }
        }
    }

}

/**
 * Edits go into a local buffer and reach the caller only when the button is tapped. Dismissing
 * throws the buffer away.
 */
@Composable
fun EditBotNameDialog(
    name:String,
    onDismiss:()->Unit,
    onConfirm:(String)->Unit,
) {
    // remember seeds nameCopy from name only on the first composition. If name changes while the
    // dialog stays open, the buffer keeps its old text. Reopening starts from the current name,
    // because the dialog leaves composition whenever showEditDialog is false.
    var nameCopy by remember { mutableStateOf(name) }

    Dialog(
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier=Modifier
                .clip(MaterialTheme.shapes.large)
                .background(MaterialTheme.colorScheme.surfaceDim)
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {

            Column {
                Text(
                    text = "Edit name",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Text(
                    text = "Change your AI Bot's name.",
                    lineHeight = 16.sp
                )
            }


            TextField(
                value = nameCopy,
                onValueChange = {
                    nameCopy=it
                },
                label = {
                    Text(text = "Name")
                },
                placeholder = {
                    Text(text = "AI Bot name")
                },
                shape = MaterialTheme.shapes.small,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
            )

            // The buffer is passed as typed, with no trimming or empty check. For example,
            // clearing the field and tapping Edit calls onConfirm with an empty string.
            MyButton(
                text = "Edit",
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onConfirm(nameCopy)
                }
            )

        }
    }

}
