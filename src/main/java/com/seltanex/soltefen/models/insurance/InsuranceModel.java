/*
 * Holds one insurance record, either a local draft or a record mapped from JSON by Gson, and
 * answers status and gender questions about it. Every status and gender check compares
 * case-insensitively against a fixed constant, so a null or unknown value makes all of them false.
 */
package com.seltanex.soltefen.models.insurance;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class InsuranceModel {
    public static final String Male   = "male";
    public static final String Female = "female";

    private static final String INCORRECT = "incorrect";
    private static final String WORKED = "worked";
    private static final String EXPIRED = "expired";
    private static final String LOCKED = "locked";
    private static final String CREATED = "created";
    private static final String CONFIRMING = "confirming";

    public String id;
    public boolean isLocal;
    @SerializedName("variant_id")
    public long variantId;
    public String status;
    @SerializedName("number")
    public String number;
    @SerializedName("wrong_info")
    public String errorInfo;
    @SerializedName("start_date")
    public Date startDate;
    @SerializedName("end_date")
    public Date endDate;
    @SerializedName("insure_user_name")
    public String insureName;
    @SerializedName("insure_user_phone")
    public String insurePhone;
    @SerializedName("insure_user_number")
    public String insureNumber;
    @SerializedName("insured_user_name")
    public String insuredName;
    @SerializedName("insured_user_number")
    public String insuredNumber;
    @SerializedName("insured_user_gender")
    public String insuredGender;
    @SerializedName("insured_user_birthday")
    public Date insuredBirthday;
    public String address;

    public InsuranceModel(){}
    /**
     * Builds a local draft for a variant; id and status stay null until they are set.
     */
    public InsuranceModel(boolean local, long variantId) {
        this.isLocal = local;
        this.variantId = variantId;
    }

    /**
     * True for a local draft or for any record whose status is created; for example, isLocal false
     * with status "Created" still counts.
     */
    public boolean isUnpurchased(){
        return isLocal || isCreated();
    }

    /**
     * Flags a record that claims to come from the server yet has a null or empty id; local drafts
     * are never invalid.
     */
    public boolean isInvalid(){
        return !isLocal && TextUtils.isEmpty(id);
    }

    public boolean isIncorrect(){
        return INCORRECT.equalsIgnoreCase(status);
    }
    public boolean isWorked(){
        return WORKED.equalsIgnoreCase(status);
    }
    public boolean isExpired(){
        return EXPIRED.equalsIgnoreCase(status);
    }
    public boolean isLocked(){
        return LOCKED.equalsIgnoreCase(status);
    }
    public boolean isCreated(){
        return CREATED.equalsIgnoreCase(status);
    }
    public boolean isConfirming(){
        return CONFIRMING.equalsIgnoreCase(status);
    }

    /**
     * isMale and isFemale can both be false when insuredGender is null or some other string.
     */
    public boolean isMale(){
        return Male.equalsIgnoreCase(insuredGender);
    }

    public boolean isFemale(){
        return Female.equalsIgnoreCase(insuredGender);
    }
}
