/*
 * Enumerates the eight standard HTTP request methods as constants.
 */
package com.welreza.enums;

public enum HttpMethod {
    OPTIONS,
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    TRACE,
    PATCH
}
