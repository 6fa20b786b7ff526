/*
 * Holds a teacher alongside the relationship data inherited from RelationshipModel.
 */
package com.seltanex.soltefen.models;

public class SchoolRelations extends RelationshipModel
{
    public Teacher teacher;
}
