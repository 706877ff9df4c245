/*
 * Looks up resource IDs by name at run time with Resources.getIdentifier in the calling context's
 * own package, one method per resource type. This lets code refer to layouts, views, drawables,
 * colors, dimensions, styles, strings, menus and animations by their name strings instead of
 * compile-time R constants.
 */
package ad.sdk.core;

import android.content.Context;

/**
 * 资源ID工具类
 */
public class ResourceIds {
    public static int getLayoutId(Context context, String layoutName) {
        // getIdentifier returns 0 when no resource of that name and type exists, so every method
        // here returns 0 for an unknown name, and callers must check for it.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getIdId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static String getStringValue(Context context, String name) {
        // An unknown name gives ID 0, and getString then throws Resources.NotFoundException
        // instead of returning null.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getResources().getString(resId);
    }

    public static int getMenuId(Context context, String name) {
        return context.getResources().getIdentifier(name, "menu", context.getPackageName());
    }

    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
