package com.belriria.student.feature.onboarding.onboarding_item

/** The chosen target language has no page of this kind. */
class InvalidTargetLanguageException : IllegalStateException("The target language has no onboarding step here")
