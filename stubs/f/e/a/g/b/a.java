package f.e.a.g.b;

import f.e.a.h.b.c.b_2;

/** Camera library stand-in: the filters offered for choice. */
public class a {
    public static final b_2[] a = b_2.values();
}
