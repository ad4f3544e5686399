/*
 * Immutable event holding one city string, fixed in the constructor.
 */
package com.belvolor.common.events;

public class LocationCityEvent {
    private final String city;

    public LocationCityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
