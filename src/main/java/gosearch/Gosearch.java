/*
 * Loading this class touches Seq and runs _init; touch() lets classes such as Data force that
 * load. newEngine returns a proxyEngine with refnum 0, and each of its calls goes straight to a
 * SearchEngine built from the three byte arrays.
 */
package gosearch;

import go.Seq;

public abstract class Gosearch {
    private Gosearch() {} // uninstantiable

    static {
        Seq.touch();
        _init();
    }

    // touch is called to initialize this package
    public static void touch() {}

    private static void _init() {
    }

    public static Engine newEngine(byte[] param1, byte[] param2, byte[] _param3) {
        proxyEngine proxy = new proxyEngine(0);
        proxy.engine = new SearchEngine(param1, param2, _param3);
        return proxy;
    }

    /**
     * Serves as both a Seq proxy, tracked by refnum, and an Engine. Each Engine method forwards
     * unchanged, so engine must be set first, as newEngine does.
     */
    public static final class proxyEngine implements Seq.Proxy, Engine {
        private final int refnum;

        // Without a Go side, the engine behind the handle runs in Java.
        private Engine engine;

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
        public Data getCategories(Data request) {
            return engine.getCategories(request);
        }

        @Override
        public Data search(Data request) {
            return engine.search(request);
        }

        @Override
        public Data suggest(Data request) {
            return engine.suggest(request);
        }

    }

}
