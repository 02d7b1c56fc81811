// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (location service; no registry serves it).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Reports the device's last known location from android.location.LocationManager (the newest
 * one, or the GPS one first if the option asks for GPS first) to the listener on the main thread, with the address parts
 * from android.location.Geocoder when one is wanted and found. Without any known location it
 * reports error code 13, without permission code 12. Unless the option asks for a single fix it
 * repeats every interval until stopLocation().
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locateOnce();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation locateOnce() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (manager != null) {
                String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER};
                for (String provider : providers) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last == null) {
                        continue;
                    }
                    if (best == null || (!option.gpsFirst && last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(e instanceof SecurityException
                    ? AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION : AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failed;
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    location.setDistrict(address.getSubLocality());
                }
            } catch (Exception e) {
                // No address: the fix is reported with coordinates only.
            }
        }
        return location;
    }
}
