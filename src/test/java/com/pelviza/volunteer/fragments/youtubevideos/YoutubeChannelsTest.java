package com.pelviza.volunteer.fragments.youtubevideos;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.pelviza.volunteer.fragments.OutreachTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home cards that open these screens are not in the build yet, so they are opened in
 * HomeActivity as those cards do. The server stand-in holds the two channels: CBN Army with 25
 * videos and Thank You CM Sir with 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class YoutubeChannelsTest {

    @Test
    public void listsTheChannelsAndOpensTheChosenOnesSubscribePage() throws Exception {
        HomeActivity home = home("811", 9);
        View screen = open(home, new FragAllChannels(), null).getView();
        waitUntil(() -> rows(screen, R.id.rv_channel_list) == 2);
        View cbnArmy = row(screen, R.id.rv_channel_list, 0);
        assertEquals("CBN Army", text(cbnArmy, R.id.txt_channel_name));
        assertEquals("15400", text(cbnArmy, R.id.txt_channel_sub));
        assertEquals("25", text(cbnArmy, R.id.txt_channel_videos));
        assertEquals("3", text(row(screen, R.id.rv_channel_list, 1), R.id.txt_channel_videos));

        cbnArmy.performClick();
        assertEquals("https://www.youtube.com/channel/UCclLEo-UkUpWGHy6VAdYblQ?sub_confirmation=1",
                shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void showsTheLatestVideosAPageAtATimeAndReloadsOnPull() throws Exception {
        HomeActivity home = home("812", 9);
        View screen = open(home, new FragYoutubeChannels(), null).getView();
        waitUntil(() -> rows(screen, R.id.rv_youtube_channel) == 2);
        View cbnArmy = row(screen, R.id.rv_youtube_channel, 0);
        if (!"CBN Army".equals(text(cbnArmy, R.id.txt_header))) cbnArmy = row(screen, R.id.rv_youtube_channel, 1);
        assertEquals(10, rows(cbnArmy, R.id.rv_horizental_item));
        assertEquals("CBN Army video 25", text(row(cbnArmy, R.id.rv_horizental_item, 0), R.id.txt_video_title));

        cbnArmy.findViewById(R.id.txt_header).performClick();
        idle();
        assertTrue(top(home) instanceof FragYoutubeVideos);
        View videos = top(home).getView();
        assertEquals("CBN Army video 25", text(row(videos, R.id.list, 0), R.id.txt_video_title));
        // The ten it was given fit on the screen, so the next page (the rest, 15) is asked for at once.
        waitUntil(() -> rows(videos, R.id.list) == 25);
        assertEquals("CBN Army video 16", text(row(videos, R.id.list, 9), R.id.txt_video_title));
        assertEquals("CBN Army video 15", text(row(videos, R.id.list, 10), R.id.txt_video_title));
        assertEquals("2019-01-01T10:00:00.000Z", text(row(videos, R.id.list, 24), R.id.txt_video_date));

        SwipeRefreshLayout pull = videos.findViewById(R.id.container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitUntil(() -> !pull.isRefreshing());
        assertEquals(20, rows(videos, R.id.list));
        assertEquals("CBN Army video 25", text(row(videos, R.id.list, 0), R.id.txt_video_title));
    }
}
