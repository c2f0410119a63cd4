package app.di

/**
 * Module object handed to the component's factories. The factories carry the provision logic
 * themselves, so the module holds no state.
 */
class DatabaseModule
