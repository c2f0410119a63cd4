/*
 * Implements InsetsProcessor by returning the same payload object it receives, unchanged.
 */
package app.compat2;

public final class PassThroughInsetsProcessor implements InsetsProcessor {
  @Override
  public final InsetsPayload passThrough(InsetsPayload insets) {
      return insets;
  }
}
