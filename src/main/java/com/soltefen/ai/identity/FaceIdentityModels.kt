/*
 * Reads the bundled embedder metadata, checks that its names, size and hashes are as expected, and
 * then copies three model pairs from assets into no-backup storage. Each pair goes into a
 * directory named after its two hashes. A file is reused only when its SHA-256 matches; otherwise
 * it is copied to a temporary file, checked, and renamed into place. The load method is
 * synchronized so that concurrent callers do not copy the same files at once.
 */
package com.soltefen.ai.identity

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.Locale
import model.ModelInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Copies bundled face models to no-backup storage. Each file is validated
 * by SHA-256 before reuse.
 */
internal class FaceIdentityModels private constructor(
    val detectorPrefixPath: String,
    val classifierPrefixPath: String,
    val embedderPrefixPath: String,
    val inputName: String,
    val outputName: String,
    val modelInfo: ModelInfo,
) {
    companion object {
        /**
         * This value is checked against the metadata and also passed to native create as the
         * embedding length.
         */
        const val EXPECTED_EMBEDDING_DIMENSIONS = 512

        private const val MODEL_ROOT = "soltefen-face-identity"
        private const val EMBEDDER_ID = "face-id-mobilefacenet-v1"
        /**
         * Accepts only lowercase hex digests, which is why the metadata hashes are lowercased
         * before this check.
         */
        private val SHA256_PATTERN = Regex("[a-f0-9]{64}")

        @Synchronized
        fun load(context: Context): FaceIdentityModels {
            // All models are installed under this folder, which is outside auto backup.
            val root = File(context.noBackupFilesDir, MODEL_ROOT)
            try {
                val metadata = context.assets.open(
                    "$MODEL_ROOT/$EMBEDDER_ID.json",
                ).bufferedReader().use { JSONObject(it.readText()) }
                val input = metadata.getJSONObject("input")
                val output = metadata.getJSONObject("output")
                val inputName = input.getString("name")
                val outputName = output.getString("name")
                val dimensions = output.getInt("dimensions")
                val parameterSHA256 = metadata.getString("param_sha256").lowercase(Locale.ROOT)
                val weightsSHA256 = metadata.getString("weights_sha256").lowercase(Locale.ROOT)
                // Every field must match the expected values exactly; any mismatch turns into an
                // IOException before any file is copied.
                if (
                    metadata.getString("model_id") != EMBEDDER_ID ||
                    inputName != "in0" ||
                    outputName != "out0" ||
                    dimensions != EXPECTED_EMBEDDING_DIMENSIONS ||
                    !SHA256_PATTERN.matches(parameterSHA256) ||
                    !SHA256_PATTERN.matches(weightsSHA256)
                ) {
                    throw IOException("Unsupported face identity model metadata")
                }

                // The detector and classifier hashes are fixed here, while the embedder hashes
                // come from the checked metadata.
                return FaceIdentityModels(
                    detectorPrefixPath = installModel(
                        context,
                        root,
                        "scrfd_500m_kps-opt2",
                        "a8ffd0389abc697473128aa21068cd721dbd220c44f0f3c13b3c2ff8db4249ab",
                        "f4e0d6223248972721d2e3de1431212167ce0e7fd7cb57e297c5b3223f3c89eb",
                    ),
                    classifierPrefixPath = installModel(
                        context,
                        root,
                        "face-cls-mobilenetv3-v11",
                        "c93412c7d93826203a2bce47d29ca59a3322a4bcc9eac3348a5290cc689e80a7",
                        "e7d85d450ccd9da6a0ff5891f0e1aef90d414c4f46a05dada3d7f8d7abe3c0be",
                    ),
                    embedderPrefixPath = installModel(
                        context,
                        root,
                        EMBEDDER_ID,
                        parameterSHA256,
                        weightsSHA256,
                    ),
                    inputName = inputName,
                    outputName = outputName,
                    modelInfo = ModelInfo(
                        EMBEDDER_ID,
                        parameterSHA256,
                        weightsSHA256,
                        dimensions,
                    ),
                )
            } catch (error: JSONException) {
                // Missing keys or malformed JSON are reported as IOException, just like the other
                // install failures.
                throw IOException("Invalid face identity model metadata", error)
            }
        }

        /** Installs the `.param` and `.bin` pair of a model and returns their common path prefix. */
        private fun installModel(
            context: Context,
            root: File,
            name: String,
            parameterSHA256: String,
            weightsSHA256: String,
        ): String {
            // Naming the directory by both hashes keeps different model versions apart and lets an
            // existing matching install be reused.
            val directory = File(root, "$parameterSHA256-$weightsSHA256")
            // mkdirs returns false when the directory already exists, so only a path that is still
            // not a directory counts as a failure.
            if (!directory.mkdirs() && !directory.isDirectory) {
                throw IOException("Cannot create face model directory")
            }
            installFile(
                context = context,
                directory = directory,
                name = "$name.param",
                expectedSHA256 = parameterSHA256,
            )
            installFile(
                context = context,
                directory = directory,
                name = "$name.bin",
                expectedSHA256 = weightsSHA256,
            )
            // The path has no extension, so callers add `.param` or `.bin` themselves.
            return File(directory, name).absolutePath
        }

        private fun installFile(
            context: Context,
            directory: File,
            name: String,
            expectedSHA256: String,
        ) {
            val destination = File(directory, name)
            // A file already in place is rehashed on every load, and it is kept only when the hash
            // matches.
            if (destination.isFile && sha256(destination) == expectedSHA256) return

            // The temporary file is created in the target directory, so the rename stays within
            // the same directory.
            val temporary = File.createTempFile("face-model-", ".tmp", directory)
            try {
                context.assets.open("$MODEL_ROOT/$name").use { input ->
                    temporary.outputStream().use { output -> input.copyTo(output) }
                }
                // The copy is checked before the rename, so a wrong asset never replaces the
                // destination.
                if (sha256(temporary) != expectedSHA256) {
                    throw IOException("SHA-256 mismatch for $name")
                }
                if (!temporary.renameTo(destination)) {
                    throw IOException("Cannot install face model $name")
                }
            } finally {
                // After a successful rename the temporary file no longer exists, so this only
                // removes leftovers from a failed copy or check.
                temporary.delete()
            }
        }

        private fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            DigestInputStream(file.inputStream(), digest).use { input ->
                val buffer = ByteArray(65536)
                // Reading to the end is what feeds every byte into the digest; the buffer contents
                // themselves are discarded.
                while (input.read(buffer) != -1) Unit
            }
            // Each byte is masked to 0 to 255 and written as two lowercase hex digits, for example
            // -1 becomes "ff", which gives 64 characters to compare with the expected hashes.
            return digest.digest().joinToString(separator = "") { byte ->
                "%02x".format(Locale.ROOT, byte.toInt() and 0xff)
            }
        }
    }
}
