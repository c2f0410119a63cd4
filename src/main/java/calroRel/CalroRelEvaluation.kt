package calroRel

import evaluation.CheckResult

/** The verdict on a picture finder: a check result carrying each question's place on the picture. */
typealias CalroRelEvaluation = CheckResult
