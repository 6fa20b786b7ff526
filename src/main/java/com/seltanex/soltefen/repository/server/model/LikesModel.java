/*
 * Like record stored in the likes table through OrmLite annotations. Its event_id is filled from
 * the JSON key likable_id through Gson.
 */
package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@DatabaseTable(tableName = "likes")
public class LikesModel {

     @DatabaseField(id = true)
     public long id;
     /**
      * This is not a database field, so it is not stored, and a loaded row keeps the initial value
      * true.
      */
     public boolean active = true;

     @DatabaseField
     public boolean anonymous;
     @DatabaseField
     public String display_name;
     @DatabaseField
     public String profile_picture;
     @SerializedName("likable_id")
     @DatabaseField
     public String event_id;

     @DatabaseField
     public long user_id;
     @DatabaseField
     public String type;
     @DatabaseField
     public String collection_id;
     @DatabaseField
     public Date created_at;

     /**
      * Whether this like stands; an inactive one is a removed like.
      */
     public boolean isLike() {
          return active;
     }

     /**
      * Upper-cases only the first character: "anna lee" gives "Anna lee" and "a" gives "A". A null
      * or empty name is returned unchanged.
      */
     public String getCustomName() {
          if(!TextUtils.isEmpty(display_name)) {
               return new StringBuilder().append(display_name.substring(0, 1).toUpperCase())
                       .append(display_name.length()>1?display_name.substring(1) : "").toString();
          }
          return display_name;
     }
}
