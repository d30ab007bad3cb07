/*
 * Every call builds a fresh Moshi instance; nothing is cached here.
 */
package app.di;

import com.squareup.moshi.Moshi;

/**
 * The shared Moshi instance; the models carry their own generated adapters (@JsonClass), so no
 * factories need to be added.
 */
public final class MoshiFactory {
    private MoshiFactory() {
    }

    public static Moshi provide() {
        return new Moshi.Builder().build();
    }
}
