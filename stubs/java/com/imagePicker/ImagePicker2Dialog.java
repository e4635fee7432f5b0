/*
 * Stand-in for the maker's in-house image picker (com.imagePicker), which no registry serves: a
 * dialog that lets the user pick a picture with the system's content picker and hands it back as
 * a file (a copy in the app's cache, under its own name), or, when asked for, offers to remove the current one.
 */
package com.imagePicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker2Dialog extends DialogFragment {

    private static final int PICK_FILE = 2101;
    private ProfilePicDialogListner listener;

    public interface ProfilePicDialogListner {
        void onProfilePicSelected(List<File> list);

        void onProfilePicRemoved();
    }

    /**
     * showRemove: whether the dialog also offers to remove the current picture.
     */
    public static ImagePicker2Dialog getNewInstance(boolean showRemove) {
        ImagePicker2Dialog dialog = new ImagePicker2Dialog();
        Bundle args = new Bundle();
        args.putBoolean("showRemove", showRemove);
        dialog.setArguments(args);
        return dialog;
    }

    public void setProfilePicDialogListner(ProfilePicDialogListner listener) {
        this.listener = listener;
    }

    public void showDialog(Activity activity, FragmentManager fm) {
        show(fm, ImagePicker2Dialog.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option("Choose a picture", v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_FILE);
        }));
        if (getArguments() != null && getArguments().getBoolean("showRemove")) {
            root.addView(option("Remove", v -> {
                if (listener != null) listener.onProfilePicRemoved();
                dismiss();
            }));
        }
        return root;
    }

    private TextView option(String text, View.OnClickListener onClick) {
        TextView option = new TextView(getContext());
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setText(text);
        option.setOnClickListener(onClick);
        return option;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null) return;
        List<File> files = new ArrayList<>();
        File file = data.getData() == null ? null : copy(data.getData());
        if (file != null) files.add(file);
        if (listener != null) listener.onProfilePicSelected(files);
    }

    /** A copy of the picked content in a folder of its own in the cache; null when it cannot be read. */
    private File copy(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (RuntimeException ignored) {
        }
        File dir = new File(requireContext().getCacheDir(), "picked/" + System.nanoTime());
        File file = new File(dir, new File(String.valueOf(name)).getName());
        dir.mkdirs();
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
