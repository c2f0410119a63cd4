package app.image

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

@Throws(FileNotFoundException::class)
fun createImageStagingRequest(
    accessToken: AccessToken?,
    imageUri: Uri,
    callback: GraphRequest.Callback?
): GraphRequest {

    val uriPath = imageUri.path
    val parcelResource: GraphRequest.ParcelableResourceWithMimeType<*>?
    val requestParameters: Bundle?

    parcelResource = when {
        "file".equals(imageUri.scheme, ignoreCase = true) && uriPath != null ->
            GraphRequest.ParcelableResourceWithMimeType(
                ParcelFileDescriptor.open(
                    File(uriPath),
                    ParcelFileDescriptor.MODE_READ_ONLY
                ),
                "image/png")

        "content".equals(imageUri.scheme, ignoreCase = true) ->
            GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")

        else -> throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
    // Either kind goes as the single "file" parameter, always labelled image/png whatever the
    // image really is.
    requestParameters = Bundle(1).apply { putParcelable("file", parcelResource) }
    return GraphRequest(
        accessToken,
        "me/staging_resources",
        requestParameters,
        HttpMethod.POST,
        callback
    )
}
