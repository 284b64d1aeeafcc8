package f.e.a.h.b.c;

/** Camera library stand-in: the filter types. */
public enum b_2 {
    NONE, WARM, COOL, SEPIA, GRAY
}
