package com.daltavia.animehoodiedesign.utils;

import com.daltavia.animehoodiedesign.service.AdsService;
import com.daltavia.animehoodiedesign.service.WallpaperService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    /*
     * Retrofit on the current Constant.BASE_URL
     * */
    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static WallpaperService wallpaperService() {
        return retrofit().create(WallpaperService.class);
    }

    public static AdsService adsService() {
        return retrofit().create(AdsService.class);
    }
}
