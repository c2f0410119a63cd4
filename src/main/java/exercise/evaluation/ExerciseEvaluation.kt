package exercise.evaluation

import evaluation.CheckResult

/** The server's verdict on a fill-the-gap exercise: a check result, one answer per gap. */
typealias ExerciseEvaluation = CheckResult
