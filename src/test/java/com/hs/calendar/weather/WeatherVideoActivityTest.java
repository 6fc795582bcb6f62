/*
 * Checks the weather tab's video of the day end to end against the test backend. The first test
 * fetches the forecast for city 101230201 itself to learn the expected video. It then opens home,
 * taps the play button and follows the started intent into WeatherVideoActivity, whose player must
 * hold that address and the recent-weather title. The second test feeds a video straight to the
 * page and uses Robolectric's fake media player. It checks that a start tapped before pausing does
 * not play, and that resuming starts it.
 */
package com.hs.calendar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The weather tab's forecast summary carries the backend's video of the day; its play button opens the video page,
 * whose video, left while it loads, starts only when the page comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")
public class WeatherVideoActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Extracts the bundled city database and sets the user's city list on the backend to
     * 101230201, so the weather tab has that city to show.
     */
    @Before
    public void setUp() throws Exception
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        String passId = CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication());
        ApiProvider.Companion.getApiList().editCity("101230201", passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=EditCity").execute();
    }

    @Test
    public void thePlayButtonOpensTheCitysVideoOfTheDay() throws Exception
    {
        // Fetched here directly so the test knows which video and description the tab should show.
        WeatherDetailEntity.VideoInfo video = ApiProvider.Companion.getApiList()
                .fetchWeather("101230201", null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getVideoInfo();
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.findViewById(R.id.ll_play_video) != null);
        TestSupport.idle(700);
        View play = home.findViewById(R.id.ll_play_video);
        assertNotNull(play);
        assertEquals(video.getDesc(), ((TextView) home.findViewById(R.id.tv_publish_content)).getText().toString());
        play.performClick();
        Intent next = TestSupport.started(WeatherVideoActivity.class);
        assertNotNull(next);
        // The backend names the video file by city and today's date. The address itself is the
        // failure message.
        assertTrue(video.getVideoUrl(), video.getVideoUrl().endsWith("/download/weather-101230201-" + java.time.LocalDate.now() + ".mp4"));
        assertEquals(video.getVideoUrl(), next.getStringExtra(WeatherVideoActivity.EXTRA_MEDIA_URL));

        // Builds the page from the very intent that the tap started.
        WeatherVideoActivity page = Robolectric.buildActivity(WeatherVideoActivity.class, next).setup().get();
        // The player is set up with the video's address and the page's title.
        assertEquals(video.getVideoUrl(), ReflectionHelpers.getField(page.getGSYVideoPlayer(), "mUrl"));
        assertEquals(page.getString(R.string.recent_weather), ReflectionHelpers.getField(page.getGSYVideoPlayer(), "mTitle"));
    }

    @Test
    public void aVideoLeftWhileLoadingStartsWhenThePageComesBack()
    {
        // The same address the backend gives for today's video.
        String url = backend.base + "/download/weather-101230201-" + java.time.LocalDate.now() + ".mp4";
        // Registers the address with Robolectric's fake player as 10000 ms long and ready 500 ms
        // after preparing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 500));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherVideoActivity.class)
                .putExtra(WeatherVideoActivity.EXTRA_MEDIA_URL, url);
        ActivityController<WeatherVideoActivity> page = Robolectric.buildActivity(WeatherVideoActivity.class, intent).setup();
        page.get().findViewById(R.id.start).performClick();
        // The page is paused while the video is still preparing.
        page.pause();
        // One second of looper time lets the 500 ms preparation finish while the page is paused.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MediaPlayer player = ReflectionHelpers.getField(page.get().getGSYVideoPlayer(), "mediaPlayer");
        assertFalse(player.isPlaying());
        page.resume();
        assertTrue(player.isPlaying());
    }
}
