package model

/**
 * Identifies the face embedding model in use: its id, the SHA-256 of its parameter and weight
 * files, and the length of the embeddings it produces.
 */
data class ModelInfo(
    val modelId: String,
    val parameterSHA256: String,
    val weightsSHA256: String,
    val dimensions: Int
)
