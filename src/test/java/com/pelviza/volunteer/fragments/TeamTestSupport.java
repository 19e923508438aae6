package com.pelviza.volunteer.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the team tests share: hosting a screen in HomeActivity as its opener does, waiting on the
 * app's tasks, and setting up users on the server stand-in through the app's HttpHelper.
 */
public class TeamTestSupport {

    private static final Random RANDOM = new Random();

    /**
     * HomeActivity with fragment opened in it as launchFragment opens it, after the app's content
     * provider (Android creates it on the main thread when the app starts).
     */
    public static HomeActivity open(Fragment fragment, Bundle bundle) {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(fragment, "test", bundle);
        idle();
        return home;
    }

    /** The gallery's reply to a pick: a PNG's Uri, whose MediaStore DATA column names its file. */
    public static Intent galleryPicture() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        return new Intent().setData(uri);
    }

    /** The list of the latest shown list dialog (a screen below may show its own alert later). */
    public static ListView shownList() {
        ListView items = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) items = ((AlertDialog) dialog).getListView();
        }
        return items;
    }

    public static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** A user registered on the server; returns the phone number. */
    public static String registered(String name) {
        String phone = "97" + String.format("%08d", RANDOM.nextInt(100000000));
        new HttpHelper().postRegisterUser("{\"name\":\"" + name + "\",\"phoneNumber\":\"" + phone + "\",\"password\":\"pw\"}");
        return phone;
    }

    /** A user registered on the server with a profile in MANGALAGIRI (GUNTUR); returns the phone number. */
    public static String inMangalagiri(String name) throws Exception {
        String phone = registered(name);
        JSONObject profile = new JSONObject().put("id", user(phone).getInt("id")).put("state", "ANDHRA PRADESH")
                .put("district", "GUNTUR").put("constancy", "MANGALAGIRI").put("mandal", "MANGALAGIRI").put("village", "NAVULURU");
        new HttpHelper().postUpDateUserDetails(profile.toString());
        return phone;
    }

    /** A user registered on the server with a profile in that area; returns the phone number. */
    public static String inArea(String name, String district, String constituency, String mandal, String village) throws Exception {
        String phone = registered(name);
        JSONObject profile = new JSONObject().put("id", user(phone).getInt("id")).put("state", "ANDHRA PRADESH")
                .put("district", district).put("constancy", constituency).put("mandal", mandal).put("village", village);
        new HttpHelper().postUpDateUserDetails(profile.toString());
        return phone;
    }

    /** The row of the list whose view id shows the text, or null. */
    public static View named(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(((TextView) view).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The user as the server keeps it (getIsRegister's "user"). */
    public static JSONObject user(String phone) throws Exception {
        return new JSONObject(new HttpHelper().getIsRegister(phone)).getJSONObject("user");
    }

    public static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks the date in the picker that the date field opens. */
    public static void pick(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls the main looper (the app's tasks run on real threads) until the condition holds, or fails. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** Runs the app's main-thread tasks one at a time until the condition holds, or fails. */
    public static void stepUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Points the app, until closed, at a server that answers every request with this body (status 200). */
    public static AutoCloseable answeringEvery(String body) throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        page.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        page.start();
        String server = HttpHelper.BASE_URL;
        HttpHelper.BASE_URL = "http://localhost:" + page.getAddress().getPort() + "/";
        return () -> {
            HttpHelper.BASE_URL = server;
            page.stop(0);
        };
    }
}
