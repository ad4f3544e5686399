// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
