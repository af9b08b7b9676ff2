/*
 * Shows the digital PDF maker's page editor: a top bar with page tabs, a horizontal pager that
 * lists each page's blocks, and a save button. All editing state lives in DigitalPdfMakerViewModel
 * (pages, blockToEdit, showAddBlockDialog, state), and this screen reads it and writes back
 * through callbacks. Tapping a block's edit icon sets blockToEdit, which opens BlockEditorDialog
 * for that block on the current page. The plus icon sets showAddBlockDialog to open the same
 * dialog with a blank block. The tab row and the pager share one PagerState, so a tab click
 * scrolls the pager and a swipe moves the selected tab.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PdfMakerState

import compose.icons.FeatherIcons
import compose.icons.feathericons.ChevronLeft
import compose.icons.feathericons.Edit3
import compose.icons.feathericons.Plus

import kotlinx.coroutines.launch

/**
 * Renders one block as a card whose heading is 1-based ("Block 1" for index 0), previews the text
 * with the block's own size, weight, style and alignment, and uses a line height one sp above the
 * font size (14 gives 15sp). The trailing edit icon only fires onStyleClicked; the caller decides
 * what to open.
 */
@Composable
fun BlockItem(blockIndex:Int,block:BlockResult,onStyleClicked:()->Unit){
    OutlinedCard {
        ListItem(
            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceDim),
            headlineContent = {
                Text("Block ${blockIndex+1}")
            },
            supportingContent = {
                Text(
                    text = block.text,
                    fontSize = block.fontSize.sp,
                    fontStyle = if (block.isItalic)FontStyle.Italic else FontStyle.Normal,
                    fontWeight = if (block.isBold) FontWeight.Bold else FontWeight.Normal,
                    lineHeight = (block.fontSize+1).sp,
                    textAlign =
                        when(block.textAlign){
                            // BlockResult's alignment constants map one-to-one to Compose
                            // alignments, and any unrecognised value falls back to Start instead
                            // of failing.
                            BlockResult.TEXT_ALIGN_START-> TextAlign.Start
                            BlockResult.TEXT_ALIGN_CENTER-> TextAlign.Center
                            BlockResult.TEXT_ALIGN_END-> TextAlign.End
                            BlockResult.TEXT_ALIGN_JUSTIFY-> TextAlign.Justify
                            else-> TextAlign.Start
                        }
                )
            },
            trailingContent = {
                IconButton(onClick = onStyleClicked) {
                    Icon(FeatherIcons.Edit3, contentDescription = null)
                }
            }
        )
    }
}

