// Stand-in for the Baidu location SDK (not the real SDK): the device's own location service.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
