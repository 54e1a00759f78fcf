/*
 * start checks the fine location permission. When it is missing, the host activity must pass its
 * permission result to onRequestPermissionsResult, which acts only on request code 7401. GPS is
 * tried before network. With onlyOnce, a last known fix ends the call with no updates registered;
 * otherwise the listener removes itself after its first fix.
 */
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for the AirLocation library (not served here), written on Android's LocationManager:
 * asks for the fine location permission if needed, then reports the last known fix and each new
 * one from the GPS (or else the network) provider, or a failure.
 */
public class AirLocation {

    private static final int REQUEST_LOCATION_PERMISSION = 7401;

    public enum LocationFailedEnum {
        LOCATION_PERMISSION_NOT_GRANTED,
        LOCATION_PROVIDER_UNAVAILABLE
    }

    public interface Callback {
        void onSuccess(ArrayList<Location> locations);

        void onFailure(LocationFailedEnum locationFailedEnum);
    }

    private final Activity activity;
    private final Callback callback;
    private final boolean onlyOnce;
    private final long intervalMillis;
    private final String permissionRationale;
    private LocationManager locationManager;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (onlyOnce) {
                locationManager.removeUpdates(this);
            }
            deliver(location);
        }
    };

    public AirLocation(Activity activity, Callback callback, boolean onlyOnce, long intervalMillis,
                       String permissionRationale) {
        this.activity = activity;
        this.callback = callback;
        this.onlyOnce = onlyOnce;
        this.intervalMillis = intervalMillis;
        this.permissionRationale = permissionRationale;
    }

    public void start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            Toast.makeText(activity, permissionRationale, Toast.LENGTH_LONG).show();
            callback.onFailure(LocationFailedEnum.LOCATION_PERMISSION_NOT_GRANTED);
        }
    }

    /**
     * This stand-in opens no screen of its own, so no result comes back to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @SuppressWarnings("MissingPermission")
    private void requestLocation() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        for (String candidate : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(candidate) && locationManager.isProviderEnabled(candidate)) {
                provider = candidate;
                break;
            }
        }
        if (provider == null) {
            callback.onFailure(LocationFailedEnum.LOCATION_PROVIDER_UNAVAILABLE);
            return;
        }
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
            if (onlyOnce) {
                return;
            }
        }
        locationManager.requestLocationUpdates(provider, intervalMillis, 0f, listener, Looper.getMainLooper());
    }

    private void deliver(Location location) {
        ArrayList<Location> locations = new ArrayList<>();
        locations.add(location);
        callback.onSuccess(locations);
    }
}
