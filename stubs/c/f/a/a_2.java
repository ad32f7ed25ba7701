// Stand-in for a rate-the-app prompt library (not served). l(): count a launch, keep the install date; f/d: launches/days
// since install before the prompt; g/e: launches/days after "later"; h: stars asked for; j(): show if due, return whether shown.
package c.f.a;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import c.f.a.h.d_2;

public class a_2 {
    private final Context context;
    private final SharedPreferences prefs;
    private int launches, days, remindLaunches, remindDays;
    private d_2 stars;

    public a_2(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public void l() {
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("since", prefs.getLong("since", System.currentTimeMillis())).apply();
    }

    public void f(int n) {
        launches = n;
    }

    public void d(int n) {
        days = n;
    }

    public void g(int n) {
        remindLaunches = n;
    }

    public void e(int n) {
        remindDays = n;
    }

    public void h(d_2 d) {
        stars = d;
    }

    public boolean j() {
        boolean later = prefs.getBoolean("later", false);
        boolean due = !prefs.getBoolean("never", false)
                && prefs.getInt("launches", 0) >= (later ? remindLaunches : launches)
                && System.currentTimeMillis() - prefs.getLong("since", 0) >= (later ? remindDays : days) * 86400000L;
        if (due) {
            new AlertDialog.Builder(context)
                    .setMessage("Rate us " + stars.stars + " stars?")
                    .setPositiveButton("Rate", (dialog, which) -> rate())
                    .setNeutralButton("Later", (dialog, which) -> prefs.edit().putBoolean("later", true)
                            .putInt("launches", 0).putLong("since", System.currentTimeMillis()).apply())
                    .setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean("never", true).apply())
                    .show();
        }
        return due;
    }

    private void rate() {
        prefs.edit().putBoolean("never", true).apply();
        String listing = "details?id=" + context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + listing)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + listing)));
        }
    }
}
