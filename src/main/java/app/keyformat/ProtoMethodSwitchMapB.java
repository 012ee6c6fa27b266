/*
 * Builds an int table, indexed by MethodToInvoke ordinal, that numbers seven constants 1 to 7 in
 * order, starting with NEW_MUTABLE_INSTANCE as 1. For example, BUILD_MESSAGE_INFO's slot holds 3,
 * and any ordinal not listed keeps the array default of 0.
 */
package app.keyformat;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;

/** Switch table mapping {@link MethodToInvoke} constants to case numbers. */
public abstract class ProtoMethodSwitchMapB {
    /**
     * The length comes from values().length when the class loads, so any ordinal the enum has can
     * index the table without going out of bounds.
     */
    public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2 = new int[MethodToInvoke.values().length];

    static {
        // Each store is guarded separately: a NoSuchFieldError for one constant is swallowed and
        // skips only that slot, so the remaining stores still run.
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$j0_2[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
