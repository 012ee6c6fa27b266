package jp.co.evtalix.app.model

import jp.co.evtalix.app.model.proto.Addr

// Runs [action] whatever value arrives; [kind] only selects the expected value type.
class NoArgCallback(val action: () -> Unit, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        // The non-null cast throws on null before action runs.
        if (kind == 0) { @Suppress("UNCHECKED_CAST") val v = p1 as Addr.IdAddressWithStoreCode;
        action(); return Unit }
        // List kinds accept null and still run action.
        if (kind == 1) { @Suppress("UNCHECKED_CAST") val v = p1 as List<*>?;
        action(); return Unit }
        @Suppress("UNCHECKED_CAST") val v = p1 as List<*>?
        action(); return Unit
    }
}
