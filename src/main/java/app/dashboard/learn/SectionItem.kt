package app.dashboard.learn

/** A tab of the Learn list; id is the position of the section's first item. */
interface SectionItem {
    val id: Int
}
