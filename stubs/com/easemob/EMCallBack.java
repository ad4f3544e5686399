// Stand-in for the Easemob chat SDK (not the real SDK): written from this app's calls.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
