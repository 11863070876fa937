package com.garrolix.hayat_tayyebe.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the book database. On first open it is created from assets/OsulDatabase.sql, whose
 * statements each end with ";" at the end of a line.
 */
public class DbHelper extends SQLiteOpenHelper {

    private final Context context;

    public DbHelper(Context c) {
        this(c, Helper.DATABASE_NAME, null, null, Helper.DATABASE_VERSION);
    }

    /**
     * storage, when not null, is the folder that holds the database.
     */
    public DbHelper(Context c, String name, String storage, SQLiteDatabase.CursorFactory factory, int version) {
        super(c, storage == null ? name : new File(storage, name).getPath(), factory, version);
        this.context = c;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open(Helper.DATABASE_NAME + ".sql");
             Scanner sql = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n")) {
            while (sql.hasNext()) {
                db.execSQL(sql.next());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
