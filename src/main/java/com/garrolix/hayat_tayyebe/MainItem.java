/*
 * Holds the drawable resource id of one main-list image.
 */
package com.garrolix.hayat_tayyebe;

public class MainItem {

    int imgRes;

    public MainItem(int imgRes)
    {
        this.imgRes=imgRes;
    }

    public int getImgRes()
    {
        return  imgRes;
    }
}
