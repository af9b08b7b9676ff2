/*
 * Renders the subscription sheet as a composable extension on MainActivity, so it can reach the
 * activity's `nav`, `mainVm`, `startActivity` and `getString` directly. Tapping a plan row writes
 * its plan string into the view model's `selectedPlan`, and Continue passes the activity to
 * `vm.subscribe`. On success, the returned active flag is copied into
 * `mainVm.subscriptionIsActive`. After the sheet, a dialog is picked from `vm.state`: a progress
 * dialog while loading, a confirmation on success, or the carried message on failure.
 */
package com.quavidex.pdfai.ui.subscriptions.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.model.openLink
import com.quavidex.pdfai.core.presentation.components.MyButton
import com.quavidex.pdfai.core.presentation.components.ProgressDialog
import com.quavidex.pdfai.core.presentation.components.FailureDialog
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.main.presentation.MainActivity

@Composable
fun MainActivity.Subscriptions(vm:SubscriptionsViewModel) {

    // Modifier order matters here: clipping before `background` makes the fill follow the rounded
    // top corners, and padding after `background` insets only the content, so the colour still
    // reaches the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Closes the sheet through the activity's `nav` without starting any purchase.
        IconButton(onClick = nav::popBackStack) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }

        Text(
            text = "Subscribe Now",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // A row counts as selected only when `selectedPlan` equals its exact lowercase string.
        // That same string later goes to the repository as `planId`, so renaming it here changes
        // what is requested.
        Weekly(
            selected = vm.selectedPlan=="weekly",
            onClick = {
                vm.selectedPlan="weekly"
            }
        )
        Monthly(
            selected = vm.selectedPlan=="monthly",
            onClick = {
                vm.selectedPlan="monthly"
            }
        )
        // The weighted spacer takes all height left over in the full-size column, which pins the
        // Continue block to the bottom of the sheet.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            // `this@Subscriptions` is the MainActivity itself, handed over as the `Activity` the
            // purchase call needs. The lambda only receives the active flag on success, because
            // the view model calls `onFinish` from nothing but its success branch.
            Button(
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface
                ),
                onClick = {

                    vm.subscribe(this@Subscriptions){isActive->
                        mainVm.subscriptionIsActive = isActive
                    }

                }
            ) {
                Text(text = "Continue")
            }
            Text(
                text = "All subscriptions are done via Google Play. Cancel anytime",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // This does not query any purchases. It opens the Play Store subscriptions page
                // with a plain `ACTION_VIEW` intent.
                PrivacyItem (
                    text ="Restore Purchases",
                    onClick ={
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/account/subscriptions")
                            )
                        )
                    }
                )
                // Both legal links take their URLs from string resources rather than literals.
                PrivacyItem (
                    text = "Terms & Conditions",
                    onClick = {
                        openLink(getString(R.string.terms_and_conditions),this@Subscriptions)
                    }
                )
                PrivacyItem (
                    text = "Privacy Policy",
                    onClick = {
                        openLink(getString(R.string.privacy_policy),this@Subscriptions)
                    }
                )
            }
        }
    }
    // Placed after the Column so any dialog is composed over the sheet. In IDLE nothing extra is
    // shown.
    when(vm.state){
        ScreenState.IDLE->{

        }

        ScreenState.LOADING-> ProgressDialog()

        // "Got it" pops the back stack and leaves the screen. Dismissing outside the dialog only
        // resets the state to IDLE, which keeps the sheet open. The message reads `selectedPlan`
        // when it is drawn, e.g. "Your monthly subscription…".
        ScreenState.SUCCESS->{
            AlertDialog(
                onDismissRequest = {vm.state = ScreenState.IDLE},
                confirmButton = {
                    MyButton(
                        text = "Got it",
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            nav.popBackStack()
                        }
                    )
                },
                icon = {
                    Icon(imageVector = Icons.Default.Done, contentDescription = null)
                },
                title = {
                    Text(text = "Success")
                },
                text = {
                    Text(
                        text = "Your ${vm.selectedPlan} subscription is currently active. You can enjoy the full's app functionalities now"
                    )
                }
            )
        }
        // Shows the message stored on the FAILURE state. Dismissing it returns to IDLE, so
        // Continue can be tried again.
        ScreenState.FAILURE->{
            FailureDialog(
                error=vm.state.message,
                onDismiss = {
                    vm.state=ScreenState.IDLE
                }
            )
        }
    }
}
