/*
 * Plain bean for one QUESTIONS row, read and written by QuestionsDao through its getters and
 * setters. id is the local table key and stays null until QuestionsDao stores the rowid after an
 * insert. All other fields are nullable strings stored unparsed, including the two timestamps and
 * tag_list, which stays a single text value.
 */
package com.belvolor.common.dao;

/**
 * Entity mapped to table QUESTIONS. A closed question as /questions/applist.json returns it, cached for the closed-questions list.
 */
public class Questions {

    private Long id;
    /**
     * No field is required; a null value is stored as SQL NULL.
     */
    private String oid, name, created_at, updated_at, tag_list, em_group_id;

    public Questions() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getTag_list() {
        return tag_list;
    }

    public void setTag_list(String tag_list) {
        this.tag_list = tag_list;
    }

    public String getEm_group_id() {
        return em_group_id;
    }

    public void setEm_group_id(String em_group_id) {
        this.em_group_id = em_group_id;
    }
}
