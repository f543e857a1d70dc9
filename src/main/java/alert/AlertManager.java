/*
 * Stores alerts in a SQLite table named alerts and keeps a copy in an in-memory list. The
 * constructor loads every row newest first, and addAlert and clearAlerts change both the table and
 * the list together. One shared instance is created by initialize and read back with getInstance.
 */
package alert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AlertManager extends SQLiteOpenHelper {

    /**
     * Null until initialize runs; a second call to initialize throws instead of replacing it.
     */
    public static AlertManager instance;
    public static final String[] columns = {"alertId", "timestamp"};

    public ArrayList<Alert> alerts = new ArrayList<>();

    public AlertManager(Context ctx) {
        super(ctx, "alertManager", null, 1);

        loadAlerts();
    }

    public static void initialize(final Context ctx) {
        if (instance != null)
            throw new RuntimeException("AlertManager must be created only once");

        instance = new AlertManager(ctx);
    }

    public static AlertManager getInstance() {
        return instance;
    }

    public void addAlert(Alert alert) {
        // Alert is a Lombok @Data class, so contains compares alertId and timestamp, the same pair
        // that forms the table's primary key.
        if (alerts.contains(alert))
            return;

        getWritableDatabase().insert("alerts", null, toContentValues(alert));
        alerts.add(alert);
    }

    public void clearAlerts() {
        getWritableDatabase().delete("alerts", null, null);
        alerts.clear();
    }

    public final ContentValues toContentValues(Alert alert) {
        ContentValues v = new ContentValues();
        v.put("alertId", alert.getAlertId());
        v.put("timestamp", alert.getTimestamp());
        return v;
    }

    public final void loadAlerts() {
        final SQLiteDatabase db = getReadableDatabase();

        // Replaces the list rather than appending to it, so a repeated load does not duplicate
        // entries.
        alerts = new ArrayList<>();

        final Cursor cursor = db.query("alerts", columns, null, null, null, null, "timestamp DESC");
        if (cursor.moveToFirst()) {
            do {
                // Indexes 0 and 1 follow the order of the columns array passed to the query.
                final String alertId = cursor.getString(0);
                final long timestamp = cursor.getLong(1);

                alerts.add(new Alert(alertId, timestamp));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets one alertId appear several times with different timestamps.
        db.execSQL("CREATE TABLE alerts (alertId TEXT," +
                "timestamp BIGINT, " +
                "PRIMARY KEY (alertId, timestamp)" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
