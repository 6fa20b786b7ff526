/*
 * Holds a list of teacher invitations, each pairing an id with a Teacher.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.Teacher;

import java.util.List;

public class TeacherInvitationAcceptBean {

    public List<TeacherInvitationItem> list;

    public class TeacherInvitationItem {
        public long id;
        public Teacher teacher;
    }
}
