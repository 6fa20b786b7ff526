package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

import ormcolumn.DbColumn;
import ormtable.DbTable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@DbTable(tableName = "likes")
public class LikesModel {

     @DbColumn(id = true)
     public long id;
     /**
      * Not a column, so it is never persisted and is true on every new instance.
      */
     public boolean active = true;

     @DbColumn
     public boolean anonymous;
     @DbColumn
     public String display_name;
     @DbColumn
     public String profile_picture;
     /**
      * JSON key likable_id is read into event_id.
      */
     @SerializedName("likable_id")
     @DbColumn
     public String event_id;

     @DbColumn
     public long user_id;
     @DbColumn
     public String type;
     @DbColumn
     public String collection_id;
     @DbColumn
     public Date created_at;

     /**
      * Whether this like stands; an inactive one is a removed like.
      */
     public boolean isLike() {
          return active;
     }

     /**
      * Upper-cases only the first character, e.g. "anna" gives "Anna". Null or empty names are
      * returned unchanged.
      */
     public String getCustomName() {
          if(!TextUtils.isEmpty(display_name)) {
               return new StringBuilder().append(display_name.substring(0, 1).toUpperCase())
                       .append(display_name.length()>1?display_name.substring(1) : "").toString();
          }
          return display_name;
     }
}
