/*
 * Makes a span of splash-screen text open the terms of use in the in-app web activity, with
 * AppConstants.termsOfUseUrl and the localized term_of_use string as the url and title extras,
 * logging each tap under the SplashLog tag.
 */
package ui.home;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import app.constants.AppConstants;

import com.valnevex.weather.home.activity.SplashActivity;
import com.valnevex.weather.setting.MyWebActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.NotNull;

public final class TermsOfUseSpan extends ClickableSpan {
    @Override
    public void onClick(@NotNull View widget) {
        // Uses the same url and title extra keys as PrivacyPolicySpan, so MyWebActivity receives
        // both documents in the same intent shape.
        Intent intent = new Intent(this.activity, MyWebActivity.class);
        intent.putExtra("url", AppConstants.termsOfUseUrl);
        intent.putExtra("title", this.activity.getString(R.string.term_of_use));
        this.activity.startActivity(intent);
        Log.i("SplashLog", "点击服务条款");
    }

    public final SplashActivity activity;

    public TermsOfUseSpan(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
