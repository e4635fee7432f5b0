/*
 * Opens the sign-in screen against the local server and checks what it shows once the server's
 * answers arrive: the web link text, the bottom logo picture, both login tabs and the terms link.
 * It also checks that tapping the link starts a view Intent for that address. Each check waits on
 * the main thread instead of asserting at once, because the link and the logo arrive later.
 */
package com.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.ServerTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the loaded logo real pixels that centreColour can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest extends ServerTest {

    @Test
    public void showsTheSchoolsLinkAndLogoFromTheServerAndBothLoginTabs() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView webLink = activity.findViewById(R.id.tv_web_link);
        ImageView logo = activity.findViewById(R.id.iv_logo_bottom);

        waitUntil(() -> webLink.getText().toString().equals("www.greenfield-school.test"));
        // Compares the centre pixel of the loaded logo with the colour of the picture the server
        // serves. centreColour gives 0 while no bitmap is set, so the wait keeps going until the
        // image arrives.
        waitUntil(() -> centreColour(logo.getDrawable()) == 0xFF1E88E5);

        TabLayout tabs = activity.findViewById(R.id.tabs_view);
        assertEquals(2, tabs.getTabCount());
        assertEquals("PARENT'S LOGIN", tabs.getTabAt(0).getText().toString());
        assertEquals("TEACHER'S LOGIN", tabs.getTabAt(1).getText().toString());
        assertEquals("https://www.greenfield-school.test/terms", activity.getAppLinkModel().getTermLink());
    }

    @Test
    public void tappingTheWebLinkOpensTheLinkShown() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView webLink = activity.findViewById(R.id.tv_web_link);
        waitUntil(() -> webLink.getText().toString().equals("www.greenfield-school.test"));

        webLink.performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.greenfield-school.test", view.getDataString());
    }
}
