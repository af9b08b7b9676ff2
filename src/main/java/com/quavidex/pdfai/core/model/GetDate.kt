/*
 * Formats the held calendar's current time as a yyyy-MM-dd string on each call.
 */
package com.quavidex.pdfai.core.model

import java.text.SimpleDateFormat
import java.util.Calendar

class GetDate(private val calendar: Calendar){
    operator fun invoke() = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
}
