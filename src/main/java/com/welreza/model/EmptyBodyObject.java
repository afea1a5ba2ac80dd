package com.welreza.model;

/**
 * Defines an empty object block for the body of http request
 */
public class EmptyBodyObject {
}
