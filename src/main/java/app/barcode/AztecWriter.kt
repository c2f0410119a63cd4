/*
 * Encodes text as an Aztec symbol and scales it into a centered bit matrix, and its companion
 * object carries static helpers that are separate from the encoder. The shorter encode passes an
 * empty hint map to the full encode. The full encode reads charset, error-correction and layer
 * hints, asks the library encoder for the symbol, then paints each set module as a square block.
 * Among the helpers, only captureArguments calls another one: it applies captureProjection to each
 * argument and parameter pair.
 */
package app.barcode

import androidx.media3.common.MimeTypes
import androidx.media3.extractor.mp4.TrackSampleTable
import com.google.common.base.Predicate
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.aztec.encoder.Encoder
import com.google.zxing.common.BitMatrix
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import java.util.NoSuchElementException
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorImpl
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Renders an Aztec symbol into a matrix at least width by height pixels (200 by 200 in the app).
 */
class AztecWriter : Writer {
	/**
	 * An empty EnumMap means none of the hint branches fire, so ISO-8859-1, 33 and 0 are used.
	 */
	override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix =
		encode(contents, format, width, height, EnumMap<EncodeHintType, Any>(EncodeHintType::class.java))

	override fun encode(
		contents: String,
		format: BarcodeFormat,
		width: Int,
		height: Int,
		hints: Map<EncodeHintType, *>
	): BitMatrix {
		var charset = StandardCharsets.ISO_8859_1
		val hintCharset = EncodeHintType.CHARACTER_SET
		if (hints.containsKey(hintCharset)) {
			// The hint's toString is handed to Charset.forName, so an unknown charset name throws
			// here before any encoding happens.
			charset = Charset.forName(hints.get(hintCharset).toString())
		}

		val hintEcLevel = EncodeHintType.ERROR_CORRECTION
		val ecLevel = if (hints.containsKey(hintEcLevel)) {
			// Hints are read through toString and parsed, so a non-numeric value throws
			// NumberFormatException.
			Integer.parseInt(hints.get(hintEcLevel).toString())
		} else {
			33
		}

		val hintLayers = EncodeHintType.AZTEC_LAYERS
		// Zero leaves the choice of layer count to the library encoder.
		val layers = if (hints.containsKey(hintLayers)) {
			Integer.parseInt(hints.get(hintLayers).toString())
		} else {
			0
		}

		// The format is only checked after all hints are parsed, so a bad hint fails first even
		// when the format is also wrong.
		if (format != BarcodeFormat.AZTEC) {
			throw IllegalArgumentException("Can only encode AZTEC, but got " + format)
		} else {
			val code = Encoder.encode(contents.toByteArray(charset), ecLevel, layers)
			val input = code.matrix ?: throw IllegalStateException()
			val inputWidth = input.width
			val inputHeight = input.height
			// Taking the maximum means a requested size smaller than the symbol yields the symbol
			// at scale 1, never a cropped one.
			val outputWidth = maxOf(width, inputWidth)
			val outputHeight = max(height, inputHeight)
			// Integer division picks the largest whole scale that fits both axes. For a 23-module
			// symbol in 200 by 200, multiple is 200 / 23 = 8, giving 184 pixels and padding (200 -
			// 184) / 2 = 8. For 27 modules, multiple is 7, giving 189 pixels and padding 5, with
			// the odd leftover pixel on the right and bottom.
			val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
			val leftPadding = (outputWidth - inputWidth * multiple) / 2
			val topPadding = (outputHeight - inputHeight * multiple) / 2
			val output = BitMatrix(outputWidth, outputHeight)

			var inputY = 0
			var outputY = topPadding
			// The output starts all clear, so only set input modules are painted, each as a
			// multiple-by-multiple block.
			while (inputY < inputHeight) {
				var inputX = 0
				var outputX = leftPadding
				while (inputX < inputWidth) {
					if (input.get(inputX, inputY)) {
						output.setRegion(outputX, outputY, multiple, multiple)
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
		fun captureProjection(projection: TypeProjection, parameter: TypeParameterDescriptor?): TypeProjection {
			// A null parameter or an invariant projection skips all wrapping and falls through to
			// return the projection unchanged.
			if (parameter != null && projection.projectionKind != Variance.INVARIANT) {
				if (parameter.variance == projection.projectionKind) {
					// A star projection's type is wrapped lazily with the lock-free storage
					// manager, so projection.type is only read when first needed.
					if (projection.isStarProjection) {
						val storageManager = LockBasedStorageManager.NO_LOCKS
						val capturedType = { projection.type }
						val lazyType = LazyWrappedType(storageManager, capturedType)
						return TypeProjectionImpl(lazyType)
					}
					val type = projection.type
					return TypeProjectionImpl(type)
				}
				// When the variances differ, the projection is wrapped in a captured type with
				// empty attributes.
				val constructor = CapturedTypeConstructorImpl(projection)
				// No annotations give the empty attributes.
				val attributes = TypeAttributesKt.toDefaultAttributes(AnnotationsImpl(emptyList()))
				val captured = CapturedType(projection, constructor, false, attributes)
				return TypeProjectionImpl(captured)
			}
			return projection
		}

		/** Picks the container MIME type from the tracks' sample MIME types. */
		@JvmStatic
		fun containerMimeType(tracks: ArrayList<*>): String {
			var hasAudio = false
			var imageMimeType: String? = null
			// Every element must be a TrackSampleTable or the cast throws. Priority is video, then
			// audio, then image, then the generic MP4 type. For example, audio plus HEIC tracks
			// give audio/mp4.
			for (track in tracks) {
				val mimeType = (track as TrackSampleTable).track.format.sampleMimeType
				if (MimeTypes.isVideo(mimeType)) {
					return "video/mp4"
				}
				if (MimeTypes.isAudio(mimeType)) {
					hasAudio = true
					continue
				}
				if (MimeTypes.isImage(mimeType)) {
					// HEIC maps to HEIF and AVIF is kept. Other image types leave the earlier
					// choice in place, and a later HEIC or AVIF track overwrites an earlier one.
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
			if (iterable is List<*>) {
				// Lists are read by index. An empty non-list also fails, because the do-while
				// calls next() before checking hasNext().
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
			// For example, "abc" and "xy" give "axbycz". Equal lengths alternate fully.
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
		fun removeMatchingAndRange(list: MutableList<Any?>, predicate: Predicate<Any?>, from: Int, to: Int) {
			// Both passes walk downward so each removal shifts only indices already visited. The
			// tail pass runs first so that from and to still point at their original elements. The
			// element at index to is never tested or removed. For example, with size 6, from 1 and
			// to 3, indices 5 and 4 are tested, then 2 and 1 are removed.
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
		fun captureArguments(substitution: TypeSubstitution): TypeSubstitution {
			if (substitution is IndexedParametersSubstitution) {
				val parameters = substitution.parameters
				// Arguments and parameters are paired by position, and zip stops at the shorter
				// list.
				val capturedArguments = substitution.arguments.zip(substitution.parameters).map { captureProjection(it.first, it.second) }
				return IndexedParametersSubstitution(parameters, capturedArguments.toTypedArray(), true)
			}
			return CapturedTypeConstructorKt.wrapWithCapturingSubstitution(substitution, true)
		}
	}
}
