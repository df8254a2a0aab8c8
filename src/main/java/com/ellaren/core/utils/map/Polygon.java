/*
 * A mutable holder for one lng/lat pair of doubles, whose setters return the same object so calls
 * can be chained.
 */
package com.ellaren.core.utils.map;

public class Polygon {
    private double lng;
    private double lat;

    public Polygon(){
    }

    public Polygon(double lng, Double lat){
        // The lat parameter is a boxed Double, so passing null throws NullPointerException when it
        // is unboxed into the field.
        this.lat = lat;
        this.lng =lng;
    }

    public double getLat() {
        return lat;
    }

    public Polygon setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public Polygon setLng(double lng) {
        this.lng = lng;
        return this;
    }
}
