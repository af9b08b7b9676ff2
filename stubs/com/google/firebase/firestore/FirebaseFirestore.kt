package com.google.firebase.firestore

// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore) as GetApiKey reads the key document:
// the real one needs a Firebase project and Google's servers. Documents are JSON files on this machine,
// <dir>/<collection>/<document>.json, where <dir> is the system property pdfai.firestore.dir (default
// "firestore" in the working directory); toObject maps the JSON with Gson.

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.io.File

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val path: String) {

    fun document(documentPath: String) = DocumentReference("$path/$documentPath")
}

class DocumentReference internal constructor(private val path: String) {

    /** A missing file is a missing document: the task succeeds with a snapshot holding no data. */
    fun get(): Task<DocumentSnapshot> = try {
        val file = File(System.getProperty("pdfai.firestore.dir", "firestore"), "$path.json")
        Tasks.forResult(DocumentSnapshot(if (file.isFile) file.readText() else null))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class DocumentSnapshot internal constructor(private val json: String?) {

    fun <T> toObject(valueType: Class<T>): T? = json?.let { Gson().fromJson(it, valueType) }
}
