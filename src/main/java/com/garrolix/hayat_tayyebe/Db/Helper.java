/*
 * Supplies the database name and version 1 to DbHelper; the one-argument constructor leaves those
 * choices to DbHelper.
 */
package com.garrolix.hayat_tayyebe.Db;

import android.content.Context;

public class Helper extends DbHelper {

    public final static int DATABASE_VERSION=1;

    public final static String DATABASE_NAME="OsulDatabase";


    public Helper(Context c)
    {
        super(c);


    }


    public Helper(Context con,String storage)
    {
        super(con,DATABASE_NAME,storage,null,DATABASE_VERSION);
    }
}
