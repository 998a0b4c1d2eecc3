/*
 * Data for one floating-menu entry: title, colours, icon, dot text and click listener. Two items
 * count as the same entry when their titles match.
 */
package com.pelnetec.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class FloatItem {
    public String title;
    public int titleColor;
    public int bgColor;
    public Bitmap icon;
    public String dotNum;
    public View.OnClickListener clickListener;

    /**
     * The Color.BLACK, Color.WHITE and null assignments are always overwritten by the arguments
     * that follow.
     */
    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, final String dotNum, final View.OnClickListener clickListener)
    {
        this.titleColor = Color.BLACK;
        this.bgColor = Color.WHITE;
        this.dotNum = null;
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
        this.clickListener = clickListener;
    }

    @Override
    public boolean equals(Object other)
    {
        // Only the title is compared. Two items titled "Home" with different colours or icons are
        // equal, and a HashSet keeps just the first one added.
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if ((other instanceof FloatItem)) {
            // The title must be non-null. Both this call and hashCode dereference it.
            return ((FloatItem)other).title.equals(this.title);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return this.title.hashCode();
    }

    @Override
    public String toString()
    {
        return "FloatItem{title='" + this.title + '\'' + ", titleColor=" + this.titleColor + ", bgColor=" + this.bgColor + ", icon=" + this.icon + ", dotNum='" + this.dotNum + '\'' + '}';
    }
}
