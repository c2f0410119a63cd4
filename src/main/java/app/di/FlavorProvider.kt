/*
 * Resolves the Flavor named "prod", taking the first match in entry order. Throws
 * IllegalArgumentException when no entry matches.
 */
package app.di

import dagger.internal.Factory
import flavor.Flavor

public final class FlavorProvider(
  private val module: AppModule,
) : Factory<Flavor> {
  public override fun `get`(): Flavor = Flavor.entries.firstOrNull { it.flavorName == "prod" }
      ?: throw IllegalArgumentException()

}
