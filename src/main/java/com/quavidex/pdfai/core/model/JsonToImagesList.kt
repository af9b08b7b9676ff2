/*
 * Turns a JSON array of strings into a list of URIs, and returns an empty list when the input is
 * the text null or cannot be parsed.
 */
package com.quavidex.pdfai.core.model

import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun jsonToImagesList(json:String):List<Uri>{
    var images= listOf<Uri>()

    if (json!="null")
        try {
            images=Gson().fromJson<List<String>>(
                json,
                object : TypeToken<List<String>>(){}.type
            ).map {
                it.toUri()
            }
        }catch (e:Exception){
            // Parse errors are only logged, so the caller still gets the empty list.
            Log.d("MainNavHostLogs",e.message ?: "")
        }


    return images
}
