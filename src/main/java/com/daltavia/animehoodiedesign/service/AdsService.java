/*
 * Retrofit endpoints for the ads settings: by publisher and index, or with the app's package as an
 * extra path segment between them.
 */
package com.daltavia.animehoodiedesign.service;

import com.daltavia.animehoodiedesign.model.Ads;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdsService {

    @GET("ads/{publisher}/{index}")
    Call<Ads> getAds(@Path("publisher") String publisherId, @Path("index") String adsIndex);

    @GET("ads/{publisher}/{package}/{index}")
    Call<Ads> getAdsByPackage(@Path("publisher") String publisherId, @Path("package") String packageName, @Path("index") String adsIndex);
}