/**
 * A composable that displays the page editing interface.
 *
 * This screen allows the user to preview the pages, their content (blocks),
 * and edit the blocks (e.g., change text, font size, bold/italic styles).
 * It uses a HorizontalPager to display each page and a lazy column to display
 * the blocks of the current page.
 *
 * @param vm The ViewModel for the digital PDF maker, used to access and update the page data.
 * @param onSave A lambda to be called when the user wants to save the edited PDF.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun PageEditor(
    vm: DigitalPdfMakerViewModel,
    onSave: () -> Unit
) {

    // The scope is needed because scrollToPage is a suspend function and the tab click handler is
    // not.
    val scope = rememberCoroutineScope()

    // The page count is passed as a lambda, so the pager re-reads vm.pages.size when it needs the
    // count instead of fixing it at first composition.
    val pagerState = rememberPagerState {
        vm.pages.size
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {

        // Back does not pop navigation here; it only resets vm.state to PdfMakerState.IDLE.
        PageEditorTopBar(
            onBackPressed = {
               vm.state=PdfMakerState.IDLE
            },
            size = vm.pages.size,
            selectedTabIndex = pagerState.currentPage,
            onTabClicked = { index ->
                scope.launch {
                    // scrollToPage jumps straight to the page without animating through the pages
                    // in between.
                    pagerState.scrollToPage(index)
                }
            },
            onAddBlock = {
                vm.showAddBlockDialog = true
            }
        )

        val currentPage = vm.pages[pagerState.currentPage]

        // weight(1f) makes the pager fill the space between the top bar and the save button, which
        // keeps the button pinned to the bottom.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { index ->

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(12.dp)
            ) {
                // Each pager page reads blocks by its own index, not by currentPage, so a
                // neighbouring page shows its own content while it is partly visible during a
                // swipe.
                itemsIndexed(
                    vm.pages[index].blocks
                ) { blockIndex, item->
                    BlockItem(
                        blockIndex = blockIndex,
                        item
                    ){
                        // Only the block index is stored. The page is taken later from
                        // pagerState.currentPage when the dialog is built, so the two are paired
                        // only at that point.
                        vm.blockToEdit=blockIndex
                    }
                }

            }

        }

        // Save Button
        Box(
            modifier = Modifier
                .padding(12.dp)
        ) {
            MyButton(
                text = "Save",
                modifier = Modifier.fillMaxWidth(),
                onClick = onSave
            )
        }
    }

    // The dialogs sit outside the Column and are shown whenever their flag is set. The block is
    // looked up from the current page and the stored index, and that same pair is passed to
    // updateBlock and removeBlock. In this code only onDismiss resets blockToEdit.
    vm.blockToEdit?.let { blockIndex ->
        BlockEditorDialog(
            block = vm.pages[pagerState.currentPage].blocks[blockIndex],
            onConfirm = { updatedBlock ->
                vm.updateBlock(pagerState.currentPage, blockIndex, updatedBlock)
            },
            onDelete = { vm.removeBlock(pagerState.currentPage,blockIndex)},
            onDismiss = { vm.blockToEdit = null }
        )
    }

    // The add dialog starts from a BlockResult with empty text and defaults for everything else.
    // Confirm passes null as addBlock's second argument, and delete calls removeBlock with only
    // the page index.
    if (vm.showAddBlockDialog) {
        BlockEditorDialog(
            block = BlockResult(
                text = ""
            ),
            onConfirm = {
                vm.addBlock(pagerState.currentPage, null, it)
            },
            onDelete = { vm.removeBlock(pagerState.currentPage) },
            onDismiss = { vm.showAddBlockDialog = false },
        )
    }
}



/**
 * A composable that displays the top bar for the page editor screen.
 *
 * @param onBackPressed A lambda to be called when the back button is pressed.
 * @param size The total number of pages.
 * @param selectedTabIndex The index of the currently selected page.
 * @param onTabClicked A lambda to be called when a page tab is clicked.
 * @param onAddBlock A lambda to be called when the add block button is clicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageEditorTopBar(
    onBackPressed: () -> Unit,
    size: Int,
    selectedTabIndex: Int,
    onTabClicked: (Int) -> Unit,
    onAddBlock: () -> Unit,
) {
    // Stacks the app bar (back on the left, add-block on the right, no title), the page tabs and a
    // divider, so they read as one header.
    Column {
        TopAppBar(
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceDim
            ),
            title = { },
            navigationIcon = {
                IconButton(onClick = onBackPressed) {
                    Icon(FeatherIcons.ChevronLeft, contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = onAddBlock) {
                    Icon(FeatherIcons.Plus, contentDescription = null)
                }
            }
        )

        /* Page Tabs */
        PagesTabs(
            size = size,
            selectedTabIndex = selectedTabIndex,
            onTabClicked = { onTabClicked(it) },
        )

        // The tab row's own divider is empty, so this divider is the only line separating the
        // header from the pager.
        HorizontalDivider()

    }

}


// Composable for the page tabs at the top
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PagesTabs(
    size:Int,
    selectedTabIndex:Int,
    onTabClicked:(Int)->Unit,
){
    // The indicator and divider slots are emptied, so the selected tab is marked only by its own
    // background and content colour.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        indicator = {
        },
        divider = {
        },
        modifier = Modifier.fillMaxWidth(),
        containerColor = MaterialTheme.colorScheme.surfaceDim
    ) {
        // One tab is made per page. Its index comes from repeat and is handed back through
        // onTabClicked unchanged.
        repeat(size){
            val isChecked=it==selectedTabIndex

            Tab(
                selected = isChecked,
                onClick = {
                    onTabClicked(it)
                },
                unselectedContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                selectedContentColor = MaterialTheme.colorScheme.onSurface
            ){
                // Only the selected tab gets rounded top corners and a highlighted background.
                // Padding is applied after the background, so the highlight covers the padded
                // area. The label uses the raw zero-based index, so the first tab reads "Page 0".
                Text(
                    modifier = (
                            if (isChecked)Modifier
                                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                                .background(
                                    MaterialTheme.colorScheme.surfaceContainerHighest
                                )
                            else Modifier
                            )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        ),
                    text = "Page $it"
                )
            }
        }

    }
}
