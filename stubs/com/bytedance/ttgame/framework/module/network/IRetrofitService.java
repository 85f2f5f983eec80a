// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.framework.module.network;

import retrofit2.Retrofit;

/**
 * The SDK's network service: a new Retrofit on the given base url.
 */
public interface IRetrofitService {

    default Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).build();
    }
}
