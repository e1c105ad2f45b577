/*
 * Gson adapter that stores any PhotoResizeStrategy as a two-field JSON object. serialize writes
 * the runtime class name under "type" and the object's fields under "data". deserialize reads the
 * name back, loads that class by reflection and has Gson fill it from "data", so a field declared
 * as PhotoResizeStrategy comes back as the same subclass it was written as.
 */
package json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import uk.co.elririx.smoothrescale.photoresize.PhotoResizeStrategy;

/**
 * Writes a PhotoResizeStrategy with the name of its class, so it is read back as the same class.
 */
public class PhotoResizeStrategyAdapter implements JsonSerializer<PhotoResizeStrategy>, JsonDeserializer<PhotoResizeStrategy> {

    private static final String CLASS_NAME = "type";
    private static final String DATA = "data";

    @Override
    public JsonElement serialize(PhotoResizeStrategy src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty(CLASS_NAME, src.getClass().getName());
        // Serializing by the runtime class writes the subclass's own fields, not only those of the
        // declared type.
        result.add(DATA, context.serialize(src, src.getClass()));
        return result;
    }

    @Override
    public PhotoResizeStrategy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A missing "type" field makes get return null, so getAsString throws a
        // NullPointerException rather than a JsonParseException.
        String className = object.get(CLASS_NAME).getAsString();
        try {
            // The class must exist under the exact written name, so renaming or moving a strategy
            // class breaks JSON saved before the change.
            return context.deserialize(object.get(DATA), Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new JsonParseException("Unknown resize strategy " + className, e);
        }
    }
}
