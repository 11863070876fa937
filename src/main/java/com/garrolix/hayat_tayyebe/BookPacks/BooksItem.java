/*
 * Holds one entry of the cover strip; BookPacks sets only the drawable name, which the adapter
 * reads back.
 */
package com.garrolix.hayat_tayyebe.BookPacks;

public class BooksItem {
    int bookid;
    String imgRes;

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getBookid() {
        return bookid;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public String getImgRes() {
        return imgRes;
    }
}
