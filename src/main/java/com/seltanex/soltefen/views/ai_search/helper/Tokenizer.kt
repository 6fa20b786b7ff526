package com.seltanex.soltefen.views.ai_search.helper

import android.content.Context
import java.io.File

/**
 * Text tokenizer of the CLIP text model (used by TextEncoder): CLIP's byte-level BPE. The merge
 * rules are read from clip-merges.txt, which [ClipModelHelper] downloads next to the models
 * (filesDir/models/clip_model). The vocabulary is built from them as CLIP does: the 256 byte
 * characters, the same with the end-of-word mark, one entry per merge, then the start and end
 * tokens.
 */
class Tokenizer(context: Context) {

    private val byteEncoder: Array<String> = bytesToUnicode()
    private val bpeRanks = HashMap<Pair<String, String>, Int>()
    private val encoder = HashMap<String, Int>()
    private val cache = HashMap<String, List<String>>()

    init {
        val mergesFile = File(
            context.filesDir.toString() + File.separator + "models" + File.separator + "clip_model" +
                File.separator + "clip-merges.txt"
        )
        // The first line is the file's version header; CLIP uses the first 48894 merges.
        val merges = mergesFile.readLines(Charsets.UTF_8)
            .drop(1)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(MAX_MERGES)
            .mapNotNull { line ->
                val parts = line.split(" ")
                if (parts.size == 2) Pair(parts[0], parts[1]) else null
            }
        val vocab = ArrayList<String>(byteEncoder.size * 2 + merges.size + 2)
        vocab.addAll(byteEncoder)
        byteEncoder.forEach { vocab.add(it + END_OF_WORD) }
        merges.forEachIndexed { index, merge ->
            vocab.add(merge.first + merge.second)
            bpeRanks[merge] = index
        }
        vocab.add(START_TOKEN)
        vocab.add(END_TOKEN)
        vocab.forEachIndexed { index, token -> encoder[token] = index }
    }

    /**
     * Encodes [text] into CONTEXT_LENGTH token ids: start token, the BPE tokens, end token, then
     * zeros. Longer texts are cut so the end token stays last. The second value is the shape of
     * the ids tensor (1 x CONTEXT_LENGTH).
     */
    fun tokenize(text: String): Pair<IntArray, LongArray> {
        val tokens = ArrayList<Int>()
        tokens.add(encoder.getValue(START_TOKEN))
        tokens.addAll(encode(text))
        val ids = IntArray(CONTEXT_LENGTH)
        val count = minOf(tokens.size, CONTEXT_LENGTH - 1)
        for (i in 0 until count) ids[i] = tokens[i]
        ids[count] = encoder.getValue(END_TOKEN)
        return Pair(ids, longArrayOf(1, CONTEXT_LENGTH.toLong()))
    }

    private fun encode(text: String): List<Int> {
        val cleaned = text.trim().replace(WHITESPACE, " ").lowercase()
        val result = ArrayList<Int>()
        for (match in PATTERN.findAll(cleaned)) {
            val token = match.value.toByteArray(Charsets.UTF_8)
                .joinToString("") { byteEncoder[it.toInt() and 0xFF] }
            for (piece in bpe(token)) {
                encoder[piece]?.let { result.add(it) }
            }
        }
        return result
    }

    /** Merges the characters of one word by rank until no ranked pair is left. */
    private fun bpe(token: String): List<String> {
        cache[token]?.let { return it }
        val chars = token.codePoints().toArray().map { String(Character.toChars(it)) }
        if (chars.isEmpty()) return emptyList()
        var word: MutableList<String> = ArrayList(chars)
        word[word.size - 1] = word.last() + END_OF_WORD
        while (word.size > 1) {
            var best: Pair<String, String>? = null
            var bestRank = Int.MAX_VALUE
            for (i in 0 until word.size - 1) {
                val pair = Pair(word[i], word[i + 1])
                val rank = bpeRanks[pair] ?: continue
                if (rank < bestRank) {
                    bestRank = rank
                    best = pair
                }
            }
            if (best == null) break
            val merged = ArrayList<String>(word.size)
            var i = 0
            while (i < word.size) {
                if (i < word.size - 1 && word[i] == best.first && word[i + 1] == best.second) {
                    merged.add(best.first + best.second)
                    i += 2
                } else {
                    merged.add(word[i])
                    i++
                }
            }
            word = merged
        }
        cache[token] = word
        return word
    }

    private companion object {
        const val CONTEXT_LENGTH = 77
        const val MAX_MERGES = 49152 - 256 - 2
        const val END_OF_WORD = "</w>"
        const val START_TOKEN = "<|startoftext|>"
        const val END_TOKEN = "<|endoftext|>"
        val WHITESPACE = Regex("\\s+")
        val PATTERN = Regex(
            "<\\|startoftext\\|>|<\\|endoftext\\|>|'s|'t|'re|'ve|'m|'ll|'d|\\p{L}+|\\p{N}|[^\\s\\p{L}\\p{N}]+",
            RegexOption.IGNORE_CASE
        )

        /**
         * CLIP's byte-to-character table: printable Latin-1 bytes map to themselves, the others
         * to the characters from U+0100 on, so every byte has a visible character.
         */
        fun bytesToUnicode(): Array<String> {
            val table = arrayOfNulls<String>(256)
            val printable = (('!'.code)..('~'.code)) + (('¡'.code)..('¬'.code)) + (('®'.code)..('ÿ'.code))
            printable.forEach { table[it] = String(Character.toChars(it)) }
            var n = 0
            for (b in 0 until 256) {
                if (table[b] == null) {
                    table[b] = String(Character.toChars(256 + n))
                    n++
                }
            }
            return table.requireNoNulls()
        }
    }
}
