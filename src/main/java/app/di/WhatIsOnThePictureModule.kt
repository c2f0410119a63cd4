package app.di

/** Module of a what-is-on-the-picture injector; its provisions are the objects named after it. */
class WhatIsOnThePictureModule
