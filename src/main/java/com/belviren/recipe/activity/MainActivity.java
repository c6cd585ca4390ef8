/*
 * Hosts a bottom-navigation screen that switches between four tab fragments inside R.id.content by
 * hiding the others rather than replacing them. initView colours the navigation items from the
 * stored "colorStyle" preference and takes back fragments that the fragment manager restored after
 * a recreation. It then opens the channel tab when the intent carries a "requestCode" extra, and
 * the home tab otherwise. Each tab method creates its fragment on first use and relies on
 * hideFragment, so each of the four fields must hold the only instance of its type in the
 * container. onRestart applies the stored colour to the status bar again.
 */
package com.belviren.recipe.activity;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;

import com.belviren.recipe.BaseActivity;
import com.belviren.recipe.R;
import com.belviren.recipe.fragment.ColorStyleFragment;
import com.belviren.recipe.fragment.HomeFragment;
import com.belviren.recipe.fragment.RefreshListFragment;
import com.belviren.recipe.fragment.SimpleFragment;
import com.belviren.recipe.util.SpUtils;

import unnamed.BottomNavigationHelper;

public class MainActivity extends BaseActivity {

    /**
     * Each tab field stays null until its tab is first opened or initView finds a restored
     * instance; once non-null, the fragment has been added, or queued for adding, to R.id.content.
     */
    private HomeFragment homeFragment;
    private RefreshListFragment channelFragment;
    private SimpleFragment frameworkFragment;
    private ColorStyleFragment meFragment;
    /**
     * Index 0 is the colour for unchecked items and index 1 the colour for the checked one,
     * matching the order of the state sets built in initView; onRestart overwrites index 1 with
     * the stored style.
     */
    int[] tabColors   ;
    /**
     * Returning true lets the tapped item show as selected; an id outside the four tabs returns
     * false, so the selection stays where it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.na_home:
                    initHomeFragment();
                    return true;
                case R.id.na_channel:
                    initChannelFragment();
                    return true;
                case R.id.na_workbench:
                    initFrameworkFragment();
                    return true;
                case R.id.na_me:
                    initMeFragment();
                    return true;
            }
            return false;
        }
    };
    @Override
    protected void initImmersionBar() {
        // Adds keyboardEnable to the bar setup inherited from the base class, and init() applies
        // the result.
        super.initImmersionBar();
        immersionBar
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        // An open start drawer takes the back press first; only when it is closed does the press
        // reach the inherited handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView() {
        super.initView();
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        BottomNavigationHelper.disableShiftMode(navigation);
        // ColorStateList uses the first state set that matches: the negated entry means "not
        // checked" and maps to tabColors[0], and the checked entry maps to tabColors[1].
        int[][] mMenuItemStates = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        //从默认字体颜色和选中字体颜色
        tabColors = new int[]{
                getResources().getColor(R.color.colornormal),
                SpUtils.getInstance().getInt("colorStyle",0xFFEB6100)
        };

        // The checked colour comes from the "colorStyle" preference, with 0xFFEB6100 used when
        // nothing is stored; the same list tints both the item text and the icons.
        ColorStateList mMenuItemColorStateList = new ColorStateList(mMenuItemStates, tabColors);
        navigation.setItemTextColor(mMenuItemColorStateList);
        navigation.setItemIconTintList(mMenuItemColorStateList);
        // After a recreation the fragment manager has already restored the tabs: take them back
        // instead of adding second copies.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof RefreshListFragment) {
                channelFragment = (RefreshListFragment) fragment;
            } else if (fragment instanceof SimpleFragment) {
                frameworkFragment = (SimpleFragment) fragment;
            } else if (fragment instanceof ColorStyleFragment) {
                meFragment = (ColorStyleFragment) fragment;
            }
        }
        // Any non-null "requestCode" extra opens the channel tab, whatever its value; when the
        // extra is absent, the home tab opens.
        String flag = getIntent().getStringExtra("requestCode");
        if (flag != null) {
            Log.d("initHomeFragment","initHomeFragment: "+flag);
            initChannelFragment();
        } else {
            initHomeFragment();
        }

    }

    /**
     * Adds the home fragment only once, then in one transaction hides every known tab and shows
     * this one. The show is queued after hideFragment, so it overrides the hide of the same
     * fragment. Example: on the first open of home while channel exists, the transaction adds
     * home, hides home and channel, and shows home. commit() schedules the work instead of running
     * it at once.
     */
    private void initHomeFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment==null){
            homeFragment  = new HomeFragment();
            transaction.add(R.id.content,homeFragment);
        }
        hideFragment(transaction);
        transaction.show(homeFragment);
        transaction.commit();

    }

    /**
     * Follows the same add-once, hide-all, show-one sequence as initHomeFragment, here for the
     * RefreshListFragment tab.
     */
    private void initChannelFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (channelFragment==null){
            channelFragment = new RefreshListFragment();
            transaction.add(R.id.content,channelFragment);
        }
        hideFragment(transaction);
        transaction.show(channelFragment);
        transaction.commit();
    }

    /**
     * Follows the same add-once, hide-all, show-one sequence, here for the SimpleFragment tab.
     */
    private void initFrameworkFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (frameworkFragment==null){
            frameworkFragment = new SimpleFragment();
            transaction.add(R.id.content,frameworkFragment);
        }
        hideFragment(transaction);
        transaction.show(frameworkFragment);
        transaction.commit();
    }

    /**
     * Follows the same add-once, hide-all, show-one sequence, here for the ColorStyleFragment tab.
     */
    private void initMeFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (meFragment==null){
            meFragment = new ColorStyleFragment();
            transaction.add(R.id.content,meFragment);
        }
        hideFragment(transaction);
        transaction.show(meFragment);
        transaction.commit();
    }

    /**
     * Hides every tab fragment created so far, including the one about to be shown, so callers
     * must queue their show after this call; null fields are skipped because those fragments were
     * never added.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment!=null){
            transaction.hide(homeFragment);
        }
        if (channelFragment!=null){
            transaction.hide(channelFragment);
        }
        if (frameworkFragment!=null){
            transaction.hide(frameworkFragment);
        }
        if (meFragment!=null){
            transaction.hide(meFragment);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;

    }
    @Override
    protected void onRestart() {
        super.onRestart();

        immersionBar
                .keyboardEnable(true)
                .init();
        // Reads the same preference key and default as initView, so a colour chosen while this
        // screen was stopped is applied to the status bar. The value is also stored in the checked
        // slot of tabColors.
        int style = SpUtils.getInstance().getInt("colorStyle",0xFFEB6100);

        immersionBar.barAlpha(1.0f)
                .statusBarColorTransformInt(style)
                .init();
        tabColors[1] =style;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
