/*
 * Marks a media item as either a photo or a video.
 */
package com.welreza.feature.mediaitemtype;

public enum MediaItemType {
    PHOTO,
    VIDEO,
}
