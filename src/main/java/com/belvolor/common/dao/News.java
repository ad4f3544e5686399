/*
 * Plain bean for one NEWS row. Every field is nullable and has a getter and a setter, which
 * NewsDao uses to move values between the entity and the table. id is the local table key; the
 * other fields are kept as text, created_at included, without parsing.
 */
package com.belvolor.common.dao;

/**
 * Entity mapped to table NEWS. One news item as /news/index2.json returns it.
 */
public class News {

    private Long id;
    private String oid, title, summary, pic_url, created_at;

    public News() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
