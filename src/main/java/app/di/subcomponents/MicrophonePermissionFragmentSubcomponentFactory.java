/*
 * Casts the given object to MicrophonePermissionFragment and wraps it, with the root component, in
 * a new MicrophonePermissionFragmentSubcomponent; no module is created for this screen.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment;

import dagger.android.AndroidInjector;

public final class MicrophonePermissionFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public MicrophonePermissionFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // Fails with ClassCastException for any other argument type.
      final MicrophonePermissionFragment microphonePermissionFragment = (MicrophonePermissionFragment) arg1;
      return new MicrophonePermissionFragmentSubcomponent(appComponentImpl, microphonePermissionFragment);
   }
}
