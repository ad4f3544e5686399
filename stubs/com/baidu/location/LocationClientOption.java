// Stand-in for the Baidu location SDK (not the real SDK): the device's own location service.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String addrType, coorType;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
