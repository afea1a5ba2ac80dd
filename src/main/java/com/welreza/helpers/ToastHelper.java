package com.welreza.helpers;

/**
 * The app's toasts.
 */
public class ToastHelper {
}
