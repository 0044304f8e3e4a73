package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's local SQLite database, one file shared by every screen. The file is made only by
 * createDatabase() (first-run setup); opening never creates it, so checkDataBase() tells whether
 * the setup has run.
 */
public class Databaseutill {
    private static final String DB_NAME = "birla.db";
    private static final String SCRIPT = "birla.sql";
    private static Databaseutill instance;

    private final Context context;
    private final File dbFile;
    private SQLiteDatabase db;

    public Databaseutill(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.dbFile = this.context.getDatabasePath(DB_NAME);
    }

    public static synchronized Databaseutill getDBAdapterInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application (as in each Robolectric test) gets its own instance.
        if (instance == null || instance.context != (app != null ? app : context)) {
            instance = new Databaseutill(context);
        }
        return instance;
    }

    public boolean checkDataBase() {
        return dbFile.exists();
    }

    /** Creates the database file and runs the statements of assets/birla.sql in it. */
    public synchronized void createDatabase() throws IOException {
        if (dbFile.exists()) {
            openDataBase();
            return;
        }
        close();
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String script = readScript();
        SQLiteDatabase created = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try {
            created.beginTransaction();
            try {
                for (String statement : script.split(";[ \\t]*\\r?\\n")) {
                    if (statement.trim().length() > 0) {
                        created.execSQL(statement);
                    }
                }
                created.setTransactionSuccessful();
            } finally {
                created.endTransaction();
            }
        } catch (RuntimeException e) {
            // A half-made file would make checkDataBase() skip the setup from now on.
            created.close();
            dbFile.delete();
            new File(dbFile.getPath() + "-journal").delete();
            throw new IOException("birla.sql failed", e);
        }
        db = created;
    }

    private String readScript() throws IOException {
        InputStream in = context.getAssets().open(SCRIPT);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            StringBuilder script = new StringBuilder();
            for (String line : out.toString("UTF-8").split("\\r?\\n")) {
                if (!line.trim().startsWith("--")) {
                    script.append(line).append('\n');
                }
            }
            return script.toString();
        } finally {
            in.close();
        }
    }

    /** Opens the database if its file exists; never creates it. Repeat calls are harmless. */
    public synchronized void openDataBase() {
        if ((db == null || !db.isOpen()) && dbFile.exists()) {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** The open database, reopened if another caller closed it; throws when the file is absent. */
    synchronized SQLiteDatabase database() {
        openDataBase();
        if (db == null) {
            throw new IllegalStateException("database " + DB_NAME + " not created");
        }
        return db;
    }

    public Cursor selectData(String sql) {
        return database().rawQuery(sql, null);
    }

    /** Runs a statement with its ? values; a failing one (e.g. dropping a missing table) is logged and skipped. */
    public void execQuery(String sql, Object... values) {
        SQLiteDatabase database = database();
        try {
            database.execSQL(sql, values);
        } catch (RuntimeException e) {
            Log.e("Databaseutill", "execQuery failed: " + sql, e);
        }
    }

    public boolean tb_exist(String table) {
        Cursor cursor = database().rawQuery(
                "select name from sqlite_master where type='table' and name=?", new String[]{table});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
