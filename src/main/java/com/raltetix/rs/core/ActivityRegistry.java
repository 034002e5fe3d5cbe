/*
 * Holds one shared instance of each id table in public static fields, created when the class is
 * first initialized, so any code reaches them as ActivityRegistry.commonIds and the like. The
 * fields are not final, so assigning one replaces the instance that code reading the field
 * afterwards will get.
 */
package com.raltetix.rs.core;

import com.raltetix.rs.activity.res.ActivityExtraResourceIds;
import com.raltetix.rs.activity.res.ActivityResourceIds;
import com.raltetix.rs.activity.ids.ArrayIds;
import com.raltetix.rs.activity.ids.CommonIds;
import com.raltetix.rs.activity.res.DrawableIds;
import com.raltetix.rs.activity.res.LayoutIds;
import com.raltetix.rs.activity.ids.MenuIds;
import com.raltetix.rs.activity.ids.ScreenIds;
import com.raltetix.rs.activity.res.ViewIds;

public final class ActivityRegistry {
    public static CommonIds commonIds = new CommonIds();
    public static MenuIds menuIds = new MenuIds();
    public static ArrayIds arrayIds = new ArrayIds();
    public static DrawableIds drawableIds = new DrawableIds();
    public static ViewIds viewIds = new ViewIds();
    public static LayoutIds layoutIds = new LayoutIds();
    public static ActivityResourceIds resourceIds = new ActivityResourceIds();
    public static ActivityExtraResourceIds extraResourceIds = new ActivityExtraResourceIds();
    public static ScreenIds screenIds = new ScreenIds();
}
