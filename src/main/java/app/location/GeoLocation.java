/*
 * Holds one process-wide pair of coordinates that starts unset and is filled in through the
 * setters. Callers check hasLocation or isValid before using the values, because both read as
 * UNSET_VALUE until they are set.
 */
package app.location;

public class GeoLocation {
    private static GeoLocation instance;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so a real
     * coordinate of 0.0 still counts as set.
     */
    public static final double UNSET_VALUE = Double.MIN_VALUE;

    private double latitude = UNSET_VALUE;
    private double longitude = UNSET_VALUE;


    /**
     * Creates the shared instance lazily on the first call, and checks for null a second time
     * inside the lock.
     */
    public static GeoLocation getInstance() {
        if (instance == null) {
            synchronized (GeoLocation.class) {
                if (instance == null) {
                    instance = new GeoLocation();
                }
            }
        }
        return instance;
    }

    public static boolean isValid(double latitude, double longitude) {
        return latitude != UNSET_VALUE && longitude != UNSET_VALUE;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Both coordinates must differ from UNSET_VALUE; a latitude set on its own still reports
     * false.
     */
    public boolean hasLocation() {
        return longitude != UNSET_VALUE && latitude != UNSET_VALUE;
    }

    /**
     * can reset to {@link GeoLocation#UNSET_VALUE}
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * can reset to {@link GeoLocation#UNSET_VALUE}
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
