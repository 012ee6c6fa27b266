/*
 * Adapts a PreferenceFlow into another Flow whose collect wraps the downstream collector and then
 * collects the source with that wrapper. kind picks the wrapper: JsonStringListCollector for 0,
 * SearchHistoryFlowParser for anything else.
 */
package jp.co.evtalix.app.repo;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import jp.co.evtalix.app.ktx.PreferenceFlow;
import jp.co.evtalix.app.utils.SearchHistoryFlowParser;

public final class FlowMapper implements Flow {
    public final int kind;
    public final PreferenceFlow source;

    public FlowMapper(PreferenceFlow preferenceFlow, int i) {
        this.kind = i;
        this.source = preferenceFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only 0 is matched explicitly; any other kind, such as 1 or -1, takes the default branch.
        switch (this.kind) {
            case 0:
                Object objCollect = this.source.collect(new JsonStringListCollector(collector), continuation);
                // COROUTINE_SUSPENDED is passed through untouched so the caller waits; any other
                // return value is replaced by Unit.INSTANCE.
                if (objCollect != coroutineSingletons) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            default:
                Object objCollect2 = this.source.collect(new SearchHistoryFlowParser(collector), continuation);
                if (objCollect2 != coroutineSingletons) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2;
        }
    }
}
