/*
 * Prepares rich-editor items in two ways: it stamps each item of a list with an event id and gives
 * local ids to items without one, and it wraps an item returned by the server in the model class
 * that matches its type string. parseFromModels loops over parseFromModel, which edits each item
 * in place, so the returned list holds the same objects as the input. ResetDiaryTask uses
 * parseFromWhisper to wrap each item the server sends back.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils;

import android.text.TextUtils;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichImageDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichTextDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVideoDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVoiceDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RichDataFactory {
    /**
     * Returns null rather than an empty list when the input is null or empty. Otherwise it returns
     * a new list with one entry per input item, in the same order, because parseFromModel never
     * returns null.
     */
    public static List<RichMetaDataModel> parseFromModels(String obmeTixId, List<RichMetaDataModel> datas) {
        if(datas == null || datas.size()==0) {
            return null;
        }

        List<RichMetaDataModel> data = new ArrayList<>();

        for(int i=0; i<datas.size(); i++) {
            RichMetaDataModel w = parseFromModel(obmeTixId, datas.get(i));
            if(w != null) {
                data.add(w);
            }
        }
        return data;
    }

    /**
     * Mutates and returns the same model, so w must not be null; every item gets the capsule id
     * (a capsule is an event, so the id goes into event_id).
     */
    public static RichMetaDataModel parseFromModel(String obmeTixId, RichMetaDataModel w) {
        // non-text items without an id get a local one
        if(!"text".equalsIgnoreCase(w.type)) {
            if(TextUtils.isEmpty(w.id)) {
                // A random UUID together with isLocal set to true marks the item as not yet on the
                // server. ResetDiaryTask checks isLocal to decide whether the item must be
                // uploaded.
                w.id = UUID.randomUUID().toString();
                w.isLocal = true;
            }
        }

        w.event_id = obmeTixId;

        return w;
    }

    /**
     * Matches the type without regard to case, and text, audio, video and picture each map to
     * their own model built from the given item. Any other type, or a null type, gives null, which
     * callers must handle.
     */
    public static RichMetaDataModel parseFromWhisper(RichMetaDataModel whisper) {
        if("text".equalsIgnoreCase(whisper.type)) {
            return new RichTextDataModel(whisper);
        } else if("audio".equalsIgnoreCase(whisper.type)) {
            return new RichVoiceDataModel(whisper);
        } else if("video".equalsIgnoreCase(whisper.type)) {
            return new RichVideoDataModel(whisper);
        } else if("picture".equalsIgnoreCase(whisper.type)) {
            return new RichImageDataModel(whisper);
        }

        return null;
    }

    public static RichTextDataModel createTextModel(String text) {
        return new RichTextDataModel(text);
    }
}
