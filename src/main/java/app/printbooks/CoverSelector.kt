/*
 * Chooses a cover for an event by scanning its moments and keeping the candidate with the lowest
 * positive score. pickBestCover does the scan using a scoring function passed in by the caller.
 * The two wrappers supply either a score taken from face data or the moment's own face score. The
 * caller's current candidate is the starting point, so repeated calls can refine one choice across
 * several lists.
 */
package app.printbooks

import app.media.url.ImageLoader2
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import java.lang.reflect.Type

object CoverSelector {

    data class CoverCandidate(
        val url: String,
        val faceScore: Float?,
        val moment: NMoment
    )

    fun pickBestCover(
        current: CoverCandidate?,
        events: NEvents,
        list: List<NMoment>?,
        score: (NMoment) -> Float?
    ): CoverCandidate? {
        /**
         * An explicit list wins over the event's cover moments; if both are null, nothing is
         * scanned and current is returned unchanged.
         */
        val moments = list
            ?: events.getCoverMoments()
            ?: emptyList()

        var best = current

        moments
            .filter { it.active && !it.isLocal }
            .forEach { moment ->

                if (moment.type != "picture") return@forEach

                val url = moment.getPicture(ImageLoader2.thumbSize)
                if (url.isNullOrEmpty()) return@forEach

                val candidate = CoverCandidate(
                    url = url,
                    faceScore = score(moment),
                    moment = moment
                )

                // When nothing is held yet, the first valid picture is taken even with a null
                // score, and any later candidate with a positive score then replaces it.
                if (best == null || isBetterScore(best!!.faceScore, candidate.faceScore)) {
                    best = candidate
                }
            }

        return best
    }


    fun pickBestCoverByFaces(
        current: CoverCandidate?,
        event: NEvents,
        list: List<NMoment>?
    ): CoverCandidate? {

        return pickBestCover(
            current = current,
            events = event,
            list = list,
            score = { moment ->
                scoreFromFaces(moment)
            }
        )
    }

    fun pickBestCoverByScore(
        current: CoverCandidate?,
        event: NEvents,
        list: List<NMoment>?
    ): CoverCandidate? {

        return pickBestCover(
            current = current,
            events = event,
            list = list,
            score = { moment ->
                moment.getFaceScore()
            }
        )
    }

    /**
     * faces_str is parsed only when the face list is empty; malformed JSON becomes an empty list
     * and so a null score.
     */
    fun scoreFromFaces(moment: NMoment): Float? {

        var faces = moment.getFaces()
        if (faces.isEmpty()) {

            val faceStr = moment.faces_str
            if (faceStr == null) {
                return null
            }

            faces = runCatching {
                Global.getGson().fromJson<List<List<String>>>(
                    faceStr,
                    FACES_TYPE
                )
            }.getOrDefault(emptyList())
        }

        // Reads the second entry of each face as a number and returns the smallest, e.g. entries
        // with 0.3 and 0.1 give 0.1; null when no entry parses.
        return faces
            .mapNotNull { parts ->
                parts.getOrNull(1)?.toFloatOrNull()
            }
            .minOrNull()
    }

    /**
     * Null counts as -1, so a missing or non-positive candidate never wins and a missing current
     * loses to any positive one; otherwise lower wins, e.g. current 0.4 and candidate 0.2 returns
     * true.
     */
    fun isBetterScore(current: Float?, candidate: Float?): Boolean {
        val currentScore = current ?: -1f
        val candidateScore = candidate ?: -1f
        return candidateScore > 0f &&
                (currentScore == -1f || candidateScore < currentScore)
    }

    private val FACES_TYPE: Type =
        object : TypeToken<List<List<String>>>() {}.type

}
