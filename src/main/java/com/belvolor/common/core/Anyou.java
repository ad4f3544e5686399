package com.belvolor.common.core;

/** A case cause: its code and its text. */
public class Anyou {
    private String code, content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
