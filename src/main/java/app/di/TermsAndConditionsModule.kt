package app.di

/** The terms sheet's module: its view model lives in the sheet's own store. */
class TermsAndConditionsModule
