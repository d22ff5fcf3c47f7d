/*
 * Stores saved locations in one SQLite table and reads them back as Location objects for the list
 * screen. A single lazily created helper is shared through getInstance and opens the database on
 * demand for each insert, delete or query. Coordinates and accuracy are kept as text.
 * queryLocations parses the coordinates back to double to build their display strings and returns
 * the newest rows first.
 */
package app.location.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.location.model.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationDb extends SQLiteOpenHelper {

    /**
     * Shared by all callers and built from the first Context passed to getInstance.
     */
    private static LocationDb instance;
    private AppUtils utils;

    private LocationDb(Context context) {
        // Database locationDB at schema version 1. Raising the version makes the framework call
        // onUpgrade.
        super(context, "locationDB", null, 1);
        utils = AppUtils.getInstance();
    }

    public static LocationDb getInstance(Context context) {
        if (instance == null) {
            instance = new LocationDb(context);
        }
        return instance;
    }

    /**
     * Runs only when the database file is first created. The column order here matters because
     * queryLocations reads the columns by index 0 to 6.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create db tables
        db.execSQL("create table location (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "latitude TEXT, longitude TEXT, address TEXT, accuracy TEXT, date TEXT, locationName TEXT)");
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // called on new db version
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id. The adapter
     * refreshes the list only when the result is above 0.
     */
    public int deleteLocation(int id) {
        return getWritableDatabase().delete("location", "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes every field except the id, which SQLite assigns through AUTOINCREMENT. Returns the
     * new row id, or -1 when the insert fails.
     */
    public long insertLocation(Location location) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("address", location.getAddress());
        values.put("accuracy", location.getAccuracy());
        values.put("date", location.getDate());
        values.put("locationName", location.getLocationName());

        return database.insert("location", null, values);
    }

    /**
     * Returns all rows, or only those whose address or name contains the query, ordered by id
     * descending so the newest comes first. A null or empty query means no filter. When no row
     * matches it returns null instead of an empty list, and LocationAdapter.getItemCount treats
     * that as zero.
     */
    public List<Object> queryLocations(String query) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;
        List<Object> locList = null;

        if (!TextUtils.isEmpty(query)) {
            // Wraps the text for a substring LIKE match, so park becomes %park%. The pattern is
            // bound as an argument, not pasted into the SQL.
            query = "%" + query + "%";
            cursor = db.query("location", null, "address LIKE ? OR locationName LIKE ?", new String[]{query, query}, null, null, "id DESC");
        } else {
            cursor = db.query("location", null, null, null, null, null, "id DESC");
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            locList = new ArrayList<>();
            do {
                Location loc = new Location();
                // Columns are read by position, in the order onCreate defines: 0 id, 1 latitude, 2
                // longitude, 3 address, 4 accuracy, 5 date, 6 locationName.
                loc.setLocationId(Integer.parseInt(cursor.getString(0)));

                // A stored coordinate that is not a number throws NumberFormatException here and
                // ends the whole query.
                double latitude = Double.parseDouble(cursor.getString(1));
                loc.setLatitudeText(utils.formatLatitude(latitude));

                double longitude = Double.parseDouble(cursor.getString(2));
                loc.setLongitudeText(utils.formatLongitude(longitude));

                loc.setLatitude(cursor.getString(1));
                loc.setLongitude(cursor.getString(2));
                loc.setAddress(cursor.getString(3));
                // Accuracy stays raw, as stored. The list and buildShareText add a space and the
                // meters string where they show it.
                loc.setAccuracy(cursor.getString(4));
                loc.setDate(cursor.getString(5));
                loc.setLocationName(cursor.getString(6));
                locList.add(loc);
            } while (cursor.moveToNext());
        }
        // Reached on both the empty and the filled path, so the cursor is closed before any
        // return.
        closeCursor(cursor);
        return locList;
    }
}
