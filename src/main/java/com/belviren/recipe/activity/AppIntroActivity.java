/*
 * Decides at launch whether to show the first-run introduction. When the stored "firstBoot" flag
 * is false, it forwards straight to MainActivity. Otherwise it fills a swipeable pager with
 * drawables named in a string array. Tapping the start button clears the flag, so later launches
 * skip the pager.
 */
package com.belviren.recipe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belviren.recipe.R;
import com.belviren.recipe.util.SpUtils;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntroPagerConfig;
import unnamed.ItemViewCallback;

/**
 * 应用首次启动介绍界面；
 */
public class AppIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);

        // Defaults to true, so a fresh install with no stored value shows the introduction.
        boolean firstBoot = SpUtils.getInstance().getBoolean("firstBoot", true);
        if(!firstBoot){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            // setContentView has already run above, so the layout is inflated even on this
            // pass-through route. finish() keeps this screen off the back stack.
            finish();
        }else{
            appIntroInit();
        }
    }

    /**
     * 启动ViewPager对应的设置；
     */
    private void appIntroInit(){

        GlideViewPager splaseViewPager = findViewById(R.id.splase_viewpager);
        ZoomIndicator bottomIndicator = findViewById(R.id.splase_bottom_layout);
        Button startButton = findViewById(R.id.splase_start_btn);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting false before leaving is what makes the next onCreate take the
                // MainActivity branch.
                SpUtils.getInstance().putBoolean("firstBoot",false);
                Intent intent = new Intent(AppIntroActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        List<Integer> imgIds = new ArrayList<>();
        String[] imgNames = getResources().getStringArray(R.array.appIntroImgNames);
        for(String name : imgNames){
            // Each name in appIntroImgNames is resolved to a drawable id at runtime. A name with
            // no matching drawable yields 0, and that 0 is still added to the list.
            int imgId = getResources().getIdentifier(name,"drawable",getPackageName());
            imgIds.add(imgId);
        }

        IntroPagerConfig.IntroPagerConfigBuilder<Integer> builder = new IntroPagerConfig.IntroPagerConfigBuilder<>();

        IntroPagerConfig<Integer> imgConfig = builder.setDataObjects(imgIds)
                .setIndicator(bottomIndicator)
                .setOpenView(startButton)
                .builder();

        splaseViewPager.setPageListener(imgConfig, R.layout.app_intro_img, new ItemViewCallback() {
            @Override
            public void getItemView(View view, Object o) {
                ImageView imageView = view.findViewById(R.id.image);
                // The pager items are the Integer ids collected above, so the Object unboxes to a
                // drawable resource id.
                imageView.setImageResource((int)o);
            }
        });

    }
}
