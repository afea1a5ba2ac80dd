/*
 * Declares a checked exception that adds nothing to Exception and has only the implicit
 * no-argument constructor.
 */
package com.welreza.rx;

/**
 * Because it is checked, any method that throws it must catch it or declare it.
 */
public class BreadcrumbException extends Exception {}
