package com.belvolor.common.core;

/** A payment as the server records it. */
public class Payment {
    private String amount, reason, reason_id;
}
