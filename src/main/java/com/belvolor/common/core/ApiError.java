package com.belvolor.common.core;

/** The server's error body {"error": "..."}. */
public class ApiError {
    private String error;

    public String getError() {
        return error;
    }
}
