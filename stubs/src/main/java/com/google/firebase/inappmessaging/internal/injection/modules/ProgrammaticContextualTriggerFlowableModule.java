// Stand-in for Firebase In-App Messaging's ProgrammaticContextualTriggerFlowableModule, not the library itself.
package com.google.firebase.inappmessaging.internal.injection.modules;

import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import io.reactivex.FlowableEmitter;

/** The trigger stream: each programmatic trigger is emitted on the flowable's emitter. */
public class ProgrammaticContextualTriggerFlowableModule {
    private final ProgramaticContextualTriggers triggers;

    public ProgrammaticContextualTriggerFlowableModule(ProgramaticContextualTriggers triggers) {
        this.triggers = triggers;
    }

    public static void a(FlowableEmitter<String> emitter, String trigger) {
        emitter.onNext(trigger);
    }

    public static void b(ProgrammaticContextualTriggerFlowableModule module, FlowableEmitter<String> emitter) {
        module.triggers.setListener(trigger -> a(emitter, trigger));
    }
}
