package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.R;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import school.SchoolServer;

/**
 * Runs the app's code against the server stand-in, on a fresh copy of its data for each test, so
 * saves stay in the test.
 */
public abstract class ServerTest {

    /**
     * Static so the static helpers can reach it. It is replaced before every test.
     */
    protected static SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // Each test works on its own copy in a temp folder, so writes never touch
        // stubs/server/data.json.
        File data = new File(Files.createTempDirectory("school").toFile(), "data.json");
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new SchoolServer(data, new File("stubs/server/files"));
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping after each test lets the next test start a server on its own copy.
        server.stop();
    }

    /** Posts a JSON body to an endpoint of the server and returns its answer. */
    public static JsonObject post(String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SchoolServer.url() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here on an error status, so a failing endpoint
        // fails the test rather than returning an answer.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs parent1 in with the code the server sent, as the sign-in dialog does, and keeps the parent. */
    public static UserModel signInParent() throws Exception {
        // GetOtp must come first so the server has a code for parent1 to read back.
        post("GetOtp", "{\"UserName\":\"parent1\"}");
        JsonObject answer = post("StudentLogin", "{\"UserName\":\"parent1\",\"OTP\":\"" + server.sentCode("parent1") + "\"}");
        UserModel user = new Gson().fromJson(answer.get("data"), UserModel.class);
        // Saved in the user prefs so the app's screens treat parent1 as signed in.
        MyApplication.getInstance().getUserPrefs().saveLoggedInUser(user);
        return user;
    }

    /** Signs teacher1 in with the password, as the teacher's login page does, and keeps the teacher. */
    public static TeacherModel signInTeacher() throws Exception {
        JsonObject answer = post("TeacherLogin", "{\"UserName\":\"teacher1\",\"Password\":\"teach@123\"}");
        TeacherModel teacher = new Gson().fromJson(answer.get("data"), TeacherModel.class);
        MyApplication.getInstance().getUserPrefs().saveLoggedInTeacher(teacher);
        return teacher;
    }

    /** The message of the error dialog on show, or null. */
    public static String errorShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts. A dismissed one, or one without tv_message,
        // gives null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    /** The colour at the centre of a picture shown (under the native graphics mode), or 0 for none. */
    public static int centreColour(Drawable drawable) {
        // A missing or non-bitmap drawable, such as a placeholder, gives 0.
        if (!(drawable instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The pixel is an ARGB int, e.g. 0xFF1E88E5, to compare with a colour literal.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Lets the main thread run until the condition holds, as the app's answers come in. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Work from background threads is posted to the main looper, so the looper is idled to
            // run it, and the sleep gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
