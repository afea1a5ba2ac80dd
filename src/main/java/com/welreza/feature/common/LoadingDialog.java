package com.welreza.feature.common;

/**
 * A modal spinner shown while the app waits on the server.
 */
public class LoadingDialog {
}
