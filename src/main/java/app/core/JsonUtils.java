/*
 * Shares one Gson instance and serializes objects by their runtime class. Any writer IOException
 * is wrapped in Gson's unchecked JsonIOException.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(@NonNull Object obj) {
        // Using the runtime class means fields declared in subclasses are also written.
        Class<?> type = obj.getClass();
        StringWriter writer = new StringWriter();
        try {
            gson.toJson(obj, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return writer.toString();
    }
}
