// Stand-in for the rate-the-app prompt library's star level (not served).
package c.f.a.h;

public enum d_2 {
    FIVE(5);

    public final int stars;

    d_2(int stars) {
        this.stars = stars;
    }
}
