/*
 * Compose pieces for a subscription-choice screen: two plan cards, a shared feature list, a corner
 * badge and a clickable caption. Monthly and Weekly hold no state. They pass taps to the caller's
 * onClick and use `selected` only to decide whether to show the feature list and the badge, so the
 * caller owns which plan is selected and must recompose with a new flag. Each card wraps its
 * Column in a Box so that SelectedBadge, a BoxScope extension, can align itself over the card's
 * corner.
 */
package com.quavidex.pdfai.ui.subscriptions.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.clip

import com.quavidex.pdfai.R

@Composable
internal fun FeatureItem(text:String){
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon has a null contentDescription, so accessibility services announce only the text
        // beside it.
        Icon(painterResource(R.drawable.ic_features_list), contentDescription = null)
        Spacer(Modifier.size(8.dp))
        Text(text)
    }
}

@Composable
internal fun FeaturesItems(){
    // spacedBy puts 8dp between rows only, not before the first row or after the last.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FeatureItem("Make infinite digital PDFs")
        FeatureItem("Scan more than 2 pages")
        FeatureItem("Infinite AI Messages")
        FeatureItem("No Ads")
    }
}

@Composable
internal fun PrivacyItem(text:String,onClick: () ->Unit){
    // Only the text's own bounds are clickable; the tap is forwarded to the caller without any
    // handling here.
    Text(
        text = text,
        modifier = Modifier
            .clickable {
                onClick()
            },
        fontSize = 12.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun Monthly(selected: Boolean, onClick:()->Unit){
    // The card's onClick makes the whole card the tap target; the outlined style sets it apart
    // from the filled Weekly card.
    OutlinedCard(
        onClick = onClick
    ) {
        // This Box lets SelectedBadge overlay the bottom-end corner instead of taking a row in the
        // Column.
        Box(
            Modifier
        ){
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    "Monthly Subscription",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("Experience The app's entire functionalities for a reasonable price.")

                // When selected, the feature list sits between the description and the price row,
                // with 12dp above and below it, so the selected card grows taller.
                if (selected) {
                    Spacer(Modifier.height(12.dp))
                    FeaturesItems()
                    Spacer(Modifier.height(12.dp))
                }

                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // This is the Row's only weighted child, so it takes all width left after the
                    // discount label is measured, pushing the label to the right edge; any
                    // positive weight gives the same result.
                    Text(
                        text = "\$8",
                        modifier = Modifier.weight(0.9f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The clip comes before the background, so the rectangular green fill is cut
                    // to CircleShape, which on a wide label gives rounded pill ends.
                    Text(
                        text = "10% OFF",
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                Color(0xFF4CAF50),
                                RectangleShape
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = Color.White,
                    )
                }
            }

            // Declared after the Column, the badge is drawn on top of the card content.
            if (selected) {
                SelectedBadge()
            }
        }
    }
}

@Composable
fun Weekly(selected:Boolean,onClick: () -> Unit){
    // Same layout as Monthly, but as a filled card in primaryContainer colour with a different
    // title, description and price.
    Card(
        onClick=onClick,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Box(
            Modifier
        ){
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    "Weekly Subscription",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("Experience The app's entire functionalities for a small price.")

                if (selected) {
                    Spacer(Modifier.height(12.dp))
                    FeaturesItems()
                    Spacer(Modifier.height(12.dp))
                }

                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "\$2 Only",
                        modifier = Modifier.weight(0.9f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = "10% OFF",
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                Color(0xFF4CAF50),
                                RectangleShape
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = Color.White,
                    )
                }
            }

            // Same overlay as in Monthly, drawn on top of the Column.
            if (selected) {
                SelectedBadge()
            }
        }
    }
}

@Composable
fun BoxScope.SelectedBadge(text:String="Selected"){
    // The clip rounds only the bottom-start corner, the inner corner of the badge, and align
    // places it at the bottom-end of the parent Box; the BoxScope receiver is what makes align
    // available, so this can only be called inside a Box.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(bottomStart = 12.dp))
            .background(MaterialTheme.colorScheme.primary, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .align(Alignment.BottomEnd),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 12.sp,
    )
}
