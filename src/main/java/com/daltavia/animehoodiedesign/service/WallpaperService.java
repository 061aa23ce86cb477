/*
 * Retrofit endpoints under categories/publisher/package: the list of an app's categories, and one
 * category by id, parsed into a Category that carries its wallpapers.
 */
package com.daltavia.animehoodiedesign.service;

import com.daltavia.animehoodiedesign.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WallpaperService {

    @GET("categories/{publisher}/{package}")
    Call<List<Category>> getCategories(@Path("publisher") String publisher, @Path("package") String packageName);

    @GET("categories/{publisher}/{package}/{category}")
    Call<Category> getWallpaperByCatID(@Path("publisher") String publisher, @Path("package") String packageName, @Path("category") String categoryId);
}
