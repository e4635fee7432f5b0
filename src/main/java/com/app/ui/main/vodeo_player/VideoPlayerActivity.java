/*
 * Plays the path or URI from the "DATA" extra in a VideoView with standard playback controls,
 * starting at once; nothing plays when the extra fails isValidString.
 */
package com.app.ui.main.vodeo_player;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Plays the video file whose path comes in the extra "DATA".
 */
public class VideoPlayerActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        VideoView video_view = findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra("DATA");
        if (isValidString(path)) {
            video_view.setVideoURI(Uri.parse(path));
            // Playback starts without a tap, and the attached controller lets the user pause and
            // seek.
            video_view.start();
        }
    }
}
