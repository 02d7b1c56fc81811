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
 * from android.location.Geocoder when one is wanted and found (else from the nearest district
 * centre it knows, as AMap's own address lookup would). Without any known location it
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

    /** Stops locating and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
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
        if (option.needAddress && location.getProvince() == null) {
            nearestDistrict(location);
        }
        return location;
    }

    /**
     * The districts this stand-in can name (those of the app's area picker), by the centre of
     * each: province, city, district, latitude, longitude.
     */
    private static final Object[][] DISTRICTS = {
            {"北京市", "北京市", "东城区", 39.9288, 116.4164}, {"北京市", "北京市", "西城区", 39.9123, 116.3660},
            {"北京市", "北京市", "朝阳区", 39.9215, 116.4431}, {"北京市", "北京市", "海淀区", 39.9599, 116.2981},
            {"上海市", "上海市", "黄浦区", 31.2316, 121.4846}, {"上海市", "上海市", "徐汇区", 31.1885, 121.4365},
            {"上海市", "上海市", "浦东新区", 31.2214, 121.5446}, {"广东省", "广州市", "天河区", 23.1247, 113.3612},
            {"广东省", "广州市", "越秀区", 23.1289, 113.2668}, {"广东省", "广州市", "海珠区", 23.0839, 113.3172},
            {"广东省", "深圳市", "福田区", 22.5410, 114.0555}, {"广东省", "深圳市", "南山区", 22.5330, 113.9304},
            {"广东省", "深圳市", "罗湖区", 22.5482, 114.1315}, {"浙江省", "杭州市", "上城区", 30.2424, 120.1693},
            {"浙江省", "杭州市", "西湖区", 30.2595, 120.1300}, {"浙江省", "杭州市", "滨江区", 30.2083, 120.2118},
            {"浙江省", "宁波市", "海曙区", 29.8596, 121.5509}, {"浙江省", "宁波市", "江北区", 29.8869, 121.5551},
            {"四川省", "成都市", "锦江区", 30.6572, 104.0834}, {"四川省", "成都市", "武侯区", 30.6421, 104.0432},
            {"四川省", "成都市", "青羊区", 30.6742, 104.0621}};

    /** Names the province, city and district of the nearest centre within 50 km of the fix, if any. */
    private static void nearestDistrict(AMapLocation location) {
        Object[] nearest = null;
        float best = 50000f;
        float[] distance = new float[1];
        for (Object[] d : DISTRICTS) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), (Double) d[3], (Double) d[4], distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = d;
            }
        }
        if (nearest != null) {
            location.setProvince((String) nearest[0]);
            location.setCity((String) nearest[1]);
            location.setDistrict((String) nearest[2]);
        }
    }
}
