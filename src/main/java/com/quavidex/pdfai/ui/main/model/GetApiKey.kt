/*
 * Fetches a key once from Firestore, maps the snapshot through KeyModel and passes the result to
 * the callbacks.
 */
package com.quavidex.pdfai.ui.main.model

import com.google.firebase.firestore.FirebaseFirestore

internal object GetApiKey {

    // Reads the chat PDF key from the Firestore document api/keys
    operator fun invoke(onSuccess: (String?)->Unit, onFailure: (String?)->Unit){

        FirebaseFirestore.getInstance().collection("api").document("keys").get()
            .addOnSuccessListener { snapshot ->
                val key=snapshot.toObject(KeyModel::class.java)
                // onSuccess receives null when the document or its chat_pdf field is missing.
                onSuccess.invoke(key?.chat_pdf)
            }

            .addOnFailureListener { t ->
                onFailure.invoke(t.message)
            }

    }

}
