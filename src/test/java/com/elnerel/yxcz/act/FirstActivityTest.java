/*
 * Checks both states of FirstActivity. On a fresh run it shows the start container and hides the
 * loading one. After AppTest.login has authorised the phone and logged in, a new FirstActivity
 * hides the start container and goes on to MainActivity without any input.
 */
package com.elnerel.yxcz.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstActivityTest extends AppTest {
	@Test
	public void showsTheAgreementFirstAndLogsInOnceAuthorised() throws Exception {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.start_container).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.loading_container).getVisibility());

		login();
		// The false default makes this fail unless the login stored FIRST_RUN as true.
		assertEquals(true, Prefs.getBoolean("FIRST_RUN", false));
		FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertEquals(View.GONE, later.findViewById(R.id.start_container).getVisibility());
		// peek leaves the intent queued, so the next line can still take it.
		waitUntil(() -> shadowOf(later).peekNextStartedActivity() != null);
		Intent next = shadowOf(later).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
