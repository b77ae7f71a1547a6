package com.valnevex.weather.location.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the location table in Location.db, the copy that DatabaseCopyTask puts in the app's
 * databases folder. Results come in id order.
 */
public final class DBHelp {
    private static Context context;
    private static SQLiteDatabase db;

    /**
     * Only keeps the application context: the copy may still be running, so the database opens
     * read-only on the first query.
     */
    public static void initDb(Context context) {
        DBHelp.context = context.getApplicationContext();
        // Dropping the handle makes the next query open the file again.
        db = null;
    }

    private static List<Location> query(String where, String... args) {
        // Opened on the first query and opened again if the handle was closed.
        if (db == null || !db.isOpen()) {
            // Opening throws if the copied file is not there yet. Read-only, so the file is never
            // written.
            db = SQLiteDatabase.openDatabase(context.getDatabasePath("Location.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        List<Location> list = new ArrayList<>();
        // where is concatenated into the SQL, so it may only hold the fixed clauses below. Values
        // go in as bound ? arguments. The cursor is closed even if reading a row throws.
        try (Cursor c = db.rawQuery("SELECT id, name, adm1, adm2 FROM location WHERE " + where
                + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                // Column indexes follow the SELECT order: id, name, adm1, adm2.
                list.add(new Location(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return list;
    }

    private static List<UILocation> ui(List<Location> locations) {
        List<UILocation> list = new ArrayList<>();
        for (Location location : locations) {
            list.add(new UILocation(false, location));
        }
        return list;
    }

    /** The location with this administrative code, or null. */
    public static Location queryByCityCode(String code) {
        List<Location> list = query("city_code = ?", code);
        // If several rows share the code, the lowest id wins.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every location with exactly this name (a name can occur in several provinces). */
    public static List<Location> queryCity(String name) {
        return query("name = ?", name);
    }

    public static UILocation searchCityById(long id) {
        // An unknown id gives an empty list, and get(0) then throws IndexOutOfBoundsException.
        return ui(query("id = ?", String.valueOf(id))).get(0);
    }

    /** One location per province (adm1), the first by id. */
    public static List<UILocation> queryProvinces() {
        return ui(query("id IN (SELECT min(id) FROM location GROUP BY adm1)"));
    }

    /** One location per city (adm2) of the province, the first by id. */
    public static List<UILocation> queryShiUnderSheng(String adm1) {
        return ui(query("id IN (SELECT min(id) FROM location WHERE adm1 = ? GROUP BY adm2)", adm1));
    }

    public static List<UILocation> queryXianUnderShi(String adm2) {
        return ui(query("adm2 = ?", adm2));
    }

    /** The locations of a municipality (北京市, 上海市, 天津市, 重庆市). */
    public static List<UILocation> queryXianUnderZhiXiaShi(String adm1) {
        return ui(query("adm1 = ?", adm1));
    }

    /** Locations whose name starts with the text. */
    public static List<UILocation> queryByKey(String text) {
        // instr(...) = 1 is a prefix match without LIKE, so % and _ in the text match only
        // themselves.
        return ui(query("instr(name, ?) = 1", text));
    }
}
