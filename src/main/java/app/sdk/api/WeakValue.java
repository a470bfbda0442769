/*
 * Compares weak references by their current referent: two are equal when both are cleared or when
 * the referents are equal, and comparing with anything that is not a WeakValue gives false.
 */
package app.sdk.api;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakValue<T> extends WeakReference<T> {

    public WeakValue(T reference) {
        super(reference);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof WeakValue) {
            final T t = get();
            final Object other = ((WeakValue) obj).get();

            if (t == null && other == null) {
                return true;
            } else {
                return t != null && t.equals(other);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        final T t = get();
        // A cleared reference hashes to -1, so after collection a value stored in a hash set under
        // its earlier hash may no longer be found.
        return t == null ? -1 : t.hashCode();
    }
}
