/*
 * Wraps one readable SQLite connection, opened through Helper, and runs fixed queries on it for
 * the book info, the book list, table-of-contents rows, favorites and title or text search.
 * Methods that return a Cursor hand it to the caller, who must close it. The single-value getters
 * read the first row and close their own cursor.
 */
package com.garrolix.hayat_tayyebe.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseHelper {
    /**
     * Public so that activities can run their own queries on this same connection.
     */
    public final SQLiteDatabase db;
    public DataBaseHelper(Context con)
    {

        Helper helper=new Helper(con);
        db=helper.getReadableDatabase();
    }


    public int getJeldNum()
    {
        Cursor c=db.rawQuery("select jeldnum from bookinfo;",null);
        // Only the first row of bookinfo is read. On an empty table moveToFirst returns false and
        // getInt then throws.
        c.moveToFirst();
        int jeldnum=c.getInt(c.getColumnIndex("jeldnum"));
        c.close();
        return jeldnum;
    }
    public Cursor getAllBooks()
    {
        return db.rawQuery("select bookName,bookId from books order by ordered;",null);


    }
    public Cursor getFehrestItems(int jeldnum)
    {

        // ID is renamed _id, the column name Android's CursorAdapter needs, and the rest of the
        // code reads rows by that name.
        return db.rawQuery("select titr,ID as _id,favorite from content where bookid="+jeldnum+";",null);

    }



    public Cursor getTextContent(int idx)
    {
        return db.rawQuery("select text,ID as _id from content where ID="+idx+";",null);
    }
    public Cursor getFehrestFavs()
    {
        return  db.rawQuery("select titr,ID as _id,bookname as bk from content join books where favorite=1 AND content.bookid=books.bookId;",null);
    }
    public Cursor getQueryListByTitle(String title)
    {
        // The term is a bound argument wrapped in %, so "sabr" matches any title that contains it
        // anywhere.
        return db.rawQuery("select titr,ID as _id,bookname as bk,content.bookid as bi from content join books where titr like ? AND content.bookid=books.bookId;",new String[]{"%"+title+"%"});
    }
    public Cursor getQueryListByText(String title)
    {
        Cursor c=db.rawQuery("select titr,ID as _id,bookname as bk,content.bookid as bi from content join books where text like ? AND content.bookid=books.bookId;",new String[]{"%"+title+"%"});
        // Unlike the title search, this cursor is returned already on its first row.
        c.moveToFirst();
        return c;
    }
    public String getTitleById(int idx)
    {
        Cursor c=db.rawQuery("select titr from content where ID="+idx+";",null);
        c.moveToFirst();
        String titr=c.getString(c.getColumnIndex("titr"));
        c.close();
        return titr;
    }
    public String getBookname()
    {
        Cursor c=db.rawQuery("select bookname from bookinfo;",null);
        c.moveToFirst();
        String bookname=c.getString(c.getColumnIndex("bookname"));
        c.close();
        return bookname;
    }

}
