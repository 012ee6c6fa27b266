// Stand-in for gomobile's Java runtime (go.Seq), not the library itself: it loads no native library.
package go;

/**
 * The members that the generated gosearch bindings call. Reference tracking for Go objects is
 * not needed without the Go side, so every method here does nothing.
 */
public final class Seq {
    private Seq() {
    }

    /** A Java object that stands for a Go object, named by its reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Called by a bound package's static block so that this class is set up first. */
    public static void touch() {
    }

    /** Called before a Go reference number is handed back to Go. */
    public static void incGoRef(int refnum, Proxy proxy) {
    }

    /** Called when a proxy for a Go object is created. */
    public static void trackGoRef(int refnum, Proxy proxy) {
    }
}
