// Stand-in for the shop's backend: writes protobuf wire bytes for messages whose classes have no setters.
package jp.co.evtalix.stub;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The app's hand-written Conf, Nos, Rev and ZipCode classes can be parsed but not built. This
 * writes the same wire format field by field, skipping proto3 defaults as protoc's code does; the
 * field numbers are the classes' *_FIELD_NUMBER constants.
 */
final class Pb {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

    Pb str(int field, String value) {
        try {
            if (value != null && !value.isEmpty()) out.writeString(field, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Pb int32(int field, int value) {
        try {
            if (value != 0) out.writeInt32(field, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Pb enumValue(int field, int value) {
        try {
            if (value != 0) out.writeEnum(field, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Pb msg(int field, Pb value) {
        try {
            out.writeByteArray(field, value.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Pb msg(int field, MessageLite value) {
        try {
            out.writeMessage(field, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** One map entry: key is field 1 and value field 2 of the entry message. */
    Pb entry(int field, String key, Pb value) {
        return msg(field, new Pb().str(1, key).msg(2, value));
    }

    Pb entry(int field, String key, String value) {
        return msg(field, new Pb().str(1, key).str(2, value));
    }

    byte[] toByteArray() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
