/*
 * Builds the BelririaDatabase named "belriria_database" for the application, passing the builder
 * the four Migrations results in order and then the injected converters object before casting its
 * final result.
 */
package app.di

import android.app.Application
import com.belriria.student.persistence.BelririaDatabase
import migrations.Migrations
import converters.UserConverters

class BelririaDatabaseFactory(
  private val module: DatabaseModule,
  private val appProvider: fc.d_2<Application>,
  private val typeConvertersProvider: fc.d_2<UserConverters>
) : fc.b_2<BelririaDatabase> {
  override fun get(): BelririaDatabase {
    val application = appProvider.get()
    val typeConverters = typeConvertersProvider.get()
    val builder = Y1.r_2.a(application, BelririaDatabase::class.java, "belriria_database")
    builder.b(Migrations.firstMigration())
    builder.b(Migrations.secondMigration())
    builder.b(Migrations.thirdMigration())
    builder.b(Migrations.fourthMigration())
    builder.c(typeConverters)
    // The cast throws ClassCastException if the built object is not a BelririaDatabase.
    return builder.e() as BelririaDatabase
  }
}
