/*
 * Registers the streaming AEAD wrapper with the Registry when the class is initialized, and also
 * two key managers unless FIPS-only mode is on. The static block first builds a
 * primitive-to-factory map for each manager's factory list, rejecting any primitive class that
 * appears twice. It then calls register(). A GeneralSecurityException from register() becomes an
 * ExceptionInInitializerError, so class loading fails.
 */
package app.crypto;

import fips.FipsUtil;

import keyformat.HeadCategoriesViewHolder;
import keyformat.RegistryConfig;
import keyformat.UserNameState;

import keymanager.KeyTypeManager;
import keymanager.PrimitiveFactory;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import jp.co.evtalix.app.UiHelpers;

import primitives.Registry;
import primitives.StreamingAead;

public abstract class PrimitiveRegistration {

  static {
    // Builds the factory map of each key manager; a primitive class may occur only once.
    PrimitiveFactory[] firstFactories = {new PrimitiveFactory(StreamingAead.class, 3)};
    HashMap<Class, PrimitiveFactory> firstMap = new HashMap<>();
    for (PrimitiveFactory factory : firstFactories) {
      Class primitiveClass = factory.primitiveClass;
      // A second factory for the same primitive class throws, and the message names that class.
      // The one-element arrays here never trigger it.
      if (firstMap.containsKey(primitiveClass)) {
        throw new IllegalArgumentException(UiHelpers.INSTANCE.appendCanonicalName(primitiveClass,
            new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
      }
      firstMap.put(primitiveClass, factory);
    }
    if (firstFactories.length > 0) {
      Class firstPrimitiveClass = firstFactories[0].primitiveClass;
    }
    Collections.unmodifiableMap(firstMap);
    PrimitiveFactory[] secondFactories = {new PrimitiveFactory(StreamingAead.class, 4)};
    HashMap<Class, PrimitiveFactory> secondMap = new HashMap<>();
    for (PrimitiveFactory factory : secondFactories) {
      Class primitiveClass = factory.primitiveClass;
      if (secondMap.containsKey(primitiveClass)) {
        throw new IllegalArgumentException(UiHelpers.INSTANCE.appendCanonicalName(primitiveClass,
            new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
      }
      secondMap.put(primitiveClass, factory);
    }
    if (secondFactories.length > 0) {
      Class firstPrimitiveClass = secondFactories[0].primitiveClass;
    }
    Collections.unmodifiableMap(secondMap);
    int configNameField = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
    try {
      register();
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Public, so it can also be called directly. The wrapper is registered first in every mode; in
   * FIPS-only mode the method returns before either key manager is added.
   */
  public static void register() throws GeneralSecurityException {
      Registry.registerPrimitiveWrapper(StreamingWrapperFactory.INSTANCE);

    if (FipsUtil.useOnlyFips()) {
      return;
    }

    // Both managers produce StreamingAead. They differ in key class, HeadCategoriesViewHolder or
    // UserNameState, in the factory argument, 3 or 4, and in the last constructor argument, 1 or
    // 2.
    Registry.registerKeyManager(
        new KeyTypeManager(
            HeadCategoriesViewHolder.class, new PrimitiveFactory[] {new PrimitiveFactory(StreamingAead.class, 3)}, 1),
        true);
    Registry.registerKeyManager(
        new KeyTypeManager(UserNameState.class, new PrimitiveFactory[] {new PrimitiveFactory(StreamingAead.class, 4)}, 2),
        true);
  }
}
