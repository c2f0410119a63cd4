package app.barcode

import C6.e_2
import E0.s_2
import F6.b_2
import Fd.B0_2
import Fd.D0_2
import Fd.E0_2
import Fd.M_2
import Fd.O0_2
import Fd.Y_2
import Fd.r0_2
import Oc.h0_2
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import java.util.NoSuchElementException
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import p5.j_2
import w1.n_2

/**
 * Renders an Aztec symbol into a matrix at least 200 pixels on each side.
 */
class AztecWriter : e_2 {
	override fun a(
		contents: String,
		format: C6.a_2,
		hints: EnumMap<C6.c_2, *>
	): b_2 {
		// ISO-8859-1 applies unless a CHARACTER_SET hint is given.
		var charset = StandardCharsets.ISO_8859_1
		val hintCharset = C6.c_2.CHARACTER_SET
		if (hints.containsKey(hintCharset)) {
			charset = Charset.forName(hints.get(hintCharset).toString())
		}

		val hintEcLevel = C6.c_2.ERROR_CORRECTION
		val ecLevel = if (hints.containsKey(hintEcLevel)) {
			Integer.parseInt(hints.get(hintEcLevel).toString())
		} else {
			// 33 is used when no ERROR_CORRECTION hint is given.
			33
		}

		val hintLayers = C6.c_2.AZTEC_LAYERS
		val layers = if (hints.containsKey(hintLayers)) {
			Integer.parseInt(hints.get(hintLayers).toString())
		} else {
			0
		}

		if (format != C6.a_2.AZTEC) {
			throw IllegalArgumentException("Can only encode AZTEC, but got " + format)
		} else {
			val code = E6.c_2.b(contents.toByteArray(charset), ecLevel, layers)
			val input = code.a() ?: throw IllegalStateException()
			val inputWidth = input.d()
			val inputHeight = input.c()
			// Example: a 23x23 symbol gives a 200x200 output, multiple 8, 184 pixels used, and
			// padding 8 on each side.
			val outputWidth = maxOf(200, inputWidth)
			val outputHeight = max(200, inputHeight)
			// Integer division; a symbol wider than 200 gets multiple 1 and no padding.
			val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
			val leftPadding = (outputWidth - inputWidth * multiple) / 2
			val topPadding = (outputHeight - inputHeight * multiple) / 2
			val output = b_2(outputWidth, outputHeight)

			var inputY = 0
			var outputY = topPadding
			while (inputY < inputHeight) {
				var inputX = 0
				var outputX = leftPadding
				while (inputX < inputWidth) {
					if (input.b(inputX, inputY)) {
						// Each set module fills a multiple-by-multiple block.
						output.g(outputX, outputY, multiple, multiple)
					}
					inputX += 1
					outputX += multiple
				}
				inputY += 1
				outputY += multiple
			}
			return output
		}
	}

	companion object {
		/** Wraps [projection] in a captured type when [parameter] has a non-invariant variance. */
		@JvmStatic
		fun captureProjection(projection: B0_2, parameter: h0_2?): B0_2 {
			// A null parameter or an invariant projection is returned unchanged.
			if (parameter != null && projection.b() != O0_2.INVARIANT) {
				if (parameter.m() == projection.b()) {
					if (projection.c()) {
						val storageManager = Ed.e_2.b
						val capturedType = sd.d_2(projection)
						val lazyType = Y_2(storageManager, capturedType)
						return D0_2(lazyType)
					}
					val type = projection.type
					return D0_2(type)
				}
				val constructor = sd.c_2(projection)
				val attributes = r0_2.g()
				val captured = sd.a_2(projection, constructor, false, attributes)
				return D0_2(captured)
			}
			return projection
		}

		/** Picks the container MIME type from the tracks' sample MIME types. */
		@JvmStatic
		fun containerMimeType(tracks: ArrayList<*>): String {
			var hasAudio = false
			var imageMimeType: String? = null
			for (track in tracks) {
				val mimeType = (track as n_2).a.g.o
				// Any video track decides at once; otherwise audio wins over an image type.
				if (s_2.k(mimeType)) {
					return "video/mp4"
				}
				if (s_2.h(mimeType)) {
					hasAudio = true
					continue
				}
				if (s_2.i(mimeType)) {
					// HEIC maps to image/heif and AVIF is kept; other image types are ignored.
					if (Objects.equals(mimeType, "image/heic")) {
						imageMimeType = "image/heif"
						continue
					}
					if (Objects.equals(mimeType, "image/avif")) {
						imageMimeType = "image/avif"
					}
				}
			}
			if (hasAudio) {
				return "audio/mp4"
			}
			if (imageMimeType != null) {
				return imageMimeType
			}
			return "application/mp4"
		}

		@JvmStatic
		fun lastElement(iterable: Iterable<*>): Any? {
			// An empty non-list iterable also throws NoSuchElementException, from iterator.next().
			if (iterable is List<*>) {
				if (iterable.isEmpty()) {
					throw NoSuchElementException()
				}
				return iterable[iterable.size - 1]
			}
			val iterator = iterable.iterator()
			var element: Any?
			do {
				element = iterator.next()
			} while (iterator.hasNext())
			return element
		}

		/** Alternates the characters of [first] and [second]; [first] may be at most one longer. */
		@JvmStatic
		fun interleave(first: String, second: String): String {
			// Example: "abc" and "de" give "adbec".
			val difference = first.length - second.length
			if (difference < 0 || difference > 1) {
				throw IllegalArgumentException("Invalid input received")
			}
			val length = first.length
			val capacity = second.length + length
			val builder = StringBuilder(capacity)
			for (index in 0 until first.length) {
				builder.append(first[index])
				if (second.length > index) {
					builder.append(second[index])
				}
			}
			return builder.toString()
		}

		/** Removes matching elements after [to], then every element in [from] until [to]. */
		@JvmStatic
		fun removeMatchingAndRange(list: MutableList<Any?>, predicate: j_2<Any?>, from: Int, to: Int) {
			// Walks downward so removals don't shift indices not yet visited. The element at to is
			// kept. Example: size 6, from 1, to 3 tests indices 5 and 4, then removes 2 and 1.
			for (index in list.size - 1 downTo to + 1) {
				if (predicate.apply(list[index])) {
					list.removeAt(index)
				}
			}
			for (index in to - 1 downTo from) {
				list.removeAt(index)
			}
		}

		@JvmStatic
		fun captureArguments(substitution: E0_2): E0_2 {
			if (substitution is M_2) {
				val parameters = substitution.i()
				// zip stops at the shorter list, so extra arguments or parameters are dropped.
				val capturedArguments = substitution.h().zip(substitution.i()).map { captureProjection(it.first, it.second) }
				return M_2(parameters, capturedArguments.toTypedArray(), true)
			}
			return sd.e_2(substitution)
		}
	}
}
