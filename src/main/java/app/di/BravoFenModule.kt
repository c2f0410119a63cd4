package app.di

/** The parent gate's module: its view model lives in the dialog's own store. */
class BravoFenModule
