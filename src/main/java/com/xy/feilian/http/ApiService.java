package com.xy.feilian.http;

import com.xy.feilian.bean.CommonBean;
import com.xy.feilian.bean.LogoutBean;
import com.xy.feilian.bean.Member;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The requests of the app server (HttpCall.getCall2()) and of the Wi-Fi gateway (HttpCall.getCall()).
 */
public interface ApiService {
    /**
     * Sent as form fields. On success the result is the member the app keeps as logged in.
     */
    @FormUrlEncoded
    @POST("member/login")
    Call<CommonBean<Member>> userLogin(@Field("phoneNumber") String phoneNumber, @Field("password") String password);

    /**
     * The member goes as a JSON body through Gson, and the verification code as a URL query
     * parameter.
     */
    @POST("member/register")
    Call<CommonBean<String>> register(@Body Member member, @Query("code") String code);

    /**
     * Sends a verification code to the phone; the reply's result is the message to show.
     */
    @FormUrlEncoded
    @POST("member/verify")
    Call<CommonBean<String>> getVerify(@Field("phoneNumber") String phoneNumber);

    @FormUrlEncoded
    @POST("member/modifyPsd")
    Call<CommonBean<String>> modifyPsd(@Field("phoneNumber") String phoneNumber, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("member/saveInfo")
    Call<CommonBean<Member>> saveInfo(@Field("id") String id, @Field("memberName") String memberName, @Field("bankCard") String bankCard,
                                      @Field("mailAddress") String mailAddress, @Field("sex") String sex);

    /**
     * Uploads the image file at path as the member's head picture.
     */
    @Multipart
    @POST("member/updateHead")
    Call<CommonBean<Member>> updateHead(@Part("id") String id, @Part("head\"; filename=\"head.jpg") String path);

    /**
     * The server-signed Alipay order string for a plan (0 year, 1 season, 2 day).
     */
    @FormUrlEncoded
    @POST("order/sign")
    Call<CommonBean<String>> getSign(@Field("plan") String plan);

    /**
     * Called on getCall(), the gateway. Its reply is read as LogoutBean rather than CommonBean.
     */
    @GET("wifidog/auth")
    Call<LogoutBean> logout(@Query("type") String type, @Query("token") String token, @Query("ip") String ip, @Query("mac") String mac);
}
