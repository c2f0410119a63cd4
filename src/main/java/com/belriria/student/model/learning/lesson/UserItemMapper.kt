/*
 * Maps a user data item to a table block if it has one, else text.
 */
package com.belriria.student.model.learning.lesson

import app.chatbot3.UserDataItemDto

fun UserDataItemDto.toUserItem(): LessonContentComponent =
    table?.let { LessonContentComponent.TableComponent(it) }
        ?: LessonContentComponent.TextComponent(html.orEmpty())
