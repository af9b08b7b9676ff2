/*
 * Strips stored MessageItem rows down to role and content, keeping list order.
 */
package com.quavidex.pdfai.ui.chat.model

import androidx.annotation.Keep

@Keep
data class RoleMessage(
    val role:String,
    val content:String
){
    companion object{
        fun fromMessages(list:List<MessageItem>)=list.map {
            RoleMessage(it.role,it.content)
        }
    }
}
