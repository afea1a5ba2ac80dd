/*
 * Serializable holder for a value that may be absent, where a null value means empty. of rejects
 * null, while ofNullable and empty accept it, and get throws IllegalStateException when nothing is
 * held. Equality and hashing follow the held value, so two empty instances are equal and hash to
 * 0.
 */
package com.welreza.util;

import java.io.Serializable;

public class Optional<T> implements Serializable {
    private final T value;

    public static <T> Optional<T> empty() {
        return new Optional<>(null);
    }

    /**
     * Throws IllegalStateException, not NullPointerException, when given null.
     */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new IllegalStateException("value is absent");
        } else {
            return new Optional<>(value);
        }
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    private Optional(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Check isPresent first; calling get on an empty holder throws.
     */
    public T get() {
        if (!isPresent()) {
            throw new IllegalStateException("value is absent");
        }

        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Optional<?> optional = (Optional<?>) o;

        // Compares the held values, so Optional.of("a") equals Optional.ofNullable("a"), and an
        // empty holder equals only another empty one.
        return value != null ? value.equals(optional.value) : optional.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

}
