package app.di

/**
 * Module of the fragment's Glide request manager (GlideRequestManagerFactory); holds nothing.
 */
class ImageLoaderModule
