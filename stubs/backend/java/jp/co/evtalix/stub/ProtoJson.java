// Stand-in for the shop's backend: builds the app's protobuf messages from the JSON data files.
package jp.co.evtalix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Timestamp;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Map;

/**
 * Fills a message builder from a JSON object written like protobuf's JSON form: snake_case field
 * names, enum constant names, maps as objects, repeated fields as arrays and timestamps as ISO-8601
 * strings ("2025-01-01T10:00:00+09:00", or a date "2025-01-01" for midnight in Tokyo). Each key is
 * set through the builder's own setX, addX or putX method, so a key the message does not have is
 * an error rather than being dropped.
 */
final class ProtoJson {
    /**
     * Builds protobuf messages from JSON by reflection: message gets the class's static
     * newBuilder, fill turns each snake_case key through camel into a setX, addX or putX method
     * picked by find, and value converts each JSON value to that method's parameter type,
     * recursing into message for nested messages.
     */
    static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");

    private ProtoJson() {
    }

    static <T extends MessageLite> T message(Class<T> type, JsonElement json) {
        MessageLite.Builder builder = newBuilder(type);
        fill(builder, json.getAsJsonObject());
        return type.cast(builder.build());
    }

    static MessageLite.Builder newBuilder(Class<?> type) {
        try {
            return (MessageLite.Builder) type.getMethod("newBuilder").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a message class: " + type.getName(), e);
        }
    }

    static void fill(MessageLite.Builder builder, JsonObject json) {
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonNull()) continue;
            String name = camel(field.getKey());
            Class<?> type = builder.getClass();
            try {
                if (value.isJsonArray()) {
                    Method add = method(type, "add" + name, 1);
                    for (JsonElement item : value.getAsJsonArray()) {
                        add.invoke(builder, value(add.getParameterTypes()[0], item));
                    }
                } else if (value.isJsonObject() && find(type, "put" + name, 2) != null) {
                    Method put = find(type, "put" + name, 2);
                    for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                        Class<?>[] params = put.getParameterTypes();
                        put.invoke(builder, value(params[0], new JsonPrimitive(entry.getKey())),
                            value(params[1], entry.getValue()));
                    }
                } else {
                    Method set = method(type, "set" + name, 1);
                    set.invoke(builder, value(set.getParameterTypes()[0], value));
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("cannot set " + field.getKey() + " on " + type.getName(), e);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("bad field " + field.getKey() + " in " + type.getName() + ": " + e.getMessage(), e);
            }
        }
    }

    /** Converts one JSON value to the Java type a builder method takes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object value(Class<?> type, JsonElement json) {
        if (type == String.class) return json.getAsString();
        if (type == int.class || type == Integer.class) return json.getAsInt();
        if (type == long.class || type == Long.class) return json.getAsLong();
        if (type == float.class || type == Float.class) return json.getAsFloat();
        if (type == double.class || type == Double.class) return json.getAsDouble();
        if (type == boolean.class || type == Boolean.class) return json.getAsBoolean();
        if (type.isEnum()) {
            if (json.getAsJsonPrimitive().isNumber()) {
                try {
                    return type.getMethod("forNumber", int.class).invoke(null, json.getAsInt());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return Enum.valueOf((Class<? extends Enum>) type, json.getAsString());
        }
        if (type == Timestamp.class) return timestamp(json.getAsString());
        if (MessageLite.class.isAssignableFrom(type)) return message((Class<? extends MessageLite>) type, json);
        throw new IllegalArgumentException("unsupported field type " + type.getName());
    }

    static Timestamp timestamp(String text) {
        // A 10-character text is read as a date at midnight in Tokyo, which protobuf's own JSON
        // parser does not accept for a Timestamp; any other text must carry an offset, as
        // OffsetDateTime.parse requires.
        Instant instant = text.length() == 10
            ? LocalDate.parse(text).atStartOfDay(TOKYO).toInstant()
            : OffsetDateTime.parse(text).toInstant();
        return timestamp(instant);
    }

    static Timestamp timestamp(Instant instant) {
        return Timestamp.newBuilder().setSeconds(instant.getEpochSecond()).setNanos(instant.getNano()).build();
    }

    static Instant instant(Timestamp timestamp) {
        return Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos());
    }

    /** "image_url" → "ImageUrl", "discount_setting1" → "DiscountSetting1". */
    static String camel(String snake) {
        StringBuilder out = new StringBuilder();
        boolean upper = true;
        for (char c : snake.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = Character.isDigit(c);
            }
        }
        return out.toString();
    }

    private static Method method(Class<?> type, String name, int params) {
        Method m = find(type, name, params);
        if (m == null) throw new IllegalArgumentException("no " + name + " on " + type.getName());
        return m;
    }

    /** The public method with that name and arity taking values, not nested builders or bytes. */
    private static Method find(Class<?> type, String name, int params) {
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != params) continue;
            Class<?> last = m.getParameterTypes()[params - 1];
            if (last == ByteString.class || last.getName().endsWith("$Builder")) continue;
            if (params == 2 && m.getParameterTypes()[0] == int.class && !name.startsWith("put")) continue;
            return m;
        }
        return null;
    }
}
