// Stand-in for the Baidu location SDK (not the real SDK): the device's own location service.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/** On start it reports the device's last known network location with its province from Geocoder. */
public class LocationClient {
    private static Geocoder geocoder;
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is only stored and nothing reads it, so scan span and GPS settings have no effect
     * here, unlike in the Baidu SDK.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation result = new BDLocation(BDLocation.TypeNone, null);
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                List<Address> addresses = geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result = new BDLocation(BDLocation.TypeNetWorkLocation, addresses.get(0).getAdminArea());
                }
            }
        } catch (Exception e) {
            result = new BDLocation(BDLocation.TypeNone, null);
        }
        // Listeners are called once, synchronously, inside start; the Baidu SDK calls back later
        // from its service.
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            if (!started) {
                break;
            }
            listener.onReceiveLocation(result);
        }
    }

    /** The device's geocoder, one for the application. */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
        return geocoder;
    }

    public void stop() {
        started = false;
    }
}
