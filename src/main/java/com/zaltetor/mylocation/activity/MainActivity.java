/*
 * Shows the device's current fix as latitude, longitude, accuracy and address, centres a map on
 * it, and offers copy, share, save and saved-list actions alongside banner and interstitial ads.
 * onResume checks fine-location permission, then the location settings. On success, fused updates
 * start; their callback stores lastLocation and calls updateLocationUi, which fills the views,
 * queues an address lookup on a background thread and moves the camera once the map is ready.
 * onPause removes the updates. pendingAction and a stored open counter decide what follows when an
 * interstitial closes.
 */
package com.zaltetor.mylocation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.location.data.AppUtils;
import app.location.data.Prefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zaltetor.mylocation.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.a_2, app.location.data.LocationCallback {
    private static final String TAG = MainActivity.class.getSimpleName();
    private ImageView menuButton;
    private TextView latitudeView;
    private TextView longitudeView;
    private TextView accuracyView;
    private TextView addressView;
    private ProgressBar progressBar;

    /**
     * Copied from each fix. hasLocation treats the starting value 0 as no fix yet.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private int accuracy = 0;
    private String address = "";
    /**
     * Created with the activity and shut down in onDestroy, after which it accepts no new lookups.
     */
    private final ExecutorService geocoderExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by the save and saved-list taps and read in onAdClosed to finish whichever action the
     * interstitial interrupted. It stays empty until either is tapped.
     */
    private String pendingAction="";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private AppUtils helper;
    private InterstitialAd interstitialAd;

    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private LocationCallback locationCallback;
    /**
     * Most recent fix. Null means there is nothing to display, and updateLocationUi then clears
     * the text views. It is saved and restored across recreation under the key location.
     */
    private Location lastLocation;

    private GoogleMap map;
    private boolean mapReady;

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void initLocationCallback() {
        // Each batch of results replaces lastLocation with its newest fix and redraws.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                lastLocation = result.getLastLocation();
                updateLocationUi();
            }
        };
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for updates every 10 s but accepts them as often as every 5 s, at high accuracy.
        // buildSettingsRequest wraps this request, so it has to exist first.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private Animation createRepeatingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    private String getCurrentTimestamp() {
        String timeStamp = "";
        try {
            Calendar calender = Calendar.getInstance(TimeZone.getDefault());
            // The pattern gives day, short month name, four-digit year and 12-hour time with an
            // am/pm marker in the default locale. Any failure returns an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy h:mm a");
            timeStamp = simpleDateFormat.format(calender.getTime());
        } catch (Exception e) {
        }
        return timeStamp;
    }

    private int getInterstitialCount() {
        // Kept in the MyPref file and zero until the saved list is first opened; openLocationList
        // writes it.
        return preferences.getInt("interstitial_count", 0);
    }

    private void initMobileAds() {
        MobileAds.initialize(this);
    }

    private void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // One ad is loaded up front. After each close the next one is loaded and the action in
        // pendingAction is finished: a saved toast, or opening the list with the current count.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (pendingAction.equals("save")) {
                    helper.showToast(MainActivity.this, getString(R.string.location_saved), Toast.LENGTH_LONG);
                } else if (pendingAction.equals("location_list")) {
                    openLocationList(getInterstitialCount());
                }
            }
        });
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private boolean hasLocation() {
        // Shows the no-location toast itself when returning false, so callers only need to skip
        // their action.
        if (latitude != 0) {
            return true;
        } else {
            helper.showToast(this, getString(R.string.no_loc_available), Toast.LENGTH_SHORT);
            return false;
        }
    }

    private boolean isMapReady() {
        return map != null && mapReady;
    }

    private void clearLocationDisplay() {
        lastLocation = null;
        latitudeView.setText("");
        longitudeView.setText("");
        accuracyView.setText("");
        addressView.setText("");
    }

    private void showLocationSavedHint() {
        SharedPreferences sharedpreferences = getSharedPreferences("myPreference", MODE_PRIVATE);
        // The flag in the myPreference file defaults to true and is set to false after the first
        // toast, so the hint appears once even though every fix calls this.
        boolean saveIconHasNotClicked = sharedpreferences.getBoolean("showLocSnackShowed", true);
        if (saveIconHasNotClicked) {
            helper.showToast(this, getString(R.string.Just_press_save_loc), Toast.LENGTH_LONG);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("showLocSnackShowed", false);
            editor.commit();
        }
    }

    private void checkLocationSettings() {
        Task<LocationSettingsResponse> locationSettingsResponseTask =
                settingsClient.checkLocationSettings(settingsRequest);

        // On success, updates are requested on the calling thread's looper and the UI is redrawn.
        // Requesting again on each resume is matched by the removal in onPause.
        locationSettingsResponseTask.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i(TAG, "All location settings are satisfied.");
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                updateLocationUi();
            }
        });

        locationSettingsResponseTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    // The user can change the settings, so the system dialog is launched with
                    // request code 1, which onActivityResult handles.
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                "location settings ");
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(MainActivity.this, 1);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    // No dialog can fix this case, so only a log line and a toast are shown.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e(TAG, errorMessage);
                        Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
                // Runs for every failure code, redrawing from the previous lastLocation or
                // clearing the views when it is null.
                updateLocationUi();
            }
        });
    }

    private void stopLocationUpdates() {
        // The completion result is ignored. onResume restarts updates through
        // checkLocationSettings.
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    private void updateLocationUi() {
        // Each non-null fix hides the progress bar, updates the cached fields and views, queues an
        // address lookup, recentres the map and may show the one-time hint. A null fix empties the
        // views instead.
        if (lastLocation != null) {
            progressBar.setVisibility(View.GONE);
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            accuracy = (int) lastLocation.getAccuracy();
            latitudeView.setText(helper.formatLatitude(latitude));
            longitudeView.setText(helper.formatLongitude(longitude));
            accuracyView.setText(helper.formatAccuracy(String.valueOf(accuracy), this));
            // The geocoder lookup runs on the geocoder thread, one fix after another, and the
            // address is shown when it comes back.
            final double lookupLatitude = latitude;
            final double lookupLongitude = longitude;
            // The runnable captures copies of this fix's coordinates, so a later fix cannot change
            // which point it resolves. The address field is written back only on the UI thread.
            geocoderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final String found = getAddressFromLocation(lookupLatitude, lookupLongitude);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            address = found;
                            addressView.setText(address);
                        }
                    });
                }
            });
            // Built from every fix but applied only once onMapReady has set map and mapReady.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                    lastLocation.getLongitude()), 18.0F);
            if (isMapReady()) {
                // Covers the case where onMapReady lacked permission and left the my-location
                // layer off.
                if (!map.isMyLocationEnabled()) {
                    map.setMyLocationEnabled(true);
                }
                map.moveCamera(center);
            }
            showLocationSavedHint();
        } else {
            clearLocationDisplay();
        }
    }

    private String getAddressFromLocation(double latitude, double longitude) {
        // Geocoder lookups block, so this runs only on the executor thread. It asks for at most
        // one result.
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                int lastLineIndex = address.getMaxAddressLineIndex();
                for (int i = 0; i <= lastLineIndex; i++) {
                    if (i == lastLineIndex)
                        sb.append(address.getAddressLine(i));
                    else
                        sb.append(address.getAddressLine(i)).append(", ");
                }
                if (sb.length() == 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
                    sb.append(address.getAddressLine(0));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    private void initViews(Bundle savedInstanceState) {
        // Order matters: helper, preferences and the text views must exist before restoreState,
        // because it may call updateLocationUi. locationRequest must also be created before
        // buildSettingsRequest.
        initMobileAds();
        helper = AppUtils.getInstance();
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        latitudeView = findViewById(R.id.tvLat);
        longitudeView = findViewById(R.id.tvLon);
        accuracyView = findViewById(R.id.tvAccuracy);
        addressView = findViewById(R.id.tvAddress);
        progressBar = findViewById(R.id.progressBar);
        menuButton = findViewById(R.id.ivOpenMenuOption);
        findViewById(R.id.llCopyLoc).setOnClickListener(this);
        findViewById(R.id.llShareLoc).setOnClickListener(this);
        findViewById(R.id.llSaveLoc).setOnClickListener(this);
        findViewById(R.id.llSavedLoc).setOnClickListener(this);
        findViewById(R.id.ivCloseMenuOption).setOnClickListener(this);
        menuButton.setOnClickListener(this);
        loadBannerAd();
        loadInterstitialAd();
        restoreState(savedInstanceState);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        initLocationCallback();
        createLocationRequest();
        buildSettingsRequest();
        initMap();
        Prefs prefs = Prefs.getInstance(MainActivity.this);
        // The menu button loops the anim resource without end, and Prefs records that the
        // animation was set.
        Animation anim = createRepeatingAnimation();
        menuButton.startAnimation(anim);
        prefs.setMenuOptionAnim(true);
    }

    private void setOptionsMenuVisible(boolean isVisible) {
        // The options panel and its close button always share visibility.
        findViewById(R.id.llOptions).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.ivCloseMenuOption).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Only a recreated activity has a bundle. The key may hold null if no fix existed when it
        // was saved, which makes the redraw clear the views.
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("location")) {
                lastLocation = savedInstanceState.getParcelable("location");
            }
            updateLocationUi();
        }
    }

    private void saveInterstitialCount(int count) {
        editor.putInt("interstitial_count", count);
        editor.commit();
    }

    private void openLocationList(int count) {
        startActivity(new Intent(this, LocationList.class));
        saveInterstitialCount(count + 1);
    }

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.a(true);
        map.b(true);
        // mapReady together with a non-null map gates camera moves in updateLocationUi.
        mapReady = true;
        // map.setMyLocationEnabled(true) is only called once fine location is granted, either here
        // or later in updateLocationUi.
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPermissionGranted() {
        // Requests fine location with code 101. The answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                101);
    }

    @Override
    public app.location.model.Location getLocation() {
        // Takes a snapshot of the cached fields as strings plus the current timestamp. The address
        // can still belong to an earlier fix while a lookup is queued.
        app.location.model.Location location = new app.location.model.Location();
        location.setLatitude(String.valueOf(latitude));
        location.setLongitude(String.valueOf(longitude));
        location.setAddress(address);
        location.setAccuracy(String.valueOf(accuracy));
        location.setDate(getCurrentTimestamp());
        return location;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the settings resolution from checkLocationSettings. On OK nothing starts here,
        // because onResume follows, checks the settings again and requests updates.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.i(TAG, "User agreed to make required location settings changes.");
                    break;
                case Activity.RESULT_CANCELED:
                    Log.i(TAG, "User chose not to make required location settings changes.");
                    updateLocationUi();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Prefs prefs = Prefs.getInstance(this);
        // The rate dialog needs three things: the progress bar hidden (updateLocationUi hides it
        // on the first fix), no rating yet, and an open count divisible by 10, so counts 0, 10 and
        // 20 qualify. Otherwise back just finishes.
        if (progressBar.getVisibility() != View.VISIBLE && !prefs.isRatingDone() && prefs.getOpenCount() % 10 == 0) {
            helper.showRateDialog(this, true);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOpenMenuOption:
                setOptionsMenuVisible(true);
                break;
            case R.id.ivCloseMenuOption:
                setOptionsMenuVisible(false);
                break;
            case R.id.llCopyLoc:
                if (hasLocation()) {
                    setOptionsMenuVisible(false);
                    String text = helper.buildShareText(this, getLocation());
                    // Devices below Honeycomb only have the text-based clipboard; newer ones get a
                    // labelled ClipData.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(getResources().getString(R.string.data_copied), text);
                        clipboard.setPrimaryClip(clip);
                    }
                    helper.showToast(this, getResources().getString(R.string.data_copied), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.llShareLoc:
                if (hasLocation()) {
                    setOptionsMenuVisible(false);
                    helper.shareText(this, getString(R.string.app_name), helper.buildShareText(this, getLocation()));
                }
                break;
            case R.id.llSaveLoc:
                // Recorded before the dialog so that, if onLocationSaved shows the interstitial,
                // closing it produces the saved toast.
                pendingAction = "save";
                if (hasLocation()) {
                    setOptionsMenuVisible(false);
                    helper.showNameLocationDialog(this, address, latitude, longitude);
                }
                break;
            case R.id.llSavedLoc:
                pendingAction = "location_list";
                setOptionsMenuVisible(false);
                int interstitialCount = getInterstitialCount();
                // The ad shows only on positive multiples of 5. With count 4 the list opens and 5
                // is stored; on the next tap, count 5 shows a loaded ad, and its close opens the
                // list and stores 6. An ad that is not loaded never blocks opening.
                if (interstitialAd != null && interstitialAd.isLoaded() && interstitialCount > 0 && interstitialCount % 5 == 0) {
                    interstitialAd.show();
                } else {
                    openLocationList(interstitialCount);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        Prefs prefs = Prefs.getInstance(this);
        // The open count grows once per destroyed activity and feeds the divisible-by-10 check in
        // onBackPressed.
        prefs.setOpenCount(prefs.getOpenCount() + 1);
        // Lookups already queued may still finish and post to the UI; new ones are rejected after
        // this.
        geocoderExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.moreApp:
                helper.openDeveloperPage(this);
                break;
            case R.id.aboutUs:
                // Failures from the about dialog are swallowed, so the menu tap then does nothing.
                try {
                    helper.showAboutDialog(this);
                } catch (Exception e) {
                }
                break;
            case R.id.disclaimer:
                helper.showDisclaimerDialog(this);
                break;
            case R.id.rateUs:
                helper.showRateDialog(this, false);
                break;
            case R.id.shareApp:
                String subject = getResources().getString(R.string.share_subject);
                String text = getResources().getString(R.string.share_text) + " https://link.example/app";
                helper.shareText(this, subject, text);
                break;
        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop whenever the screen leaves the foreground; onResume starts them again.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == 101) {
            // An empty result means the request was interrupted, not denied, so nothing else
            // happens. A grant goes straight to the settings check, and a denial reopens the
            // permission dialog.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                helper.showPermissionDialog(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission the helper dialog is shown, which can lead to onPermissionGranted.
        // The redraw runs either way, from the restored or last fix.
        if (hasLocationPermission()) {
            checkLocationSettings();
        } else {
            helper.showPermissionDialog(this);
        }
        updateLocationUi();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored even when null; restoreState finds the key and then gets null back.
        bundle.putParcelable("location", lastLocation);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onLocationSaved() {
        // With a loaded ad, the saved toast waits for onAdClosed, which sees pendingAction save.
        // Otherwise the toast is shown at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            helper.showToast(this, getString(R.string.location_saved), Toast.LENGTH_LONG);
        }
    }
}
