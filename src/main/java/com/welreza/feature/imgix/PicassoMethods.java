/*
 * Package-private constants naming image-request operations such as resize, center crop, fit,
 * fetch and placeholder.
 */
package com.welreza.feature.imgix;

enum PicassoMethods {
    RESIZE,
    CENTER_CROP,
    PLACEHOLDER,
    TRANSFORM,
    FIT,
    GET,
    FETCH,
    CENTER_INSIDE,
    NO_FADE,
    NO_PLACEHOLDER,
    SKIP_MEMORY_CACHE,
    ERROR,
    CONFIG
}
