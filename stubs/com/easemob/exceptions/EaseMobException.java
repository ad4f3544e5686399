// Stand-in for the Easemob chat SDK (not the real SDK): written from this app's calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
