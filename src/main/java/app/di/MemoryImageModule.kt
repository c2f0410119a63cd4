package app.di

/** Module of a memory exercise's injector; its provisions are the view-model factories' companions. */
class MemoryImageModule
