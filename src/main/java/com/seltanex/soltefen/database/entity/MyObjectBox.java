/*
 * Builds the binary schema the ObjectBox store opens with and returns a BoxStoreBuilder that also
 * holds each entity's EntityInfo. getModel first records the highest entity, index and relation
 * ids, then adds the three entities one by one. Every entity, property and index gets a small id
 * paired with a long unique id, and these pairs must match the ones used in the EntityInfo classes
 * and in each lastPropertyId, lastEntityId and lastIndexId call.
 */
package com.seltanex.soltefen.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Contains the BoxStore ({@link #builder()}) and the model built from the entity classes below.
 */
public class MyObjectBox {
    static private void buildEntityAISearchRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AISearchRecord");

        // Property id 8 (questionPicRatio) is the highest in this entity, so lastPropertyId
        // repeats its id and long value exactly.
        entityBuilder.id(2, 5991352813762582105L).lastPropertyId(8, 5341334621479535938L);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 5721224898318133808L).flags(PropertyFlags.ID);
        // babyId is indexed, with index id 3.
        entityBuilder.property("babyId", PropertyType.Long)
                .id(7, 8236362299741593055L).flags(PropertyFlags.INDEXED)
                .indexId(3, 5195292528031079993L);
        entityBuilder.property("keyWord", PropertyType.String)
                .id(6, 8396829908950588423L);
        entityBuilder.property("question", PropertyType.String)
                .id(2, 9191854271813440834L);
        entityBuilder.property("questionPic", PropertyType.String)
                .id(3, 3313348417409217573L);
        // NON_PRIMITIVE_TYPE matches the boxed Float in the entity, which can be null; the cursor
        // then leaves the column unwritten.
        entityBuilder.property("questionPicRatio", PropertyType.Float)
                .id(8, 5341334621479535938L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("resultContent", PropertyType.String)
                .id(4, 5973137495954045971L);
        // The column holds the String form of the List that MomentListConverter produces, not the
        // List itself.
        entityBuilder.property("resultMoments", PropertyType.String)
                .id(5, 2780086393734057814L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.entityDone();
    }

    static private void buildEntityMomentVector(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MomentVector");

        // lastPropertyId is 5 because the plain id column carries property id 5, higher than the 1
        // of momentId.
        entityBuilder.id(1, 8861249151344822466L).lastPropertyId(5, 928152933441616378L);

        entityBuilder.property("id", PropertyType.Long)
                .id(5, 928152933441616378L);
        // ID_SELF_ASSIGNABLE lets a put keep a momentId the caller has already set instead of
        // always assigning a new one, which MomentVectorCursor relies on by passing getMomentId()
        // as the key.
        entityBuilder.property("momentId", PropertyType.Long)
                .id(1, 8293167436767390103L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("babyId", PropertyType.Long)
                .id(4, 2468561961856706071L).flags(PropertyFlags.INDEXED)
                .indexId(2, 72279201493132124L);
        entityBuilder.property("reported", PropertyType.Bool)
                .id(2, 8622115190384341566L);
        // The first hnswParams argument sets the vector dimension to 512; the null arguments leave
        // those index settings to the library.
        entityBuilder.property("vector_int8", PropertyType.FloatVector)
                .id(3, 7243225379817783921L).flags(PropertyFlags.INDEXED)
                .indexId(1, 8771356437861180409L)
                .hnswParams(512L, null, null, null, (short)2, null, null);

        entityBuilder.entityDone();
    }

    static private void buildEntityPendingMomentVector(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PendingMomentVector");

        // The highest property id here is 9 (sourcePath).
        entityBuilder.id(3, 8036801547001025986L).lastPropertyId(9, 2498632731480293803L);

        entityBuilder.property("momentId", PropertyType.Long)
                .id(1, 6871820105986432779L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // ownerId is indexed. Its index id 4 is the highest index, as lastIndexId records.
        entityBuilder.property("ownerId", PropertyType.Long)
                .id(2, 7641803834391133134L).flags(PropertyFlags.INDEXED)
                .indexId(4, 3871747330452524863L);
        entityBuilder.property("babyId", PropertyType.Long)
                .id(3, 4219344512313475537L);
        entityBuilder.property("service", PropertyType.String)
                .id(4, 562995661039373275L);
        entityBuilder.property("coverPath", PropertyType.String)
                .id(5, 2769926589436436474L);
        entityBuilder.property("videoPath", PropertyType.String)
                .id(6, 1644355162286241547L);
        entityBuilder.property("retryAt", PropertyType.Long)
                .id(7, 4491219492234723413L);
        entityBuilder.property("localPath", PropertyType.String)
                .id(8, 1655918192125263973L);
        entityBuilder.property("sourcePath", PropertyType.String)
                .id(9, 2498632731480293803L);

        entityBuilder.entityDone();
    }

    /** Call to create a {@link BoxStoreBuilder} with entity definitions for all entities. */
    public static BoxStoreBuilder builder() {
        // getModel runs first as the constructor argument, so the schema exists before any
        // EntityInfo is registered; each builder.entity call adds the info for one entity built in
        // getModel.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AISearchRecord_.__INSTANCE);
        builder.entity(MomentVector_.__INSTANCE);
        builder.entity(PendingMomentVector_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These record the highest ids in use: entity 3 and index 4. No relations exist, so the
        // relation id is 0.
        modelBuilder.lastEntityId(3, 8036801547001025986L);
        modelBuilder.lastIndexId(4, 3871747330452524863L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityAISearchRecord(modelBuilder);
        buildEntityMomentVector(modelBuilder);
        buildEntityPendingMomentVector(modelBuilder);
        // Returns the finished schema as bytes for the BoxStoreBuilder constructor in builder().
        return modelBuilder.build();
    }
}
