/*
 * Rebuilds one local table from the service's copy. Each request parameter is encrypted through
 * Webservicerequest and posted, and the JSON reply is flattened to one string per cell. The local
 * table is then dropped, recreated with a TEXT column per requested column and refilled, all
 * inside one transaction. The cells are stored exactly as received, so readers must decrypt them.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ellarel.birla.Webservicerequest;

import java.util.ArrayList;
import java.util.Arrays;

/** Copies a content table of the service (one language) into the local database, cells still encrypted. */
public class CreateTable {

    /**
     * Asks the service's method (TableData) for the columns of table in language langType, then
     * (re)creates the local table with those columns and stores each row as received. A failure is
     * logged and leaves the local table as it was.
     */
    public void createMasterTablen(String method, String table, String columns, String condition,
                                   int columnCount, boolean b1, boolean b2, boolean b3,
                                   String langType, Databaseutill db, Context context) {
        try {
            Webservicerequest service = new Webservicerequest();
            ArrayList<String> params = new ArrayList<>();
            params.add("tablename");
            params.add(service.Encrypt(table));
            params.add("selectionarg");
            params.add(service.Encrypt(columns));
            params.add("condition");
            params.add(service.Encrypt(condition));
            params.add("type");
            params.add(service.Encrypt("0"));
            params.add("langtype");
            params.add(service.Encrypt(langType));
            String reply = service.MobileWebservice(method, params, context);
            // Returning here leaves the database untouched, because nothing has been opened yet.
            if (reply == null) {
                Log.e("CreateTable", method + " " + table + ": no reply");
                return;
            }
            // Names come from splitting on commas only, so a space around a comma stays part of
            // the name and must match the reply's JSON keys.
            ArrayList<String> keys = new ArrayList<>(Arrays.asList(columns.split(",")));
            ArrayList<String> values = service.JSONEncoding(reply, keys);

            StringBuilder ddl = new StringBuilder();
            StringBuilder insert = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String key : keys) {
                String sep = ddl.length() > 0 ? "," : "";
                // Each name is double-quoted so it is read as an identifier even when it is an SQL
                // keyword.
                ddl.append(sep).append('"').append(key).append("\" TEXT");
                insert.append(sep).append('"').append(key).append('"');
                marks.append(sep).append('?');
            }
            SQLiteDatabase database = db.database();
            database.beginTransaction();
            // Drop, create and inserts commit together; an exception skips
            // setTransactionSuccessful, so endTransaction rolls back and the old table survives.
            try {
                database.execSQL("drop table if exists \"" + table + "\"");
                database.execSQL("create table \"" + table + "\" (" + ddl + ")");
                SQLiteStatement statement = database.compileStatement(
                        "insert into \"" + table + "\" (" + insert + ") values (" + marks + ")");
                // Steps one row at a time and stops before a partial row: with 3 keys and 7
                // values, rows start at 0 and 3, and the last value is skipped.
                for (int row = 0; row + keys.size() <= values.size(); row += keys.size()) {
                    // One compiled statement is reused for every row, so the previous row's
                    // bindings are cleared first.
                    statement.clearBindings();
                    for (int i = 0; i < keys.size(); i++) {
                        statement.bindString(i + 1, values.get(row + i));
                    }
                    statement.executeInsert();
                }
                statement.close();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("CreateTable", method + " " + table + " failed", e);
        }
    }
}
