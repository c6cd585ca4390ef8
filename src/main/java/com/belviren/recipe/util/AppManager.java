/*
 * Keeps one shared static list of activities that callers register and unregister, so finishAll
 * can finish every activity not already finishing and then empty the list.
 */
package com.belviren.recipe.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity的管理器
 */
public class AppManager  {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivty(Activity activity){
        activities.add(activity);
    }
    public static void removeActivity(Activity activity){
        activities.remove(activity);
    }
    public static void finishAll(){
        for (Activity activity : activities){
            if (!activity.isFinishing()){
                activity.finish();
            }
        }
        // Clearing after the loop, rather than removing inside it, avoids changing the list while
        // it is being iterated.
        activities.clear();
    }
}
