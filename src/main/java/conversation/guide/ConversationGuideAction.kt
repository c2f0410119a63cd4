/*
 * Declares the guide screen's actions; Close is the only one, and it makes the screen pop back.
 */
package conversation.guide

sealed class ConversationGuideAction {
    data object Close : ConversationGuideAction()
}
