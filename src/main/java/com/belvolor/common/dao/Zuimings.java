package com.belvolor.common.dao;

/**
 * Entity mapped to table ZUIMINGS. A charge name of the case-cause lookup.
 */
public class Zuimings {

    private Long id;
    private String code, name;

    public Zuimings() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
