package platform

/** The version of a target platform, as [Platform] keeps it (kotlin-reflect 2.4.21 has no such type). */
interface PlatformVersion
