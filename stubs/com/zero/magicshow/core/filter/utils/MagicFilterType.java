package com.zero.magicshow.core.filter.utils;

/** Camera library stand-in: the filter types. */
public enum MagicFilterType {
    NONE, WARM, COOL, SEPIA, GRAY
}
