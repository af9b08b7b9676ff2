/*
 * Holds eleven ComposableLambda instances, each built once when the object is first accessed, so
 * every read of a val returns the same instance rather than a newly allocated lambda.
 */
package com.quavidex.pdfai.ui.main.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Keyed composable lambdas shared by the main screen components
object MainComponentsSingletons {
  /**
   * composableLambdaInstance pairs each stateless body with a fixed integer key and with tracking
   * turned off. The key identifies the group, so each val uses a different one.
   */
  internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
      1916176677, false, MainComponentsLambda1)

  /**
   * The val numbering does not follow the object numbering: lambda_2 wraps MainComponentsLambda4,
   * and lambda_10 and lambda_11 wrap MainComponentsLambda2 and MainComponentsLambda3. Check which
   * object a val wraps before editing a body.
   */
  internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
      312172804, false, MainComponentsLambda4)

  internal val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -1618262817, false, MainComponentsLambda5)

  internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -2052226498, false, MainComponentsLambda6)

  internal val lambda_5: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -1969175850, false, MainComponentsLambda7)

  internal val lambda_6: Function2<Composer, Int, Any?> = composableLambdaInstance(
      1898521717, false, MainComponentsLambda8)

  internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -1719897449, false, MainComponentsLambda9)

  internal val lambda_8: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -2147167178, false, MainComponentsLambda10)

  internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -152049414, false, MainComponentsLambda11)

  internal val lambda_10: Function2<Composer, Int, Any?> = composableLambdaInstance(
      438494348, false, MainComponentsLambda2)

  internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(
      1023112579, false, MainComponentsLambda3)
}
