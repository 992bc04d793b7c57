// Stand-in for Cloud Firestore (com.google.firebase.firestore), which no reachable registry serves.
// Only the members the app calls: documents are kept in memory per collection and id, and
// FieldValue.serverTimestamp() is replaced by the time of the write. Tasks are real play-services Tasks.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.Date
import java.util.UUID

class FirebaseFirestore private constructor() {
    /** Collection name to document id to the document's fields, as written. */
    val documents = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        /** Like the real one, needs the default Firebase app: throws IllegalStateException without it. */
        @JvmStatic
        fun getInstance(): FirebaseFirestore {
            FirebaseApp.getInstance()
            return instance
        }
    }
}

class CollectionReference internal constructor(private val store: FirebaseFirestore, val id: String) {
    fun document(documentPath: String) = DocumentReference(store, this, documentPath)

    /** Writes the data under a new random id each call. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document(UUID.randomUUID().toString().replace("-", "").take(20))
        reference.set(data)
        return Tasks.forResult(reference)
    }
}

class DocumentReference internal constructor(
    private val store: FirebaseFirestore,
    val parent: CollectionReference,
    val id: String
) {
    fun set(data: Map<String, Any?>): Task<Void> {
        val now = Date()
        val fields = data.mapValues { (_, value) -> if (value is FieldValue) now else value }
        synchronized(store) { store.documents.getOrPut(parent.id) { mutableMapOf() }[id] = fields }
        return Tasks.forResult(null)
    }
}

class FieldValue private constructor() {
    companion object {
        private val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP
    }
}
