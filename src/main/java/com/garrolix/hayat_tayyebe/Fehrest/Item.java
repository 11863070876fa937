/*
 * Holds one table-of-contents row for RecyclerAdapter: its title, the favorite icon resource it
 * shows, and a tag.
 */
package com.garrolix.hayat_tayyebe.Fehrest;

public class Item {

    private String txt;
    private int imageRes;

    /**
     * Set to clicked_true or clicked_false when the user toggles the favorite icon; null until
     * then.
     */
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {

        return tag;
    }

    public Item(String txt,int imageRes)
    {
        this.txt=txt;
        this.imageRes=imageRes;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTxt() {

        return txt;
    }
    public int getImageRes() {
        return imageRes;
    }
}
