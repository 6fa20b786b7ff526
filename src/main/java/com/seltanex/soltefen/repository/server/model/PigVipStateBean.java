/*
 * Answers VipStateBean's baby queries from three UserRelation lists (binded, unbinded and all),
 * turning each entry into a Baby through getBaby. The count and by-position methods treat a null
 * list as empty, returning 0 or null instead of throwing for positions past the end. The list
 * getters build their Baby lists on the first call and keep them in inherited fields, so later
 * calls return the same list object.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import java.util.ArrayList;
import java.util.List;

public class PigVipStateBean extends VipStateBean {
    public List<UserRelation> binded;
    public List<UserRelation> unbinded;
    public List<UserRelation> all;

    @Override
    public boolean positionLessBindedCount(int position) {
        // Callers must pass a non-negative position because only the upper bound is tested. For
        // example, with three binded entries, positions 0 to 2 give true and 3 gives false.
        return binded != null && position < binded.size();
    }

    @Override
    public Baby getBindedBabyByPosition(int position) {
        return positionLessBindedCount(position) ? binded.get(position).getBaby() : null;
    }

    @Override
    public int getBindedCount() {
        return binded != null ? binded.size() : 0;
    }

    @Override
    public List<Baby> getBindedBabies() {
        // The Baby list is built only while bindedBabies is null. After that this method returns
        // it unchanged, so it mirrors binded as it stood when the list was built.
        if (bindedBabies == null) {
            bindedBabies = new ArrayList<>();
            if (binded != null) {
                for (IMember b : binded) {
                    bindedBabies.add(b.getBaby());
                }
            }
        }
        return bindedBabies;
    }

    @Override
    public List<Baby> getAllBabies() {
        if (allBabies == null) {
            allBabies = new ArrayList<>();
            if (all != null) {
                for (IMember b : all) {
                    allBabies.add(b.getBaby());
                }
            }
        }
        return allBabies;
    }

    @Override
    public Baby getAllBabyByPosition(int position) {
        return all != null && position < all.size() ? all.get(position).getBaby() : null;
    }

    @Override
    public int getAllCount() {
        return all != null ? all.size() : 0;
    }

    @Override
    public List<Baby> getUnbindedBabies() {
        if (unbindedBabies == null) {
            unbindedBabies = new ArrayList<>();
            if (unbinded != null) {
                for (IMember b : unbinded) {
                    unbindedBabies.add(b.getBaby());
                }
            }
        }
        return unbindedBabies;
    }

    @Override
    public Baby getUnbindedBabyByPosition(int position) {
        return unbinded != null && position < unbinded.size() ? unbinded.get(position).getBaby() : null;
    }

    @Override
    public boolean isUnbindedNull() {
        // Separates a missing unbinded list from an empty one, which isUnbindedEmpty treats alike.
        return unbinded == null;
    }

    @Override
    public int getUnbindedCount() {
        return unbinded != null ? unbinded.size() : 0;
    }

    @Override
    public boolean isUnbindedEmpty() {
        return unbinded == null || unbinded.isEmpty();
    }

    @Override
    public List getBinded() {
        return binded;
    }
}
