/*
 * Immutable key-value pair that hands its value out only to a caller asking with an equal key.
 * valueFor returns null both for a mismatched key and for a stored null value, so matchesKey is
 * the way to tell those two cases apart.
 */
package app.keyvalue;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventMessage {
    /**
     * Lookup key
     */
    @NotNull
    public final String key;

    /**
     * Value returned for a matching key
     */
    public final Object value;

    public EventMessage(@NotNull String key, @Nullable Object value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public final Object valueFor(@NotNull String targetType) {
        if(Objects.equals(key, targetType)){
            return value;
        } else {
            return null;
        }
    }

    public final boolean matchesKey(@NotNull String targetType) {
        return Objects.equals(key, targetType);
    }
}
