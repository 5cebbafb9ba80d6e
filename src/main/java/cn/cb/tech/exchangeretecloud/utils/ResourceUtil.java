/*
 * Resource lookups: a drawable id found by name in this package, and an ImageView given an image
 * plus a single tint colour.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.widget.ImageView;

/**
 * 资源工具
 */
public class ResourceUtil {

    /**
     * @return drawable 的资源 id，没有该名字时为 0
     */
    public static int getDrawableResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 设置图片并着色
     */
    public static void setImageTint(Context context, ImageView imageView, int drawableId, int colorId) {
        imageView.setImageResource(drawableId);
        // Applies one colour for every state; colorId must be a colour resource, or getColor
        // throws.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
    }
}
