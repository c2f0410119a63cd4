/*
 * Builds a LearnAction from an IV spec, a secret-key spec, a Cipher and a crash reporter, each
 * fetched from its own holder when get() runs. The constructor parameter order matches the
 * LearnAction argument order. Because get() is declared to return Object, callers have to cast the
 * result to LearnAction.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crash.CrashReporter;

import fc.b_2;
import fc.d_2;

public final class CipherFactory implements b_2 {
    private final d_2<Cipher> cipherProvider;
    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<IvParameterSpec> ivParameterSpecProvider;
    private final d_2<SecretKeySpec> secretKeySpecProvider;

    public CipherFactory(d_2<IvParameterSpec> ivParameterSpecProvider, d_2<SecretKeySpec> secretKeySpecProvider, d_2<Cipher> cipherProvider, d_2<CrashReporter> crashlyticsProvider) {
        this.ivParameterSpecProvider = ivParameterSpecProvider;
        this.secretKeySpecProvider = secretKeySpecProvider;
        this.cipherProvider = cipherProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    @Override
    public final Object get() {
        // Each call creates a new LearnAction; whether the four values are fresh or shared is
        // decided by their holders.
        IvParameterSpec ivParameterSpec = this.ivParameterSpecProvider.get();
        SecretKeySpec secretKeySpec = this.secretKeySpecProvider.get();
        Cipher cipher = this.cipherProvider.get();
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        return new LearnAction(ivParameterSpec, secretKeySpec, cipher, crashReporter);
    }
}
