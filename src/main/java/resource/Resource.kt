package resource

/**
 * The state of a request whose result the screen shows: loading, its data, or an error.
 */
sealed class Resource<out T> {
    abstract val data: T?

    data class SuccessResource<out T>(override val data: T) : Resource<T>()

    /** progress is the share loaded (0-100) where the request reports one. */
    data class LoadingResource<out T>(val progress: Int = 0) : Resource<T>() {
        override val data: T?
            get() = null
    }

    /** code is the server's error code, 0 when the request failed without one. */
    data class ErrorResource<out T>(val code: Int = 0) : Resource<T>() {
        override val data: T?
            get() = null
    }
}
