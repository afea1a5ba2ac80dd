package com.welreza.cmb_views;

/**
 * A click on one of the app's views, as its clicks() Observables emit it.
 */
public class ClickEvent {
}
