package gosearch;

import go.Seq;

/**
 * The static block sets up the shared Seq bridge before this package registers its own natives.
 */
public abstract class Gosearch {
    private Gosearch() {} // uninstantiable

    static {
        // Seq must be initialized before _init calls into native code.
        Seq.touch();
        _init();
    }

    // touch is called to initialize this package
    public static void touch() {}

    private static native void _init();

    public static native Engine newEngine(byte[] param1, byte[] param2, byte[] _param3);

    /**
     * Java handle to a Go engine; every Engine call is forwarded to native code.
     */
    public static final class proxyEngine implements Seq.Proxy, Engine {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyEngine(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native Data getCategories(Data request);

        @Override
        public native Data search(Data request);

        @Override
        public native Data suggest(Data request);

    }

}
