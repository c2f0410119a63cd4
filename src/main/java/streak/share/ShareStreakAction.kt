/*
 * Actions sent to the share-streak fragment; CaptureAndShare is the only one.
 */
package streak.share

sealed class ShareStreakAction
{
    data object CaptureAndShare : ShareStreakAction()
}
