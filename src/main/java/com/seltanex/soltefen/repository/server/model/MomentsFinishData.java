/*
 * Data for finishing an upload batch: baby ids, captions keyed by moment id, the entry flag, and
 * the first and last moment ids. The second constructor derives all of these from the uploaded
 * items.
 */
package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.NMomentUploaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MomentsFinishData {

    public List<String> baby_ids;//用户上传时选择的babyID，
    public HashMap<String, String> captions;//新添加的caption<moment_id, caption text>
    public String from;//从哪里进入上传流程的，我们暂时用 upload_flag
    public String start_moment_id;//the moment id of the first file on the upload list
    public String end_moment_id;//the moment id of the last file on the upload list

    public MomentsFinishData(List<String> baby_ids, HashMap<String, String> captions, String from) {
        this.baby_ids = baby_ids;
        this.captions = captions;
        this.from = from;
    }

    /**
     * uploadedList must not be empty, or get(0) throws. Baby ids are de-duplicated through a set,
     * so their order is not kept; uploads for babies 3, 3 and 8 give two ids.
     */
    public MomentsFinishData(List<NMomentUploaded> uploadedList, HashMap<String, String> captions) {

        Set<String> babies = new HashSet<>();

        for(NMomentUploaded uploaded : uploadedList) {
            babies.add(String .valueOf(uploaded.baby_id));
        }

        baby_ids = new ArrayList<>(babies);

        this.captions = captions;

        this.from = uploadedList.get(0).upload_flag;

        start_moment_id = uploadedList.get(0).id;
        end_moment_id = uploadedList.get(uploadedList.size()-1).id;

        // If only one end id is empty, it takes the other's value, so "" and "m9" become "m9" and
        // "m9". If both are empty, both stay empty.
        if(!TextUtils.isEmpty(end_moment_id) && TextUtils.isEmpty(start_moment_id)) {
            start_moment_id = end_moment_id;
        }
        else if(!TextUtils.isEmpty(start_moment_id) && TextUtils.isEmpty(end_moment_id)) {
            end_moment_id = start_moment_id;
        }
    }
}
