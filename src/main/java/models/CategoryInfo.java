/*
 * A plain home-screen tile record holding an icon resource id, a colour, a title and a size value,
 * all set by the constructor.
 */
package models;

/**
 * One tile of the home screen's category grid.
 */
public class CategoryInfo {
    public int iconRes;
    public int color;
    public String title;
    public long size;

    public CategoryInfo(int iconRes, int color, String title, long size) {
        this.iconRes = iconRes;
        this.color = color;
        this.title = title;
        this.size = size;
    }
}
