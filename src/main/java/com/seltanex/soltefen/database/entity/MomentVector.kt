/*
 * Stores one 512-dimension vector per moment in ObjectBox, with a cosine HNSW index for
 * nearest-neighbour search.
 */
package com.seltanex.soltefen.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.HnswIndex
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.VectorDistanceType
import java.io.Serializable

/**
 * Note that momentId is the assignable ObjectBox id, so callers supply it, and the separate id
 * field is plain data.
 */
@Entity
data class MomentVector(
    var id: Long = 0,
    @Id(assignable = true)
    var momentId: Long,
    @Index
    var babyId: Long,
    var reported: Boolean = false,
    @HnswIndex(dimensions = 512,
        distanceType = VectorDistanceType.COSINE)
    val vector_int8: FloatArray?,
) : Serializable {
    /**
     * Equality uses only momentId and babyId, so the vector array and the reported flag never
     * affect it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return momentId == (other as MomentVector).momentId && babyId == other.babyId
    }

    override fun hashCode(): Int {
        // The hash sums the same two fields as equals, keeping equal objects hashing alike.
        return momentId.hashCode() + babyId.hashCode()
    }

    override fun toString(): String {
        return "momentId = ${momentId} \n vectorSize = ${vector_int8?.size}"
    }

    /**
     * The original stays unchanged, and the shallow copy shares the same vector array.
     */
    fun reported(): MomentVector = copy(reported = true)
}
