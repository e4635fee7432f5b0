/*
 * Opens AudioListActivity under Robolectric with two audio items in the audio_list extra and
 * checks how it finishes. Pressing OK with no item tapped shows a toast and keeps the activity
 * open. Pressing OK after a tap returns RESULT_OK with the tapped item's path in the result extra,
 * and cancel returns RESULT_CANCELED.
 */
package com.app.uitilites.chat.audio;

import static com.app.ServerTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.uitilites.chat.model.AudioItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {

    /**
     * Returns only once the second row has a view holder, so callers can read and tap either row
     * by its position.
     */
    static AudioListActivity open() throws Exception {
        ArrayList<AudioItemModel> audio = new ArrayList<>(Arrays.asList(
                new AudioItemModel("Morning prayer", "/sdcard/Music/prayer.mp3"),
                new AudioItemModel("School song", "/sdcard/Music/song.mp3")));
        Intent intent = new Intent().putExtra("audio_list", audio);
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_audioItems);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    @Test
    public void okReturnsTheTappedPathAndAsksForOneWhenNoneIsTapped() throws Exception {
        AudioListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_audioItems);
        assertEquals("School song", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_audio_name)).getText().toString());

        // This OK comes before any tap, so the activity must refuse it with a toast rather than
        // finish.
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please select audio.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Tapping the second row selects it, so OK now finishes with that row's file path, not its
        // display name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/Music/song.mp3", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void cancelReturnsCanceled() throws Exception {
        AudioListActivity activity = open();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
