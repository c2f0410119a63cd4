/*
 * Supplies the concrete Room database behind BelririaDatabase, answering the hooks Room calls
 * while building it: an open delegate, an invalidation tracker, the converter classes, the
 * migration list and the UserDao. Only the "user" table is watched for changes and emptied on
 * clear, and the DAO is built once on first request and reused after that.
 */
package com.belriria.student.persistence

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import converters.UserConverters
import data.user.UserDao
import data.user.UserDaoImpl
import kotlin.reflect.KClass
import storage.Migration1To2
import storage.Migration3To4
import storage.XeropanDatabaseOpenDelegate

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class BelririaDatabase_Impl : BelririaDatabase() {
  /**
   * The default lazy is synchronized, so concurrent first calls to getUserDao still share a single
   * UserDaoImpl.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDaoImpl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegateMarker = XeropanDatabaseOpenDelegate(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the "user" table is tracked, with no shadow tables or views, so observers are notified
    // only for writes to it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room must be given a UserConverters instance for UserDao to be built.
    _typeConvertersMap.put(UserDao::class, listOf(UserConverters::class))
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The constructor arguments give the version pairs (1, 2) and (3, 4), and the spec set above
    // is empty.
    _autoMigrations.add(Migration1To2(1, 2))
    _autoMigrations.add(Migration3To4(3, 4))
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // Clears the same single table that the invalidation tracker watches.
    performClear(false, "user")
  }

  public override fun getUserDao(): UserDao = _userDao.value

  // For the open delegate, which lives outside this class.
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }
}
