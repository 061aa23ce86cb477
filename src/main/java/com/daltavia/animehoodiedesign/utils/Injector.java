/*
 * Hands out Retrofit service proxies for the backend, all made from one cached Retrofit that has a
 * Gson converter.
 */
package com.daltavia.animehoodiedesign.utils;

import com.daltavia.animehoodiedesign.service.AdsService;
import com.daltavia.animehoodiedesign.service.WallpaperService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    private static Retrofit retrofit;

    /*
     * One Retrofit, and so one HTTP client, built again only when Constant.BASE_URL changes
     * */
    private static Retrofit retrofit() {
        // Rebuilt when Constant.BASE_URL no longer equals the cached base URL, as when Backend
        // points it at a new MockWebServer before each test.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constant.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static WallpaperService wallpaperService() {
        return retrofit().create(WallpaperService.class);
    }

    public static AdsService adsService() {
        return retrofit().create(AdsService.class);
    }
}
