package app.di

/** The organization login's module: its view model lives in the fragment's own store. */
class OrganizationLoginModule
