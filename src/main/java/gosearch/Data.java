/*
 * Holds a byte array behind a Seq proxy handle: both constructors register the refnum with
 * Seq.trackGoRef, and incRefnum increments its count. The static block initializes Gosearch first.
 * equals and hashCode depend only on the buffer contents, not on the refnum.
 */
package gosearch;

import go.Seq;

import java.util.Arrays;

/**
 * Data is a bytearray.
 */
public final class Data implements Seq.Proxy {
    static {
        Gosearch.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Data(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public Data() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static int __New() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Data)) {
            return false;
        }
        Data that = (Data) o;
        byte[] thisBuf = this.getBuf();
        byte[] thatBuf = that.getBuf();
        // Two null buffers are equal, but a null and a non-null buffer are not.
        if (thisBuf == null) {
            if (thatBuf != null) {
                return false;
            }
        } else if (!Arrays.equals(thisBuf, thatBuf)) {
            return false;
        }
        return true;
    }

    private byte[] buf;

    public final byte[] getBuf() {
        return buf;
    }

    public final void setBuf(byte[] v) {
        buf = v;
    }

    @Override
    public int hashCode() {
        // Wrapping the array in an Object[] hashes its contents, which keeps it consistent with
        // equals; a null buffer hashes to 31.
        return java.util.Arrays.deepHashCode(new Object[]{getBuf()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Data").append("{");
        // Appends the array's identity string, not its bytes.
        b.append("Buf:").append(getBuf()).append(",");
        return b.append("}").toString();
    }

}
