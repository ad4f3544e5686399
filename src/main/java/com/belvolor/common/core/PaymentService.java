/*
 * Retrofit interface posting a payment as a URL-encoded form with payment[amount], payment[reason]
 * and payment[reason_id] fields, answering through the callback.
 */
package com.belvolor.common.core;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PaymentService {
    @FormUrlEncoded
	@POST("/payments.json")
	public void pay(@Field("payment[amount]") String amount,
                    @Field("payment[reason]") String reason,
                    @Field("payment[reason_id]") String reason_id,
                    Callback<Payment> cb);
	
}
