package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/** Camera library stand-in: each filter's preview image (a colour of the platform) and name. */
public class FilterTypeHelper {
    private static final int[] IMAGES = {android.R.color.darker_gray, android.R.color.holo_orange_light,
            android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.black};
    private static final String[] NAMES = {"原图", "暖色", "冷色", "怀旧", "黑白"};

    public static int filterTypeToImage(MagicFilterType type) {
        return IMAGES[type.ordinal()];
    }

    public static String filterTypeToName(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }
}
