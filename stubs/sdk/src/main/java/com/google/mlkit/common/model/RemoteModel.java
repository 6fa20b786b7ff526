/*
 * Stand-in for ML Kit's RemoteModel (com.google.mlkit:common, Google Maven only): the base of the
 * models RemoteModelManager is asked about. ML Kit's on-device models are not available here.
 */
package com.google.mlkit.common.model;

public abstract class RemoteModel {

    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
