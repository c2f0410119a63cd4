/*
 * Reads the THIRD_PARTY_LOGIN_TYPE parcelable from a bundle, typed as AuthenticationProvider,
 * through the class-checked getParcelable overload.
 */
package app.login;

import android.os.Bundle;

import com.belriria.student.model.user.AuthenticationProvider;

public final class LoginBundles {
    public static Object getThirdPartyLoginType(Bundle bundle) {
        return bundle.getParcelable("THIRD_PARTY_LOGIN_TYPE", AuthenticationProvider.class);
    }
}
