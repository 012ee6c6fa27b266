package jp.co.evtalix.app.ktx

/**
 * Kind 0 maps a regex match through a lookup table (falling back to the matched text);
 * any other kind resumes the target continuation with [Unit].
 */
class ReplaceOrResumeFunction(private val kind: Int, private val target: Any) : Function1<Any, Any> {
    /**
     * kind 0 needs a Map target and MatchResult input; other kinds need a Continuation target.
     * Mismatches throw ClassCastException.
     */
    override fun invoke(input: Any): Any {
        return when (kind) {
            0 -> {
                val m = input as MatchResult
                @Suppress("UNCHECKED_CAST")
                (target as Map<String, String>)[m.value] ?: m.value
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val cont = target as kotlin.coroutines.Continuation<Unit>
                cont.resumeWith(Result.success(Unit))
            }
        }
    }
}
