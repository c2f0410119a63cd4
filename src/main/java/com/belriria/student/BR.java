package com.belriria.student;

/**
 * Data-binding variable ids. The bindings pass most of them as plain numbers, so each keeps the
 * value they use; the names follow the setters that notify them.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 36;
    public static final int onClick = 42;
    public static final int successful = 50;
    public static final int product = 51;
    public static final int presenter = 53;
    public static final int lessonType = 59;
    public static final int rightIcon = 60;
    public static final int style = 61;
    public static final int subtitle = 64;
    public static final int label = 66;
    public static final int icon = 69;
    public static final int viewModel = 74;
}
