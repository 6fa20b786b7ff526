/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: EffectBean, an effect
 * (here an MV template folder) applied to a project, with the id and mix weight of its music.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectBean {

    private String path;
    private int mvAudioId;
    private int weight = 50;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMvAudioId() {
        return mvAudioId;
    }

    public void setMvAudioId(int mvAudioId) {
        this.mvAudioId = mvAudioId;
    }

    /** Music mix weight 0..100. */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
