/*
 * Keeps one Typeface per asset path in a static map shared by every caller, reading a font from
 * assets only on its first request.
 */
package com.privinix.moh.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font asset once and hands out the same Typeface afterwards.
 */
public class FontCache {

    private static final Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    /**
     * Synchronized so two threads cannot both load the same new path.
     */
    public static synchronized Typeface get(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
