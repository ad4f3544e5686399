// Stand-in for the Baidu location SDK (not the real SDK): the device's own location service.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeNetWorkLocation = 161;
    private final int locType;
    private final String province;

    public BDLocation(int locType, String province) {
        this.locType = locType;
        this.province = province;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }
}
