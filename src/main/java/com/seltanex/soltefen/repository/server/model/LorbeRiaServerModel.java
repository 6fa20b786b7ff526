/*
 * One page of map moments with a nullable next flag and a next_since string, plus a toString that
 * prints all three.
 */
package com.seltanex.soltefen.repository.server.model;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

public class LorbeRiaServerModel {

    public List<MapMoment> moments;
    public Boolean next;
    public String next_since;

    @NonNull
    @Override
    public String toString() {
        return "LorbeRiaServerModel{" +
                "moments=" + moments +
                ", next=" + next +
                ", next_since='" + next_since + '\'' +
                '}';
    }
}
