package com.belvolor.common.core;

import java.io.Serializable;
import java.util.List;

/** A question as the server takes and returns it; group_id names the chat group it made. */
public class Question implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name, group_id;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getGroupId() {
        return group_id;
    }
}
