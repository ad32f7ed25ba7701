// Stand-in for the rate-the-app prompt library (not served): SHELL
package c.f.a.h;

public enum d_2 {
    FIVE
}
