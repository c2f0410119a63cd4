package onboarding

/** A row of an onboarding questionnaire page: the page's header, a choice, or a call to action. */
sealed interface RendaToEvent
