package app.di

/** Module of a true or false picture exercise's injector; its provisions are the view-model factories' companions. */
class TrueOrFalsePictureModule
