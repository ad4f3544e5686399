// Stand-in for the Easemob chat SDK (not the real SDK).
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    void onDisConnected(String errorString);

    void onConnecting(String progress);

    void onReConnected();

    void onReConnecting();
}
