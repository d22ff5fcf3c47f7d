/*
 * Tests saving a place from MainActivity's naming dialog, the LocationList screen that shows,
 * filters, deletes, shares and navigates to saved rows, and LocationDb used directly. Rows are
 * inserted into the LocationDb singleton before the list opens, and opening runs the main looper
 * so the list is filled from them. Phone.reset before each test drops the database singleton, so
 * setUp gets a fresh instance per test. The row helpers scroll before fetching a view holder
 * because RecyclerView only binds rows it has laid out.
 */
package com.zaltetor.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.location.data.AppUtils;
import app.location.data.LocationDb;
import app.location.model.Location;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class SavedPlacesTest {

    private LocationDb db;
    private LocationList list;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        // Taken after reset so inserts made here and reads made by the activities go through the
        // same instance.
        db = LocationDb.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Every place shares coordinates, accuracy "15" and date; only name and address differ, which
     * is what the title and search tests rely on.
     */
    private static Location place(String name, String address) {
        Location location = new Location();
        location.setLatitude("12.5");
        location.setLongitude("77.1");
        location.setAccuracy("15");
        location.setDate("15 Dec 2026 9:30 AM");
        location.setAddress(address);
        location.setLocationName(name);
        return location;
    }

    private void openList() {
        list = Robolectric.buildActivity(LocationList.class).setup().get();
        Phone.idle();
    }

    private RecyclerView recyclerView() {
        return list.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        // Without scrolling, an off-screen row has no view holder and
        // findViewHolderForAdapterPosition returns null.
        recyclerView().scrollToPosition(position);
        Phone.idle();
        return recyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void clickInRow(int position, int id) {
        row(position).findViewById(id).performClick();
        Phone.idle();
    }

    private View searchBar() {
        // The search icon, field, clear button and title are looked up in the action bar's custom
        // view, not in the activity layout.
        return list.getSupportActionBar().getCustomView();
    }

    private MainActivity mainScreenWithFix() {
        mainScreen = Phone.startMainScreenWithFix("1 Main St, Springfield", 12.5, 77.1, 15.9f);
        MainActivity activity = mainScreen.get();
        // Save, with a location on screen, opens the naming dialog tagged name_loc_dialog.
        activity.findViewById(R.id.llSaveLoc).performClick();
        Phone.idle();
        return activity;
    }

    private static View nameDialog(MainActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("name_loc_dialog");
        // Null once dismissed; otherwise the dialog's root view, from which any of its children
        // can be found.
        return dialog == null ? null : dialog.getDialog().findViewById(R.id.etNameLoc).getRootView();
    }

    @Test
    public void saveStoresTheNamedFix() {
        MainActivity activity = mainScreenWithFix();
        View dialog = nameDialog(activity);
        EditText name = dialog.findViewById(R.id.etNameLoc);
        // The name field starts filled with the looked-up address.
        assertEquals("1 Main St, Springfield", name.getText().toString());
        // Latitude 12.5 and longitude 77.1 show with N and E prefixes, degree signs and one space
        // each side of the bar; list rows below use two.
        assertEquals("N 12.5\u00B0 | E 77.1\u00B0", text(dialog, R.id.tvLoc));
        // Resuming the screen resumes the dialog, whose banner is then awaited for 100 ms.
        mainScreen.pause().resume();
        Phone.idleForBanners();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.llAdContainer)).getChildCount());
        dialog.findViewById(R.id.ivDelText).performClick();
        assertEquals("", name.getText().toString());

        // Leading and trailing spaces are expected trimmed, so "Home" is stored.
        name.setText("  Home  ");
        dialog.findViewById(R.id.tvSaveLoc).performClick();
        Phone.idle();
        // With one row saved, the null-filter query returns it at index 0.
        List<Object> rows = db.queryLocations(null);
        Location saved = (Location) rows.get(0);
        assertEquals("Home", saved.getLocationName());
        assertEquals("1 Main St, Springfield", saved.getAddress());
        assertEquals("12.5", saved.getLatitude());
        // Accuracy 15.9 is stored as "15", the same text the main screen shows.
        assertEquals("15", saved.getAccuracy());
        assertNull(nameDialog(activity));
        assertEquals(activity.getString(R.string.location_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCancelStoresNothing() {
        MainActivity activity = mainScreenWithFix();
        nameDialog(activity).findViewById(R.id.tvCancelLoc).performClick();
        Phone.idle();
        assertNull(nameDialog(activity));
        // An empty table gives null from queryLocations, not an empty list.
        assertNull(db.queryLocations(null));
    }

    @Test
    public void listShowsRowsNewestFirstWithTheirTitles() {
        // Inserted oldest first; the list shows the last insert at position 0.
        db.insertLocation(place("Home", "1 Main St"));
        db.insertLocation(place("", "2 High St"));
        db.insertLocation(place("", ""));
        openList();

        assertEquals(3, recyclerView().getAdapter().getItemCount());
        // The title is the name when set, else the address, else loc_address_not_avail: row 0 has
        // neither, row 1 only an address, row 2 a name.
        assertEquals(list.getString(R.string.loc_address_not_avail), text(row(0), R.id.tvAddress));
        assertEquals("2 High St", text(row(1), R.id.tvAddress));
        assertEquals("Home", text(row(2), R.id.tvAddress));
        assertEquals("N 12.5\u00B0  |  E 77.1\u00B0", text(row(0), R.id.tvLatLon));
        assertEquals("15 meters", text(row(0), R.id.tvAccuracy));
        assertEquals("15 Dec 2026 9:30 AM", text(row(0), R.id.tvDate));
        // Of these three rows only position 0 shows the banner container.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.llAdContainer).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.llAdContainer).getVisibility());
    }

    @Test
    public void emptyListIsHidden() {
        openList();
        // With no rows the RecyclerView itself is GONE.
        assertEquals(View.GONE, recyclerView().getVisibility());
    }

    @Test
    public void searchFiltersAndClearClosesIt() {
        db.insertLocation(place("Home", "1 Main St"));
        db.insertLocation(place("Work", "2 High St"));
        openList();
        searchBar().findViewById(R.id.iv_search).performClick();
        EditText search = searchBar().findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Opening search swaps the title for the field.
        assertEquals(View.GONE, searchBar().findViewById(R.id.tvTitle).getVisibility());

        // Filtering reaches both the address ("High" finds Work at 2 High St) and the name ("Hom"
        // finds Home).
        search.setText("High");
        Phone.idle();
        assertEquals(1, recyclerView().getAdapter().getItemCount());
        assertEquals("Work", text(row(0), R.id.tvAddress));
        search.setText("Hom");
        Phone.idle();
        assertEquals("Home", text(row(0), R.id.tvAddress));
        search.setText("nowhere");
        Phone.idle();
        // No match hides the list just as an empty table does.
        assertEquals(View.GONE, recyclerView().getVisibility());

        // The first clear empties the text and restores both rows but keeps search open; the
        // second closes it and brings the title back.
        searchBar().findViewById(R.id.iv_clear).performClick();
        Phone.idle();
        assertEquals("", search.getText().toString());
        assertEquals(2, recyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.getVisibility());
        searchBar().findViewById(R.id.iv_clear).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, searchBar().findViewById(R.id.tvTitle).getVisibility());
    }

    @Test
    public void deleteAsksAndYesRemovesTheRow() {
        db.insertLocation(place("Home", "1 Main St"));
        db.insertLocation(place("Work", "2 High St"));
        openList();

        // Negative keeps both rows; positive below deletes row 0, the newer Work, leaving Home.
        clickInRow(0, R.id.ivDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle();
        assertEquals(2, recyclerView().getAdapter().getItemCount());

        clickInRow(0, R.id.ivDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertEquals(1, recyclerView().getAdapter().getItemCount());
        assertEquals("Home", text(row(0), R.id.tvAddress));
    }

    @Test
    public void directionsUseMapsWhenInstalledElseTheBrowser() {
        db.insertLocation(place("Home", "1 Main St"));
        openList();
        clickInRow(0, R.id.ivNavigate);
        Intent web = shadowOf(list).getNextStartedActivity();
        // With no maps app the browsable web URL uses the q= form; once the maps package resolves,
        // the daddr= form is sent to that package.
        assertEquals("https://maps.google.com/maps?q=12.5,77.1", web.getDataString());
        assertTrue(web.hasCategory(Intent.CATEGORY_BROWSABLE));

        Phone.installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr=12.5,77.1"))
                .setPackage("com.google.android.apps.maps"), "com.google.android.apps.maps");
        clickInRow(0, R.id.ivNavigate);
        Intent maps = shadowOf(list).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("https://maps.google.com/maps?daddr=12.5,77.1", maps.getDataString());
    }

    @Test
    public void shareSendsTheRowWithItsAccuracyOnce() {
        db.insertLocation(place("Home", "1 Main St"));
        openList();
        Phone.installAppFor(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.share");
        clickInRow(0, R.id.ivShare);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The expected text is built from a fresh place with the same values, so the stored
        // accuracy "15" gains " meters" exactly once.
        assertEquals(AppUtils.getInstance().buildShareText(list, place("Home", "1 Main St")), text);
        assertTrue(text.contains("15 meters\n"));
        assertFalse(text.contains("meters meters"));
    }

    @Test
    public void dbOrdersFiltersAndCountsDeletes() {
        assertNull(db.queryLocations(null));
        long home = db.insertLocation(place("Home", "1 Main St"));
        db.insertLocation(place("Work", "2 High St"));

        // An empty filter returns every row, newest first.
        List<Object> all = db.queryLocations("");
        assertEquals("Work", ((Location) all.get(0)).getLocationName());
        assertEquals("Home", ((Location) all.get(1)).getLocationName());
        // Filters match by substring, on the address "1 Main St" and on the name "Work".
        assertEquals(1, db.queryLocations("Main").size());
        assertEquals(1, db.queryLocations("Wor").size());

        // Returns the number of rows removed: 1, then 0 for the same id; insertLocation's long id
        // is narrowed to int for the call.
        assertEquals(1, db.deleteLocation((int) home));
        assertEquals(0, db.deleteLocation((int) home));
    }
}
