package app.di

/**
 * Holds no state: the profile's view-model factories carry the provision logic themselves.
 */
class ProfileModule
