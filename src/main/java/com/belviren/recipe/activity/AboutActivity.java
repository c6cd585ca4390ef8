/*
 * Shows the installed app's version name, prefixed with "v", on an about screen whose status bar
 * and toolbar are tinted with the color saved under "colorStyle".
 */
package com.belviren.recipe.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.recipe.R;
import com.belviren.recipe.util.SpUtils;

import unnamed.ErrorLogger;

public class AboutActivity extends com.belviren.recipe.BaseActivity{

    Toolbar toolbar;
    TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0xFFEB6100 when no color has been saved, which is the same key and default
        // that BaseActivity and the login screen read, so the screens are tinted alike.
        int colorStyle = SpUtils.getInstance().getInt("colorStyle", 0xFFEB6100);
        toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .barAlpha(1.0F)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();
        versionText = findViewById(R.id.version);

        //获取本APP版本号；
        try {
            // Flags 0 fetch only the basic package record, which is enough for versionName. If the
            // lookup fails, the exception is only logged and the text view keeps its layout value.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionText.setText("v"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
           ErrorLogger.printStackTrace(e);
        }
    }
}
