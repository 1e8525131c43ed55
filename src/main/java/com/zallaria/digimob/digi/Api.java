/*
 * Retrofit service whose getChecksum call posts eight payment fields as a form to
 * generateChecksum.php, resolved against BASE_URL, and yields a Checksum once the returned Call is
 * executed or enqueued.
 */
package com.zallaria.digimob.digi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * Retrofit needs the trailing "/" for relative paths to resolve beneath this base.
     */
    String BASE_URL = "http://admins.app.example/" ;

    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<Checksum> getChecksum(
            @Field("MID") String mid,
            @Field("ORDER_ID") String orderid,
            @Field("CUST_ID") String custid,
            @Field("CHANNEL_ID") String channelid,
            @Field("TXN_AMOUNT") String txnamt,
            @Field("WEBSITE") String website,
            @Field("CALLBACK_URL") String callback,
            @Field("INDUSTRY_TYPE_ID") String industry
    );
}
