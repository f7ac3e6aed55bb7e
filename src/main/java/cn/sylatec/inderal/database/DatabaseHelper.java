/*
 * Opens a SQLite database on demand and keeps one open handle. Before handing the handle out, it
 * brings the schema to the version given to the constructor inside a transaction. Subclasses
 * supply onCreate and onUpgrade and may override onOpen, and getWritableDatabase calls them in
 * that order. The migration step runs only when the stored version differs. The file goes in a
 * folder on external storage when that is mounted, otherwise in the app's database folder, and a
 * null name gives an in-memory database. getWritableDatabase and close both lock the helper, and
 * close throws if called from inside one of the callbacks.
 */
package cn.sylatec.inderal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public abstract class DatabaseHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    protected SQLiteDatabase database = null;
    /**
     * True only while getWritableDatabase is opening and migrating; it lets recursive calls from
     * onCreate, onUpgrade or onOpen be detected.
     */
    private boolean initializing = false;

    protected Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        // A fresh SQLite file reports version 0, which is what selects onCreate below, so a target
        // version of 0 or less could never be reached.
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was "
                    + version);
        }
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // The cached handle is reused only if it is still open and writable; a closed or read-only
        // handle falls through and gets replaced.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }

        // The method is synchronized but Java locks are reentrant, so this flag is what catches a
        // callback on the same thread asking for the database again.
        if (initializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            initializing = true;
            if (name == null) {
                db = SQLiteDatabase.create(null);
            } else {
                db = SQLiteDatabase.openOrCreateDatabase(
                        getDatabaseFile(name).getPath(), factory);
            }
            // Example: a new file reports 0, so onCreate runs; a file at 2 with version 3 runs
            // onUpgrade(db, 2, 3). setVersion inside the same transaction makes the next open skip
            // this block, and if a callback throws, endTransaction rolls back and the stored
            // version stays unchanged.
            int v = db.getVersion();
            if (v != version) {
                db.beginTransaction();
                try {
                    if (v == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, v, version);
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // onOpen runs on every fresh open, after any migration has committed and outside the
            // transaction.
            onOpen(db);
            success = true;
            return db;
        } finally {
            // On success the previous cached handle is closed and replaced, and its close errors
            // are ignored. On failure the newly opened handle is closed unless it is already the
            // cached one.
            initializing = false;
            if (success) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                    }
                }
                database = db;
            } else {
                if (db != null && db != database) {
                    db.close();
                }
            }
        }
    }

    /**
     * Example: with external storage mounted, "app.db" resolves to the storage root plus
     * "/dxy/inderal/app.db". Without it, the app's database path is used after its parent folder
     * is created. The result of each mkdirs call is not checked.
     */
    public File getDatabaseFile(String dbName) {
        String path = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/dxy/inderal/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // Otherwise files go in the app's own database folder.
        if (path == null) {
            File dbFile = context.getDatabasePath(dbName);
            dbFile.getParentFile().mkdirs();
            return dbFile;
        }
        return new File(path + dbName);
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Throws while initializing so a callback cannot close the handle it is being given; otherwise
     * it closes and forgets the cached handle, and a later getWritableDatabase reopens it.
     */
    public synchronized void close() {
        if (initializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    /**
     * Hook called after each fresh open and migration; it does nothing by default.
     */
    public void onOpen(SQLiteDatabase db) {

    }

}
