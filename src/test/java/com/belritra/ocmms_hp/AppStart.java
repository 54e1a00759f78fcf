package com.belritra.ocmms_hp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belritra.ocmms_hp.activity.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on this host, where Robolectric stands in for the device (not a test: its name
 * keeps it out of the test run). It launches the manifest's launcher activity, taps Continue,
 * prints the screen it reaches and its visible texts, then searches by the application ID in
 * -DsearchId (1001 by default) and prints what Information shows. Start the stub API server
 * first (see the README) for the search to find anything.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = AppTestSupport.app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        print(splash);

        AppTestSupport.tapRipple(splash.findViewById(R.id.continue_btn_ripple_view));
        Intent next = AppTestSupport.peekNextStarted();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> reached = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = AppTestSupport.startNext(reached);
        print(screen);

        EditText idField = screen.findViewById(R.id.industry_ET);
        if (idField != null) {
            AppTestSupport.waitUntil(() -> true);
            idField.setText(System.getProperty("searchId", "1001"));
            screen.findViewById(R.id.view_info_btn).performClick();
            Information information = AppTestSupport.startNext(Information.class);
            AppTestSupport.waitUntil(() -> Information.statusPB.getVisibility() == View.GONE);
            print(information);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
