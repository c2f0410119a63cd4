/*
 * Speech-recognition modes, each carrying an integer code; NOT_SET uses -1 and no mode has code 3.
 */
package com.belriria.student.feature.speech_recognition

import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class SrMode(val code: Int) {
    NOT_SET(-1),
    USE_BOTH_ENGINES(0),
    USE_OPEN_AI_ENGINE(1),
    USE_ANDROID_ENGINE(2),
    USE_ASSEMBLY_AI_STREAMING_ENGINE(4),
}
