/*
 * Supplies Retrofit service proxies built on one OkHttp client with 10-second connect and read
 * timeouts, Gson conversion and RxJava2 call adapters. getInstance keeps a single client and
 * rebuilds it when the static baseUrl differs from the address it was built with. Assigning
 * baseUrl therefore takes effect on the next getInstance call, while service objects created
 * earlier keep the old address.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端；baseUrl 为服务器根地址（不带结尾的 /），启动时可由设置改为本机
 */
public class RetrofitClient {
    public static String baseUrl = "https://app-server.example";

    private static RetrofitClient instance;

    private final String url;
    private final Retrofit retrofit;

    private RetrofitClient() {
        url = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url + "/")
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        // Comparing the stored url with baseUrl replaces the instance after any change.
        // synchronized keeps two threads from building it at the same time.
        if (instance == null || !instance.url.equals(baseUrl)) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
