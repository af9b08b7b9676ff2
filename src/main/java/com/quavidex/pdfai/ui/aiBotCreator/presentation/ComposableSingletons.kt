/*
 * Holds fixed composable lambdas as properties of a nested object, so each is created once and can
 * be reused as slot content: a "Create PDF" label, a PDF icon, a robot drawable icon, and one that
 * draws nothing.
 */
package com.quavidex.pdfai.ui.aiBotCreator.presentation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.quavidex.pdfai.R
import icons.pdf

object ComposableSingletons {

    internal object AIBotCreatorKt {
        val lambda1: @Composable () -> Unit = {
            Text("Create PDF")
        }

        val lambda2: @Composable () -> Unit = {
            Icon(pdf(),null)
        }

        val lambda3: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.ic_robot),null)
        }

        val lambda4: @Composable () -> Unit = {
        }
    }
}
