/*
 * Keeps ActivityRecord rows in a private SQLite table keyed by record_key, using SQLiteOpenHelper,
 * which creates the table on first use. open() trims records whose end time has passed.
 * queryRecords reads the row for a key back into beans, and insertRecord and updateRecord write
 * every column of a bean through toValues. A version change drops the table and starts empty. Only
 * open() catches its own failures; the other calls let database errors reach the caller.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Stores the activity display records in the app's database, one row per record key.
 */
public final class ActivityRecordDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "ActivityRecordDbHelper";
    private static final String DB_NAME = "gcjoint_sdk_activity_record.db";
    /**
     * Raising this version runs onUpgrade, which discards all stored records.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "activity_record";

    private static final String COL_RECORD_KEY = "record_key";
    private static final String COL_ACTIVITY_ID = "activity_id";
    private static final String COL_OPEN_ID = "open_id";
    private static final String COL_COUNTRY_CODE = "country_code";
    private static final String COL_TOTAL_LIMIT = "total_limit";
    private static final String COL_DAILY_LIMIT = "daily_limit";
    private static final String COL_END_TIME = "end_time";
    private static final String COL_TOTAL_COUNT = "total_count";
    private static final String COL_LAST_TIME = "last_time";
    private static final String COL_DAILY_COUNT = "daily_count";

    public ActivityRecordDbHelper() {
        // Relies on AppTraces.setApplicationContext having run; before that, the application
        // property is unset and reading it throws.
        this(AppTraces.INSTANCE.getApplication());
    }

    public ActivityRecordDbHelper(@NotNull Context context) {
        // The file lives in the app's own database directory, so any context of the app reaches
        // the same file.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With record_key as the primary key, the table holds at most one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COL_RECORD_KEY + " TEXT PRIMARY KEY, "
                + COL_ACTIVITY_ID + " TEXT, "
                + COL_OPEN_ID + " TEXT, "
                + COL_COUNTRY_CODE + " TEXT, "
                + COL_TOTAL_LIMIT + " INTEGER, "
                + COL_DAILY_LIMIT + " INTEGER, "
                + COL_END_TIME + " INTEGER, "
                + COL_TOTAL_COUNT + " INTEGER, "
                + COL_LAST_TIME + " TEXT, "
                + COL_DAILY_COUNT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Opens the database and drops the records of activities that have ended, so the table only
     * holds activities that may still be shown.
     */
    public final void open() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Rows with end_time 0 have no end and stay. With the current time at 2000, an end
            // time of 1000 is removed and one of 3000 is kept.
            int removed = db.delete(TABLE, COL_END_TIME + " > 0 AND " + COL_END_TIME + " < ?",
                    new String[]{String.valueOf(System.currentTimeMillis())});
            GCLog.Companion.d(TAG, "open, ended records removed: " + removed);
        } catch (Exception e) {
            GCLog.Companion.e(TAG, "open failed: " + e.getMessage());
        }
    }

    @NotNull
    public final ArrayList<ActivityRecord> queryRecords(@NotNull String recordKey) {
        ArrayList<ActivityRecord> records = new ArrayList<>();
        // Unlike open(), this method throws failures to open or query the database to the caller.
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, null, COL_RECORD_KEY + " = ?", new String[]{recordKey},
                null, null, null)) {
            while (cursor.moveToNext()) {
                // Because record_key is the primary key, the list holds zero or one record.
                records.add(new ActivityRecord(
                        cursor.getString(cursor.getColumnIndexOrThrow(COL_RECORD_KEY)),
                        nonNull(cursor.getString(cursor.getColumnIndexOrThrow(COL_ACTIVITY_ID))),
                        nonNull(cursor.getString(cursor.getColumnIndexOrThrow(COL_OPEN_ID))),
                        nonNull(cursor.getString(cursor.getColumnIndexOrThrow(COL_COUNTRY_CODE))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_TOTAL_LIMIT)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_DAILY_LIMIT)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COL_END_TIME)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_TOTAL_COUNT)),
                        nonNull(cursor.getString(cursor.getColumnIndexOrThrow(COL_LAST_TIME))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_DAILY_COUNT))));
            }
        }
        return records;
    }

    public final void insertRecord(@NotNull ActivityRecord record) {
        // CONFLICT_REPLACE replaces an existing row with the same key, so inserting again
        // overwrites the counts instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void updateRecord(@NotNull ActivityRecord record) {
        // Changes nothing when no row has this key; insertRecord is the call that creates one.
        getWritableDatabase().update(TABLE, toValues(record), COL_RECORD_KEY + " = ?",
                new String[]{record.getRecordKey()});
    }

    private static ContentValues toValues(ActivityRecord record) {
        // All ten columns are written, including the key, so updateRecord rewrites the key to the
        // same value.
        ContentValues values = new ContentValues();
        values.put(COL_RECORD_KEY, record.getRecordKey());
        values.put(COL_ACTIVITY_ID, record.getActivityId());
        values.put(COL_OPEN_ID, record.getOpenId());
        values.put(COL_COUNTRY_CODE, record.getCountryCode());
        values.put(COL_TOTAL_LIMIT, record.getTotalLimit());
        values.put(COL_DAILY_LIMIT, record.getDailyLimit());
        values.put(COL_END_TIME, record.getEndTime());
        values.put(COL_TOTAL_COUNT, record.getTotalCount());
        values.put(COL_LAST_TIME, record.getLastTime());
        values.put(COL_DAILY_COUNT, record.getDailyCount());
        return values;
    }

    /**
     * Text columns may hold NULL in this schema; empty strings keep ActivityRecord's non-null
     * fields valid.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
