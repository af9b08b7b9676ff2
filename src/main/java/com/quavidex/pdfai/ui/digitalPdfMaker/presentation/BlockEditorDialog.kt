/*
 * Shows a modal dialog for editing one text block: its text, font size, bold, italic and
 * alignment. The dialog keeps a working copy of the BlockResult in remembered state. Each control
 * replaces that copy with a new one made by copy(), and the text field restyles itself from the
 * copy, so it previews the block as edited. Save passes the copy to onConfirm, while delete and
 * dismiss call their callbacks without it. StyleButton and FontSizeInput hold no state of their
 * own: they show the value they are given and report changes back, so the copy is the only place
 * edits live.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.theme.AppTheme

/**
 * Edits never touch the block argument itself; they reach the caller only through onConfirm. The
 * dialog stays on screen while this composable is composed, so hiding it after save, delete or
 * dismiss is up to the caller.
 */
@Composable
fun BlockEditorDialog(
    block: BlockResult,
    onConfirm:(BlockResult)->Unit,
    onDelete:()->Unit,
    onDismiss:()->Unit,
){
    // The copy is created once, on the first composition, and then survives recompositions. Later
    // recompositions with a different block argument do not reset it.
    val blockCopy= remember { mutableStateOf(block) }
    // Remembered so the style row keeps its scroll offset across the recompositions that every
    // edit triggers.
    val horizontalScrollState= rememberScrollState()
    // Compose calls this on a back press or a tap outside the card. The unsaved copy is not passed
    // along.
    Dialog(
        onDismissRequest = onDismiss
    ){
        OutlinedCard(
            colors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceDim
            )
        ){
            Column(modifier= Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)){

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ){

                    // This is the only weighted child in the row, so it takes all the width the
                    // delete icon leaves and pushes the icon to the end.
                    Text(
                        text = "Update Block",
                        modifier = Modifier.weight(0.9f),
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp
                    )
                    // Calls onDelete straight away, with no confirmation and without saving
                    // pending edits.
                    IconButton(
                        onClick = onDelete
                    ){
                        Icon(painter = painterResource(R.drawable.ic_delete), contentDescription = null)
                    }
                }
                Column{
                    // The height grows with the text from 50 dp up to a cap of 300 dp.
                    TextField(
                        value = blockCopy.value.text,
                        onValueChange = {blockCopy.value=blockCopy.value.copy(text = it)},
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .heightIn(50.dp,300.dp),
                        textStyle= TextStyle.Default.copy(
                            fontSize = blockCopy.value.fontSize.sp,
                            fontWeight = if(blockCopy.value.isBold) FontWeight.Bold else FontWeight.Normal,
                            fontStyle = if(blockCopy.value.isItalic) FontStyle.Italic else FontStyle.Normal,
                            textAlign = when(blockCopy.value.textAlign){
                                BlockResult.TEXT_ALIGN_START-> TextAlign.Start
                                BlockResult.TEXT_ALIGN_END-> TextAlign.End
                                BlockResult.TEXT_ALIGN_CENTER-> TextAlign.Center
                                BlockResult.TEXT_ALIGN_JUSTIFY-> TextAlign.Justify
                                else-> TextAlign.Start
                            },
                            lineHeight = (blockCopy.value.fontSize+1).sp
                        ),
                        placeholder = { Text(text = "Text") },
                        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )


                    // The text field rounds only its top corners and the size field only its
                    // bottom ones. With this divider between them, the two read as one card.
                    HorizontalDivider()

                    // FontSizeInput has already clamped the value to 1 or more before it gets
                    // here. The catch branch also falls back to a size of 1.
                    FontSizeInput(value = blockCopy.value.fontSize, onValueChange = {blockCopy.value=try {
                        blockCopy.value.copy(fontSize=it)
                    }catch (e:Exception){blockCopy.value.copy(fontSize=1)}})

                }

                // The row scrolls sideways when the six buttons and the divider are wider than the
                // dialog.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .horizontalScroll(horizontalScrollState),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ){

                    // Bold and italic are true toggles: each tap stores the new checked value it
                    // is given.
                    StyleButton(
                        checked = blockCopy.value.isBold,
                        onChecked = {blockCopy.value=blockCopy.value.copy(isBold = it)},
                        icon = R.drawable.ic_bold
                    )

                    StyleButton(
                        checked = blockCopy.value.isItalic,
                        onChecked = {blockCopy.value=blockCopy.value.copy(isItalic = it)},
                        R.drawable.ic_italic
                    )

                    VerticalDivider(modifier = Modifier.height(24.dp))

                    // The alignment buttons ignore the boolean they receive and always set their
                    // own constant. Tapping the selected one leaves it selected, so the four
                    // behave like a radio group.
                    StyleButton(
                        checked = blockCopy.value.textAlign==BlockResult.TEXT_ALIGN_START,
                        onChecked = {blockCopy.value=blockCopy.value.copy(textAlign = BlockResult.TEXT_ALIGN_START)},
                        icon=R.drawable.ic_text_align_start
                    )
                    StyleButton(
                        checked = blockCopy.value.textAlign==BlockResult.TEXT_ALIGN_CENTER,
                        onChecked = {blockCopy.value=blockCopy.value.copy(textAlign = BlockResult.TEXT_ALIGN_CENTER)},
                        icon=R.drawable.ic_text_align_center
                    )
                    StyleButton(
                        checked = blockCopy.value.textAlign==BlockResult.TEXT_ALIGN_JUSTIFY,
                        onChecked = {blockCopy.value=blockCopy.value.copy(textAlign = BlockResult.TEXT_ALIGN_JUSTIFY)},
                        icon=R.drawable.ic_text_align_justify
                    )
                    StyleButton(
                        checked = blockCopy.value.textAlign==BlockResult.TEXT_ALIGN_END,
                        onChecked = {blockCopy.value=blockCopy.value.copy(textAlign = BlockResult.TEXT_ALIGN_END)},
                        icon=R.drawable.ic_text_align_end
                    )
                }

                // Sends the whole edited copy, including text, size, style and alignment, in one
                // callback.
                MyButton(
                    "Save",
                    Modifier.fillMaxWidth(1f),
                    onClick = { onConfirm(blockCopy.value) })

            }
        }
    }
}

