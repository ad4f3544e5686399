package com.belvolor.common.core;

public final class Constants {

    public static final class Http {
        /** The back-end's default address; the host-name setting replaces it. */
        public static final String HOST_NAME = "http://localhost:3000";
    }

    public static final class System {
        /** This is the customer edition: lawyer accounts are refused at log in. */
        public static final boolean LAWYER_VERSION = false;
    }
}
