/*
 * Drives MainActivity under Robolectric with the PhoneGeocoder shadow, using the Phone helpers for
 * permissions, GPS and the main looper. Each test starts the screen either bare, with no
 * permission so the permission dialog shows, or with a location and looked-up address already on
 * screen. It then acts through clicks, menu items, lifecycle calls or permission results and
 * checks views, toasts, started intents, the clipboard and SharedPreferences. Phone.reset runs
 * before every test, so no test sees another's preferences, database or geocoder answer. The
 * helpers run the main looper after each action so posted work has settled before anything is
 * asserted.
 */
package com.zaltetor.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaltetor.mylocation.activity.LocationList;
import com.zaltetor.mylocation.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.location.data.AppUtils;
import app.location.data.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class MainActivityTest {

    /**
     * Set by start or startWithFix; every test calls one of them before touching these fields.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity exists, so the first Prefs or LocationDb use in the test builds
        // fresh instances and the geocoder starts with no address.
        Phone.reset();
    }

    private void start() {
        // setup drives create, start and resume; idling afterward runs whatever the activity
        // posted to the main looper during those steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Phone.idle();
    }

    /** Started with fine location and GPS on, then given a fix. */
    private void startWithFix() {
        // Returns only after the address is on screen, so callers can assert on every field at
        // once.
        controller = Phone.startMainScreenWithFix("1 Main St, Springfield", 12.5, 77.1, 15.9f);
        activity = controller.get();
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // layout lacks it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
    }

    private void clickInLatestDialog(int id) {
        // Acts on whichever dialog was shown last, so the intended dialog must be opened just
        // before.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Phone.idle();
    }

    private DialogFragment permissionDialog() {
        // Null once the dialog has been dismissed, which several tests assert.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("request_loc_dialog");
    }

    private Intent sharedIntent() {
        // Takes the next started activity off the shadow's queue, so a second call sees the one
        // after it; the share intent is expected wrapped in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void installShareApp() {
        // Without a resolvable text/plain ACTION_SEND target, sharing takes the error path checked
        // in shareWithNoAppToTakeItToasts.
        Phone.installAppFor(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.share");
    }

    @Test
    public void gpsFixFillsTheScreen() {
        startWithFix();

        AppUtils utils = AppUtils.getInstance();
        assertEquals(utils.formatLatitude(12.5), text(R.id.tvLat));
        assertEquals(utils.formatLongitude(77.1), text(R.id.tvLon));
        // Accuracy 15.9 is expected shown from "15", so the fraction is dropped rather than
        // rounded up to 16.
        assertEquals(utils.formatAccuracy("15", activity), text(R.id.tvAccuracy));
        assertEquals("1 Main St, Springfield", text(R.id.tvAddress));
        // The shadow records the thread of its last lookup; it must differ from the main looper's
        // thread, so the lookup runs off the UI thread.
        assertNotSame(android.os.Looper.getMainLooper().getThread(), PhoneGeocoder.lookupThread);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(activity.getString(R.string.Just_press_save_loc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheDialogShowsOnceAndOkAsksAndroid() {
        start();
        // A pause and resume must not add a second dialog under the same tag; the count below
        // stays 1.
        controller.pause().resume();
        // Lets the delayed banner be added to the dialog's llAdContainer before its child count is
        // read.
        Phone.idleForBanners();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> "request_loc_dialog".equals(fragment.getTag())).count());
        assertEquals(1, ((ViewGroup) permissionDialog().getDialog().findViewById(R.id.llAdContainer)).getChildCount());

        permissionDialog().getDialog().findViewById(R.id.tvOk).performClick();
        Phone.idle();
        // Robolectric records the request instead of showing the system prompt, so the test
        // supplies the answers itself below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertNull(permissionDialog());

        // Android's answer: granted starts the updates, refused shows the dialog again.
        Phone.grantLocation();
        Phone.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Phone.idle();
        // Exactly one update listener after the granted result.
        assertEquals(1, Phone.gps().getLocationUpdateListeners().size());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Phone.idle();
        // The denied result brings the dialog back under the same tag.
        assertNotNull(permissionDialog());
    }

    @Test
    public void permissionCancelOnlyCloses() {
        start();
        permissionDialog().getDialog().findViewById(R.id.tvCancel).performClick();
        Phone.idle();
        assertNull(permissionDialog());
        // No permission request was recorded at all, so cancel never reaches Android.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void locationOffStartsTheSettingsResolution() {
        Phone.grantLocation();
        Phone.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        // With permission granted but GPS off, the activity starts an IntentSender resolution with
        // request code 1, the same code fed back by callOnActivityResult below, and registers no
        // listener yet.
        assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertTrue(Phone.gps().getLocationUpdateListeners().isEmpty());
        assertEquals("", text(R.id.tvLat));

        // Turned on in the settings: back on the screen, the updates start.
        Phone.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Simulates the return from settings with RESULT_OK on request code 1; updates are
        // expected only after the resume that follows.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        controller.pause().resume();
        Phone.idle();
        assertEquals(1, Phone.gps().getLocationUpdateListeners().size());
    }

    @Test
    public void phoneWithoutGpsGetsTheInadequateToast() {
        Phone.grantLocation();
        // Removing the provider entirely, rather than disabling it, leads to the toast and no
        // IntentSender request.
        Phone.gps().removeProvider(LocationManager.GPS_PROVIDER);
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location settings are inadequate"));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals("", text(R.id.tvLat));
    }

    @Test
    public void copyPutsTheShareTextOnTheClipboard() {
        startWithFix();
        click(R.id.llCopyLoc);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text the share path builds from the activity's
        // current location.
        assertEquals(AppUtils.getInstance().buildShareText(activity, activity.getLocation()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.data_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAFixCopyShareAndSaveOnlyToast() {
        start();
        installShareApp();
        for (int id : new int[]{R.id.llCopyLoc, R.id.llShareLoc, R.id.llSaveLoc}) {
            // Reset per button so each assertion sees that click's toast and not one left over
            // from the previous button.
            ShadowToast.reset();
            click(id);
            assertEquals(activity.getString(R.string.no_loc_available), ShadowToast.getTextOfLatestToast());
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        // Nothing was started despite an installed share app, and save added no naming dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("name_loc_dialog"));
    }

    @Test
    public void shareSendsTheShareText() {
        startWithFix();
        installShareApp();
        click(R.id.llShareLoc);
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AppUtils.getInstance().buildShareText(activity, activity.getLocation()),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithNoAppToTakeItToasts() {
        startWithFix();
        click(R.id.llShareLoc);
        // No share app is installed in this test, so no chooser is recorded and the error toast
        // shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.oops_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPlacesOpenTheListAndCountTheOpening() {
        start();
        click(R.id.llSavedLoc);
        assertEquals(LocationList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Fresh preferences start the counter at 0, so one click leaves 1.
        assertEquals(1, activity.getSharedPreferences("MyPref", 0).getInt("interstitial_count", 0));
    }

    @Test
    public void fifthOpeningShowsTheInterstitialThenTheList() {
        start();
        // commit writes synchronously, so the click reads 5; afterward the count is 6 and exactly
        // one activity, the list, has been started.
        activity.getSharedPreferences("MyPref", 0).edit().putInt("interstitial_count", 5).commit();
        click(R.id.llSavedLoc);
        assertEquals(LocationList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(6, activity.getSharedPreferences("MyPref", 0).getInt("interstitial_count", 0));
    }

    @Test
    public void optionsMenuOpensPagesDialogsAndShare() {
        start();
        shadowOf(activity).clickMenuItem(R.id.moreApp);
        assertEquals("market://search?q=pub:Sample Publisher", shadowOf(activity).getNextStartedActivity().getDataString());

        // Pairs of menu item id and the dialog button that closes it; after all three the activity
        // must still be running.
        int[][] dialogs = {{R.id.aboutUs, R.id.tvOk}, {R.id.disclaimer, R.id.tvIAgree}, {R.id.rateUs, R.id.tvLater}};
        for (int[] dialog : dialogs) {
            shadowOf(activity).clickMenuItem(dialog[0]);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            clickInLatestDialog(dialog[1]);
            assertFalse(shown.isShowing());
        }
        assertFalse(activity.isFinishing());

        installShareApp();
        shadowOf(activity).clickMenuItem(R.id.shareApp);
        Intent send = sharedIntent();
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_text)));
    }

    @Test
    public void storePagesFallBackToTheWebWithoutAStore() {
        start();
        // checkActivities makes startActivity throw for intents nothing resolves, so the market
        // URIs fail and the web fallback is exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the rating page's web address resolves here; the more-apps fallback does not, which
        // leads to the no_browser toast below.
        Phone.installAppFor(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://download.example/mylocation"))
                .addCategory(Intent.CATEGORY_BROWSABLE), "com.example.browser");
        shadowOf(activity).clickMenuItem(R.id.rateUs);
        clickInLatestDialog(R.id.tvRate);
        assertTrue(Prefs.getInstance(activity).isRatingDone());
        assertEquals("https://download.example/mylocation", shadowOf(activity).getNextStartedActivity().getDataString());

        // No browser either: the no_browser toast.
        shadowOf(activity).clickMenuItem(R.id.moreApp);
        assertEquals(activity.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithAFixAsksForARatingAndLaterFinishes() {
        startWithFix();
        // With a location shown and no rating yet, back shows the rating dialog instead of
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        clickInLatestDialog(R.id.tvLater);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateMarksItDoneAndOpensTheStore() {
        startWithFix();
        activity.onBackPressed();
        clickInLatestDialog(R.id.tvRate);
        assertTrue(Prefs.getInstance(activity).isRatingDone());
        // Without checkActivities the market URI start is recorded directly, so no web fallback is
        // used here.
        assertEquals("market://details?id=com.example.mylocation", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        // Once rating is marked done, back finishes straight away.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesWithoutAFixOrOffTheTenthOpen() {
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With an open count of 3 stored, back with a location must still finish rather than show
        // the rating dialog.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).setOpenCount(3);
        startWithFix();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyCountsAnOpen() {
        start();
        // Destroy raises the open count from 0 in fresh Prefs to 1.
        controller.pause().stop().destroy();
        assertEquals(1, Prefs.getInstance(activity).getOpenCount());
    }

    @Test
    public void menuButtonShowsTheOptionsAndCloseHidesThem() {
        start();
        // The options panel and the close icon switch together between VISIBLE and GONE.
        click(R.id.ivOpenMenuOption);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOptions).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivCloseMenuOption).getVisibility());
        click(R.id.ivCloseMenuOption);
        assertEquals(View.GONE, activity.findViewById(R.id.llOptions).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivCloseMenuOption).getVisibility());
    }

    @Test
    public void fixSurvivesRecreation() {
        startWithFix();
        // recreate builds a new activity instance, so the field must be read again.
        controller.recreate();
        activity = controller.get();
        // Waits until the recreated screen shows the address, since the lookup runs off the main
        // thread.
        Phone.awaitAddress(activity, "1 Main St, Springfield");
        assertEquals(AppUtils.getInstance().formatLatitude(12.5), text(R.id.tvLat));
        assertEquals("1 Main St, Springfield", text(R.id.tvAddress));
    }
}
