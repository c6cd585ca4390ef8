/*
 * Sorts the device into Samsung or any other maker by comparing Build.MANUFACTURER with "samsung",
 * ignoring case.
 */
package com.belviren.recipe.util;

import android.os.Build;

/**
 * 手机系统类型
 */
public class OSUtils {
    public enum ROM {
        SamSung, Other
    }

    public static ROM getRomType() {
        // "SAMSUNG" or "Samsung" both give SamSung; a null manufacturer gives Other.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) ? ROM.SamSung : ROM.Other;
    }
}
