/*
 * A category from the backend: its id and display name, plus its wallpapers when fetched by id.
 */
package com.daltavia.animehoodiedesign.model;

import java.util.List;

public class Category {
    private String id;
    private String name;
    private List<Wallpaper> wallpapers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }
}
