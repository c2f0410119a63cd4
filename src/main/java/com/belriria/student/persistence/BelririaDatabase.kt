package com.belriria.student.persistence

import androidx.room.RoomDatabase
import data.user.UserDao

/**
 * Implemented by BelririaDatabase_Impl, which hands out one lazily created UserDao.
 */
abstract class BelririaDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserDao
}
