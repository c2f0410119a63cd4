package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.TextProvider

/**
 * A chat item whose text the bot can read out (its speaker icon).
 */
interface BotTextToSpeechItem : TextProvider
