/*
 * A SQLite table keyed by location id, where each row holds one O2OLBSGeoModel as Gson JSON. save
 * swaps the whole set while carrying over trigger times, update stamps the current time onto
 * models and writes them, and getAll and findByLocationId read models back. Every public method
 * calls open first, so the cached handle is reopened after close.
 */
package com.torlanix.o2oshop.geofence.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the registered geofence models, one row per location id holding the model as
 * JSON.
 */
public final class GeofenceDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "o2o_geofence.db";
    private static final String TABLE = "geofence";
    private static final String COLUMN_LOCATION_ID = "location_id";
    private static final String COLUMN_JSON = "json";

    /**
     * Cached writable handle; null until open and again after close.
     */
    private SQLiteDatabase db;

    public GeofenceDbHelper(Context context) {
        // Schema version 1; raising it makes onUpgrade drop and recreate the table, which loses
        // stored trigger times.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The location id is the primary key, so a location has at most one row.
        database.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_LOCATION_ID + " TEXT PRIMARY KEY, "
                + COLUMN_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }

    /**
     * Opens the database; the other methods open it themselves when needed.
     */
    public void open() {
        // Reuses a handle that is still open; on first use, getWritableDatabase creates the table
        // through onCreate.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    @Override
    public synchronized void close() {
        // Cleared before the helper closes, so the next open fetches a new handle instead of using
        // a closed one.
        db = null;
        super.close();
    }

    /**
     * Replaces all stored models with the given list; a location stored before keeps its last
     * trigger time, so a refresh does not lift the delay rule.
     */
    public void save(List<O2OLBSGeoModel> models) {
        open();
        // The reads, the delete and the writes run in one transaction; if any step throws,
        // endTransaction without success rolls back and the old rows stay.
        db.beginTransaction();
        try {
            for (O2OLBSGeoModel model : models) {
                // These reads must run before the delete below, or the old trigger times would be
                // gone; for example, a stored row for location 5 with time T gives the new model
                // for location 5 the time T.
                for (O2OLBSGeoModel stored : findByLocationId(model.getLocationId())) {
                    model.setTriggerTime(stored.getTriggerTime());
                }
            }
            // Locations missing from the new list lose their rows here.
            db.delete(TABLE, null, null);
            for (O2OLBSGeoModel model : models) {
                write(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks the models as triggered now and stores them, so the delay rule counts from now.
     */
    public void update(List<O2OLBSGeoModel> models) {
        // There is no transaction here, so models written before a failing write stay stored with
        // the new time.
        open();
        long now = System.currentTimeMillis();
        for (O2OLBSGeoModel model : models) {
            model.setTriggerTime(now);
            write(model);
        }
    }

    public List<O2OLBSGeoModel> getAll() {
        open();
        return read(db.query(TABLE, new String[]{COLUMN_JSON}, null, null, null, null, null));
    }

    /**
     * The stored models of a location, at most one.
     */
    public List<O2OLBSGeoModel> findByLocationId(int locationId) {
        open();
        // The id is passed as a bound argument and compared as text, which matches how write
        // stores it.
        return read(db.query(TABLE, new String[]{COLUMN_JSON}, COLUMN_LOCATION_ID + " = ?",
                new String[]{String.valueOf(locationId)}, null, null, null));
    }

    private void write(O2OLBSGeoModel model) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCATION_ID, String.valueOf(model.getLocationId()));
        // Uses the shared Gson from ApiUrls, the same one read uses to parse.
        values.put(COLUMN_JSON, ApiUrls.gson.toJson(model));
        // CONFLICT_REPLACE turns an insert for an existing location id into a replacement of that
        // row.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static List<O2OLBSGeoModel> read(Cursor cursor) {
        List<O2OLBSGeoModel> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                models.add(ApiUrls.gson.fromJson(cursor.getString(0), O2OLBSGeoModel.class));
            }
        } finally {
            // Closed in finally, so a JSON parse error still releases the cursor.
            cursor.close();
        }
        return models;
    }
}
