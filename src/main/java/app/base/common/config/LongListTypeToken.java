package app.base.common.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a List of Long.
 */
public final class LongListTypeToken extends TypeToken<List<Long>> {
}
