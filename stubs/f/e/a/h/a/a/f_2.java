package f.e.a.h.a.a;

/** Camera library stand-in: called back when the engine has focused. */
public interface f_2 {
    void a();
}
