/*
 * Sends the permission chosen in a RelationPermissionSettingActivity to the server for that
 * screen's relation. On success it posts the returned relation on the default EventBus as a
 * MemberUpdateEvent. Relation info and permission are read through the activity's static
 * accessors, so the activity's relationInfo must already be set when onNext fires.
 */
package com.seltanex.soltefen.views.im.permission;

import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import eventbus.EventBus;

import app.member3.MemberUpdateEvent;

import app.network.ServerCallback;

import app.support.SimpleSubscriber;

public class PermissionChangeSubscriber extends SimpleSubscriber {

    public final RelationPermissionSettingActivity activity;

    public PermissionChangeSubscriber(RelationPermissionSettingActivity activity) {
        this.activity = activity;
    }

    public void updatePermission(Boolean flag) {
        // When the relation starts from the current user, the first member id is sent as null;
        // otherwise that member's id is sent.
        FamilyServerFactory.updateFamilyRelation(RelationPermissionSettingActivity.getRelationInfo(activity).fromMember.isMyself()? null : RelationPermissionSettingActivity.getRelationInfo(activity).fromMember.getMId(),
                RelationPermissionSettingActivity.getRelationInfo(activity).toMember.getMId(),
                RelationPermissionSettingActivity.getPermission(activity),
                new ServerCallback<UserRelation>() {
                    @Override
                    public void onSuccess(int tag, UserRelation obj) {
                        // Listeners on the bus receive the server's updated relation, not the
                        // local choice.
                        EventBus.getDefault().post(new MemberUpdateEvent(obj));
                    }

                    @Override
                    public void onError(int tag, ServerError error) {
                    }
                });
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to Boolean, so an item of any other type throws
        // ClassCastException.
        updatePermission((Boolean)o);
    }
}
