/*
 * Shows a two-column staggered grid of images to pick from and reports each pick upward, without
 * holding any selection state itself. ImagesSelector passes each Uri to ImageItem, along with
 * whether it appears in selectedImages. A tap sends back the flipped flag, so the caller must
 * update selectedImages for the border and the count to redraw. The bottom button calls onFinish.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material.icons.Icons.Rounded
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.quavidex.pdfai.core.presentation.components.MyButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun ImagesSelector(onBack: () -> Unit, images: List<Uri>, selectedImages: List<Uri>,onImageSelected: (Boolean, Uri) -> Unit, onFinish: () -> Unit) = Column {
    LargeTopAppBar(title = {}, navigationIcon = {
        IconButton(onBack) { Icon(Rounded.ArrowBackIosNew,null) }
    })
    // weight(1f) gives the grid all the height left over after the app bar, which keeps the button
    // pinned at the bottom of the Column.
    LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(2),Modifier.weight(1f),contentPadding = PaddingValues(12.dp), verticalItemSpacing = 8.dp, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(images){
            // Selection is a linear search of selectedImages for each item, so each Uri is matched
            // by equality against the selected list.
            ImageItem(it,it in selectedImages){selected->onImageSelected(selected,it) }
        }
    }
    // The label and the enabled state both come from the list size: with three images chosen it
    // reads "Select (3)" and is enabled, while with none it reads "Select (0)" and cannot be
    // clicked.
    Box(Modifier.padding(8.dp)) { MyButton("Select (${selectedImages.size})",Modifier.fillMaxWidth(), enabled = selectedImages.isNotEmpty(), onClick = { onFinish() }) }
}

/**
 * The tap reports the negation of isSelected, so tapping a bordered image reports false, which
 * asks the caller to remove it.
 */
@Composable fun ImageItem(uri: Uri, isSelected : Boolean, onSelect: (Boolean) -> Unit) = Box(Modifier
    .then(if (isSelected) Modifier.border(4.dp,MaterialTheme.colorScheme.primary) else Modifier )
    .clickable{onSelect(!isSelected)}
) {
    AsyncImage(uri, null, Modifier.fillMaxSize())
}
