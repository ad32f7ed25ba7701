// Stand-in for the rate-the-app prompt library (not served): SHELL
package c.f.a;

import android.content.Context;

import c.f.a.h.d_2;

public class a_2 {
    public a_2(Context context) {}
    public void l() {}
    public void f(int n) {}
    public void d(int n) {}
    public void g(int n) {}
    public void e(int n) {}
    public void h(d_2 d) {}
    public boolean j() { return false; }
}
