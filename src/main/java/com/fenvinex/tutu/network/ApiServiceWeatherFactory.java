/*
 * Lazily creates one Retrofit client for ApiServiceWeather, separate from ApiServiceFactory's, and
 * exposes a single getWeather call. That call delivers its result to the subscriber on the Android
 * main thread.
 */
package com.fenvinex.tutu.network;

import com.fenvinex.tutu.jsonbean.GetWeatherBean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiServiceWeatherFactory {
    private static ApiServiceWeatherFactory instance;
    private final ApiServiceWeather service;

    /**
     * The service is built once, so the tutu.weatherUrl property must be set before the first
     * getInstance call to take effect. A malformed value makes Retrofit throw here.
     */
    private ApiServiceWeatherFactory() {
        //系统属性tutu.weatherUrl可指向其他服务器
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("tutu.weatherUrl", ApiServiceWeather.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiServiceWeather.class);
    }

    public static synchronized ApiServiceWeatherFactory getInstance() {
        if (instance == null) {
            instance = new ApiServiceWeatherFactory();
        }
        return instance;
    }

    /**
     * Takes no parameters and no token. The request runs on the io scheduler and the callbacks
     * arrive on the main thread, the same threading as ApiServiceFactory's toSubscribe.
     */
    public void getWeather(Subscriber<GetWeatherBean> subscriber) {
        service.getWeather().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
