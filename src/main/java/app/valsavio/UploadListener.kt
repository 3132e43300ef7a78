package app.valsavio

/** Hears about FirestoreHelper's uploads; FirestoreHelper keeps one that reacts to none of them. */
interface UploadListener
