package listener

import com.soltefen.ai.database.entity.AIFaceEntity

/**
 * Listener of an AI face scan run by SolteFenAI: start, per-photo progress, faces stored,
 * completion, stop and errors. The engine reports stored faces through [onInsertToDB] and the end
 * of a run through [onCompleted]; by default these forward to [onEntitiesChanged] and [onFinish].
 */
interface AIPhotoBatch {

    fun onStart()

    fun onError(code: Int, message: String)

    /** The faces found so far were written to the database. */
    fun onEntitiesChanged(entities: MutableSet<AIFaceEntity>)

    /** The scan finished: photos done, photos with usable faces, faces of people, and the faces. */
    fun onFinish(finish: Int, effective: Int, person_face: Int, entities: MutableSet<AIFaceEntity>)

    /** One face was processed; [isChild] tells whether it is a child's face. */
    fun onProgress(
        entity: AIFaceEntity,
        isChild: Boolean,
        progress: Int,
        finish: Int,
        effective: Int,
        totalCount: Int
    )

    /** The scan was stopped before it finished; same counts as [onFinish]. */
    fun onStop(finish: Int, effective: Int, person_face: Int, entities: MutableSet<AIFaceEntity>)

    fun onInsertToDB(entities: Set<AIFaceEntity>) {
        onEntitiesChanged(entities.toMutableSet())
    }

    fun onCompleted(babyFaceCount: Int, adultCount: Int, totalCount: Int, entities: Set<AIFaceEntity>) {
        onFinish(babyFaceCount, adultCount, totalCount, entities.toMutableSet())
    }
}
