// The rest of TabTitleBinder.kt: the shrinker merged this lambda with two others (F4.a_2.a_3,
// F3.h_2.a_2, unknown library interfaces); their body moves back once their names are known.
package app.tasks

import D4.p_2

	override fun h(): Any? {
		return p_2.d(first as p_2, second as x4.j_2)
	}
