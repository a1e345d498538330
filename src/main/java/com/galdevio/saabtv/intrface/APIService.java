/*
 * Declares the Retrofit endpoints the app posts to, each returning a Call whose raw ResponseBody
 * the caller reads and parses itself. Paths are relative to the base URL of the Retrofit instance
 * that creates the interface; methods marked FormUrlEncoded send their Field parameters as a form
 * body, and the rest post with no fields.
 */
package com.galdevio.saabtv.intrface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    @POST("getLiveSaabTv")
    Call<ResponseBody> getLiveTv();

    @POST("getNotifications")
    Call<ResponseBody> getNotifications();

    @FormUrlEncoded
    @POST("updateDeviceToken")
    Call<ResponseBody> updateDeviceToken(@Field("deviceID") String deviceId, @Field("mobileType") String type, @Field("device_token") String token);

    /**
     * offset and count page the results, and the int values are sent as their decimal text.
     */
    @FormUrlEncoded
    @POST("getChannelShows")
    Call<ResponseBody> getChannelShows(@Field("channelId") String channelId, @Field("offset") int offset, @Field("count") int count);

    @FormUrlEncoded
    @POST("getChannelShowPrograms")
    Call<ResponseBody> getChannelShowsPrograms(@Field("showId") String showId, @Field("episodeId") String episodeId, @Field("offset") int offset, @Field("count") int count);

    @FormUrlEncoded
    @POST("getChannelList")
    Call<ResponseBody> getChannelList(@Field("offset") int offset, @Field("count") int count);

    @FormUrlEncoded
    @POST("getChannelDetails")
    Call<ResponseBody> getChannelDetails(@Field("channelId") String channelId);

    @POST("getRadio")
    Call<ResponseBody> getRadio();

    @FormUrlEncoded
    @POST("getChannelCatchup")
    Call<ResponseBody> getCatchups(@Field("channelId") String channelId, @Field("catchupId") String catchUpId);

    @POST("getVendorAboutUs")
    Call<ResponseBody> getVendorAboutUs();
}
