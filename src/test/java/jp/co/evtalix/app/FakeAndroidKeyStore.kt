package jp.co.evtalix.app

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no AndroidKeyStore, so security-crypto's MasterKey (and Tink's
 * AndroidKeystoreKmsClient under EncryptedSharedPreferences) fail there. [install] puts in a
 * provider named "AndroidKeyStore" that offers what they ask of it:
 *
 * - KeyStore "AndroidKeyStore": kept in memory in one of the JVM's own key stores (PKCS12), shared
 *   by every instance as the device's key store is. Secret keys come back as plain AES keys, so the
 *   JVM's "AES/GCM/NoPadding" cipher works with them.
 * - KeyGenerator "AES": initialised with the android.security.keystore.KeyGenParameterSpec the
 *   callers build; it makes the key with the JVM's own AES generator (the spec's size, 256 bits by
 *   default) and stores it under the spec's alias.
 *
 * Call [install] from the tests' setup, before the app reads encrypted preferences.
 */
object FakeAndroidKeyStore {
    const val NAME = "AndroidKeyStore"

    // The JVM's own key stores want a password for secret key entries; this one never leaves here.
    private val PASSWORD = "fake-android-keystore".toCharArray()

    /** The entries, held for as long as this class is loaded. */
    private val store: KeyStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }

    /**
     * Adds the provider once. A provider of that name left by another class loader (another
     * Robolectric sandbox) is replaced, because its classes are not this loader's.
     */
    @JvmStatic
    @Synchronized
    fun install() {
        val current = Security.getProvider(NAME)
        if (current is FakeProvider) return
        if (current != null) Security.removeProvider(NAME)
        Security.addProvider(FakeProvider())
    }

    class FakeProvider : Provider(NAME, "1.0", "In-memory AndroidKeyStore for JVM tests") {
        init {
            putService(object : Service(this, "KeyStore", NAME, FakeKeyStoreSpi::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = FakeKeyStoreSpi()
            })
            putService(object : Service(this, "KeyGenerator", "AES", FakeAesKeyGenerator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = FakeAesKeyGenerator()
            })
        }
    }

    /** The key store's operations, on the shared [store]. Keys need no password, as on Android. */
    class FakeKeyStoreSpi : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {
            // Nothing to read: the entries live in memory.
        }

        override fun engineStore(stream: OutputStream?, password: CharArray?) {
            throw UnsupportedOperationException("AndroidKeyStore cannot be written out")
        }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = synchronized(store) {
            if (store.isKeyEntry(alias)) store.getKey(alias, PASSWORD) else null
        }

        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            synchronized(store) {
                if (!store.containsAlias(alias)) null
                else store.getEntry(alias, KeyStore.PasswordProtection(PASSWORD))
            }

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            synchronized(store) { store.setKeyEntry(alias, key, PASSWORD, chain) }
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) {
            throw KeyStoreException("protected keys are not supported")
        }

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            synchronized(store) { store.setCertificateEntry(alias, cert) }
        }

        override fun engineDeleteEntry(alias: String) {
            synchronized(store) { if (store.containsAlias(alias)) store.deleteEntry(alias) }
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            synchronized(store) { store.getCertificateChain(alias) }

        override fun engineGetCertificate(alias: String): Certificate? = synchronized(store) { store.getCertificate(alias) }

        override fun engineGetCreationDate(alias: String): Date? =
            synchronized(store) { if (store.containsAlias(alias)) store.getCreationDate(alias) else null }

        override fun engineAliases(): Enumeration<String> = synchronized(store) { java.util.Collections.enumeration(store.aliases().toList()) }

        override fun engineContainsAlias(alias: String): Boolean = synchronized(store) { store.containsAlias(alias) }

        override fun engineSize(): Int = synchronized(store) { store.size() }

        override fun engineIsKeyEntry(alias: String): Boolean = synchronized(store) { store.isKeyEntry(alias) }

        override fun engineIsCertificateEntry(alias: String): Boolean = synchronized(store) { store.isCertificateEntry(alias) }

        override fun engineGetCertificateAlias(cert: Certificate): String? = synchronized(store) { store.getCertificateAlias(cert) }
    }

    /**
     * AES keys made by the JVM's own generator. Initialised with a KeyGenParameterSpec the key is
     * stored under its alias; its size, when the spec sets one, is the key size.
     */
    class FakeAesKeyGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 256
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) {
            this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            keySize = keysize
            this.random = random
        }

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Read by name: the spec class belongs to the Android classes of the test's sandbox.
            val spec = params ?: throw java.security.InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed")
            val specClass = spec.javaClass
            alias = specClass.getMethod("getKeystoreAlias").invoke(spec) as String
            val size = specClass.getMethod("getKeySize").invoke(spec) as Int
            // -1 means the spec left the size to the key store.
            if (size > 0) keySize = size
            this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            // The JVM's own AES generator, never this provider's.
            val provider = Security.getProviders("KeyGenerator.AES").first { it.name != NAME }
            val generator = KeyGenerator.getInstance("AES", provider)
            val random = random
            if (random != null) generator.init(keySize, random) else generator.init(keySize)
            val key = generator.generateKey()
            alias?.let { name -> synchronized(store) { store.setKeyEntry(name, key, PASSWORD, null) } }
            return key
        }
    }
}
