/*
 * Shows a list of audio items passed in through the launching intent under "audio_list" and
 * returns the path of the item the user last tapped. The adapter reports taps through
 * onClickAtItem, which stores the path in result_path. The OK button returns that path with
 * RESULT_OK and finishes, or shows a toast if nothing has been tapped yet. Cancel finishes with
 * RESULT_CANCELED. initializeComponent must read the intent before calling initView, because the
 * adapter is built from that list.
 */
package com.app.uitilites.chat.audio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appbase.AppBaseActivity;
import com.app.uitilites.chat.model.AudioItemModel;
import com.app.uitilites.chat.model.adapter.AudioListAdapter;

import java.util.ArrayList;

public class AudioListActivity extends AppBaseActivity implements AudioListAdapter.AudioRecylerListener {

    RecyclerView rv_audioItems;

    AudioListAdapter adapter;

    ArrayList<AudioItemModel> audioList;
    TextView tv_ok, tv_cancel;

    /**
     * Stays null until an item is tapped, and the OK handler treats null as "nothing chosen". Each
     * tap replaces the previous path, so only one path is ever returned.
     */
    private String result_path = null;
    private ImageView iv_back;
    private TextView tv_header_name;
    private TextView tv_send;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_back = findViewById(com.R.id.iv_back);
        tv_header_name = findViewById(com.R.id.tv_header_name);
        tv_send = findViewById(com.R.id.tv_send);
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // The send button is hidden on this screen, and the onClick override below reacts only to
        // the back icon.
        updateViewVisibility(tv_send, View.GONE);
        Intent i = getIntent();
        if (i != null) {
            audioList = new ArrayList<>();
            // The empty list from the line above is replaced at once. If the extra is missing,
            // audioList ends up null, initView attaches no adapter, and the list stays empty.
            audioList = (ArrayList<AudioItemModel>) i.getSerializableExtra("audio_list");
        }
        initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == com.R.id.iv_back) onBackPressed();
    }

    private void initView() {
        rv_audioItems = findViewById(com.R.id.rv_audioItems);
        tv_ok = findViewById(com.R.id.tv_ok);
        tv_cancel = findViewById(com.R.id.tv_cancel);

        // With no list, the OK and Cancel handlers are still set, so OK can then only show the
        // toast.
        if (audioList != null) {
            adapter = new AudioListAdapter(AudioListActivity.this, audioList, AudioListActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AudioListActivity.this);
            rv_audioItems.setLayoutManager(linearLayoutManager);
            rv_audioItems.setAdapter(adapter);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result_path != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", result_path);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(AudioListActivity.this, "Please select audio.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // result_path may still be null here; the caller gets RESULT_CANCELED either way.
                returnIntent.putExtra("result", result_path);
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void onClickAtItem(String audioPath, int i) {
        result_path = audioPath;
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_audio_list;
    }
}
