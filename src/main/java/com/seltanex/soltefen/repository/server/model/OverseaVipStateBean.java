/*
 * Supplies the VipStateBean counts and baby lists from three RelationshipModel lists, all, binded
 * and unbinded, taking the baby from each model. Null lists count as zero and give empty baby
 * lists and null position lookups. The baby lists are built on first request into inherited cache
 * fields and then reused.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;

import java.util.ArrayList;
import java.util.List;

public class OverseaVipStateBean extends VipStateBean{
    public List<RelationshipModel> all;
    public List<RelationshipModel> binded;
    public List<RelationshipModel> unbinded;

    @Override
    public boolean isUnbindedEmpty(){
        return unbinded == null || unbinded.isEmpty();
    }

    @Override
    public boolean isUnbindedNull(){
        return unbinded == null;
    }

    @Override
    public int getAllCount(){
        return all != null? all.size() : 0;
    }

    @Override
    public int getBindedCount(){
        return binded != null? binded.size() : 0;
    }

    @Override
    public int getUnbindedCount(){
        return unbinded != null? unbinded.size() : 0;
    }

    @Override
    public List<Baby> getAllBabies() {
        // Built once, so later changes to all are not reflected. A null all gives an empty list,
        // not null, and a model whose baby is null adds a null entry.
        if(allBabies == null){
            allBabies = new ArrayList<>();
            if(all != null){
                for(RelationshipModel model : all){
                    allBabies.add(model.baby);
                }
            }
        }
        return allBabies;
    }

    @Override
    public List<Baby> getBindedBabies() {
        if(bindedBabies == null){
            bindedBabies = new ArrayList<>();
            if(binded != null){
                for(RelationshipModel model : binded){
                    bindedBabies.add(model.baby);
                }
            }
        }
        return bindedBabies;
    }

    @Override
    public List<Baby> getUnbindedBabies() {
        if(unbindedBabies == null){
            unbindedBabies = new ArrayList<>();
            if(unbinded != null){
                for(RelationshipModel model : unbinded){
                    unbindedBabies.add(model.baby);
                }
            }
        }
        return unbindedBabies;
    }

    @Override
    public Baby getAllBabyByPosition(int position){
        // Positions at or past the end give null; for a list of 3, position 3 returns null.
        if(all != null && position < all.size()){
            return all.get(position).baby;
        }
        return null;
    }

    @Override
    public Baby getBindedBabyByPosition(int position){
        // Uses positionLessBindedCount() for the bounds check.
        if(positionLessBindedCount(position)){
            return binded.get(position).baby;
        }
        return null;
    }

    @Override
    public Baby getUnbindedBabyByPosition(int position){
        if(unbinded != null && position < unbinded.size()){
            return unbinded.get(position).baby;
        }
        return null;
    }

    @Override
    public boolean positionLessBindedCount(int position){
        return binded != null && position < binded.size();
    }

    @Override
    public List getBinded(){
        return binded;
    }
}
