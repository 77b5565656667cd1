package cn.vallarix.piecework.shop.android.service;

import cn.vallarix.piecework.shop.android.comm.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. The base URL is base.url in piecework.properties (this
 * machine), or the system property piecework.base.url when one is set. Every call carries the
 * current Constants.TOKEN in the "token" header.
 */
public class HttpHelper {
    private static HttpHelper instance;

    public Retrofit retrofit;

    private HttpHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", Constants.TOKEN)
                        .build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("piecework.base.url", settings().getProperty("base.url")))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * The app's settings, piecework.properties: base.url and the des.key ThreeDES opens answers with.
     */
    public static Properties settings() {
        Properties settings = new Properties();
        try (InputStream in = HttpHelper.class.getResourceAsStream("/piecework.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return settings;
    }
}