/**
 * Preview that puts the dialog inside the app theme and a Surface, with callbacks that do nothing.
 */
@Composable
@Preview(device = "id:pixel_pro")
private fun BlockEditorDialogPreview(){
    // Because isBold is true here, the bold button renders checked and the sample text is bold at
    // 18 sp. All other fields take BlockResult's defaults.
    val result=BlockResult(
        text = "Subscribe and get Unlimited Access to all my Courses and videos. With a lot lower prices. Get an additional discount on a one year subscription plan. Cancel anytime.",
        fontSize = 18,
        isBold = true
    )
    AppTheme{

        Surface{
            BlockEditorDialog(
                block = result,
                onConfirm = {  },
                onDelete = {},
                onDismiss = {}
            )
        }

    }
}

/**
 * Renders an icon-only toggle. When checked, the container is filled with the highest
 * surface-container color; when unchecked, it is transparent. This way only the active options
 * stand out, and the icon keeps the onSurface color in both states.
 */
@Composable
fun StyleButton(
    checked: Boolean,
    onChecked: (Boolean) -> Unit,
    @DrawableRes icon: Int
) = FilledIconToggleButton(
    checked = checked,
    onCheckedChange = onChecked,
    colors = IconButtonDefaults.filledIconToggleButtonColors(
        checkedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        checkedContentColor = MaterialTheme.colorScheme.onSurface,
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface
    )
) {
    Icon(painter = painterResource(icon), contentDescription = null)
}

/**
 * Edits an Int font size through a text field. The field has no state of its own: its text is
 * always value.toString(). Whatever is typed is parsed and reported, and the field shows it only
 * after the parent passes the new value back. For example, typing "012" reports 12, and the field
 * then reads "12".
 */
@Composable
fun FontSizeInput(
    value: Int,
    onValueChange: (Int) -> Unit
) {

    // The Number keyboard type only changes the keyboard that is offered, so non-digit text can
    // still arrive here and is handled by the catch below.
    TextField(
        value = value.toString(),
        onValueChange = {
            // non-numeric input falls back to a size of 1
            try {
                // toInt throws on empty text, a stray sign or digits beyond the Int range, so all
                // of these become 1. Parsed values below 1, such as "0", become 1 too.
                onValueChange(it.toInt().coerceAtLeast(1))
            } catch (e: Exception) {
                onValueChange(1)
            }
        },
        modifier = Modifier
            .fillMaxWidth(),
        placeholder = { Text(text = "Font size") },
        trailingIcon = {
            // decrement / increment buttons
            Row {
                // The minus button never goes below 1, nor do typed values.
                IconButton(
                    onClick = {
                        if (value > 1) onValueChange(value - 1)
                    }
                ) {
                    Icon(painter=painterResource(R.drawable.ic_minus), contentDescription = null)
                }

                // Adds one to the value shown; for example, 18 becomes 19. The field updates once
                // the parent passes the new value back.
                IconButton(
                    onClick = {
                        onValueChange(value + 1)
                    }
                ) {
                    Icon(painter=painterResource(R.drawable.ic_add), contentDescription = null)
                }

            }
        },
        prefix = { Text(text = "Size: ") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        maxLines = 1,
        shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
