/*
 * Application entry point. onCreate keeps the application context for static access through
 * getContext, initializes LitePal, and can move every server address onto the host given by the
 * recipe.baseUrl system property. It then creates and registers the IWXAPI handle. pointAtServer
 * runs early in onCreate, so later reads of ApiUrls fields and RetrofitClient.baseUrl see the
 * rewritten addresses.
 */
package com.belviren.recipe;

import android.app.Application;
import android.content.Context;

import com.belviren.recipe.util.ApiUrls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

import java.lang.reflect.Field;

import unnamed.ErrorLogger;
import unnamed.RetrofitClient;

public class AppContext extends Application {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    //微信登录接口的服务器
    private static final String WX_API = "https://api.weixin.qq.com";

    private static Context context;
    //微信登录
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        pointAtServer(System.getProperty("recipe.baseUrl"));
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 设置 recipe.baseUrl 时，把接口地址（连同微信登录的地址）和 Retrofit 的根地址都换到该服务器
     */
    private static void pointAtServer(String base) {
        if (base == null) {
            return;
        }
        // baseUrl is itself one of the public static fields of ApiUrls, so its old value is
        // captured first; the loop compares against this copy even after baseUrl is rewritten.
        String old = ApiUrls.baseUrl;
        try {
            for (Field field : ApiUrls.class.getFields()) {
                // Each public field is read as a static String and cast to String. A value that
                // starts with the old base or with the login API host keeps its path: old base B
                // plus /login becomes base plus /login.
                String url = (String) field.get(null);
                for (String server : new String[]{old, WX_API}) {
                    if (url.startsWith(server)) {
                        field.set(null, base + url.substring(server.length()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            ErrorLogger.printStackTrace(e);
        }
        // Retrofit's root moves too, so requests built from ApiUrls and requests made through
        // RetrofitClient reach the same server.
        RetrofitClient.baseUrl = base;
    }
}
