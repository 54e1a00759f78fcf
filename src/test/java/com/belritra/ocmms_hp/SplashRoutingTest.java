package com.belritra.ocmms_hp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @Test
    public void splashStarts() {
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class).setup();
        System.out.println("started " + c.get());
    }
}
