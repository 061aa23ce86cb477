/*
 * One wallpaper from the backend; like and view counts arrive as text, such as "40", not as
 * numbers.
 */
package com.daltavia.animehoodiedesign.model;

public class Wallpaper {
    private String id;
    private String name;
    private String image;
    private String totalLikes;
    private String totalViews;

    public String getImage() {
        return image;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getTotalViews() {
        return totalViews;
    }
}
