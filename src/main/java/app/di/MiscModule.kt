/*
 * Empty class with no members, so it holds no state or behavior.
 */
package app.di

public class MiscModule {
}
