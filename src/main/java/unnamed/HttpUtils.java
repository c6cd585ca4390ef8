/*
 * Sends form POST and query-string GET requests through one shared OkHttp client, then posts the
 * outcome to the main thread's Handler so both callback methods run there. Both public methods
 * build a Request and hand it to enqueue, which runs it asynchronously.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单提交和 GET 请求；回调在主线程执行，调用方可直接操作界面
 */
public class HttpUtils {
    /**
     * Shared by every request, with 10-second connect and read timeouts; a timeout arrives as
     * requestFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        /**
         * May throw; enqueue catches and logs anything thrown instead of letting it escape on the
         * main thread.
         */
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    public static void postFormRequest(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Entries with a null value are left out of the form entirely.
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public static void getRequest(String url, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.parse returns null for a URL it cannot parse, so a malformed url throws
        // NullPointerException here before any request is made.
        HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(query.build()).build(), callback);
    }

    private static void enqueue(final Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.requestFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string on OkHttp's worker thread before posting;
                // the status code is not checked, so error responses also reach requestSuccess.
                final String result = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.requestSuccess(result);
                        } catch (Exception e) {
                            ErrorLogger.printStackTrace(e);
                        }
                    }
                });
            }
        });
    }
}
