/*
 * Draws a single onboarding screen: a bordered card centered on a full-screen background, holding
 * an illustration, a bold title, a description and a full-width button. The composable keeps no
 * state and takes no decisions; its only behavior is passing the button tap to the caller's
 * onStart callback. A private preview renders the same screen in a wide landscape frame with an
 * empty callback.
 */
package com.quavidex.pdfai.ui.onBoarding.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.ui.theme.AppTheme
import androidx.compose.material3.MaterialTheme

@Composable
fun OnBoarding(onStart:()->Unit) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ){
        // The 18dp padding keeps the card clear of the screen edges, and center alignment places
        // the card in the middle of the remaining space.
        Box(
            modifier = Modifier.fillMaxSize().padding(18.dp),
            contentAlignment = Alignment.Center
        ){
            OutlinedCard {
                Column {
                    // A null content description marks the image as decorative for accessibility
                    // services, and Fit scales it to the card width without cropping.
                    Image(
                        painter = painterResource(id = R.drawable.paper_to_pdf),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )

                    // Padding sits on this inner column only, so the image above stays flush with
                    // the card's edges while the text and button are inset.
                    Column(
                        modifier = Modifier.padding(12.dp)
                    ) {
                        Text(text = "PDF.AI Scanner & Creator ",
                            fontWeight = FontWeight.Bold,
                            fontSize = 24.sp
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "Effortlessly scan a wide range of paper documents and transform them into high-quality digital PDF files in less than a minute. This process ensures a seamless and efficient conversion, preserving the clarity and integrity of the original documents while making them easily accessible and shareable in a digital format.",
                            lineHeight = 18.sp
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // The wrapping lambda calls onStart only when the button is tapped.
                        MyButton(
                            text = "Start Now",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onStart() }
                        )
                    }

                }

            }
        }

    }
}


/**
 * The 880 by 411 dp frame previews the card in landscape, and the empty trailing lambda means a
 * tap in the preview does nothing.
 */
@Composable
@Preview(name = "Latest Devices",
    widthDp = 880,
    heightDp = 411,
)
private fun OnBoardingPreview() {
    AppTheme {
        OnBoarding (){

        }
    }
}
