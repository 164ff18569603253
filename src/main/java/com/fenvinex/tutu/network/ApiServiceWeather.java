/*
 * Declares one Retrofit GET whose query string is fixed in the path, so getWeather takes no
 * arguments.
 */
package com.fenvinex.tutu.network;

import com.fenvinex.tutu.jsonbean.GetWeatherBean;

import retrofit2.http.GET;

import rx.Observable;

public interface ApiServiceWeather {
    String BASE_URL = "https://api.thinkpage.cn/";

    @GET("v3/weather/now.json?key=YOUR_API_KEY&location=ip&language=zh-Hans&unit=c")
    Observable<GetWeatherBean> getWeather();

}
