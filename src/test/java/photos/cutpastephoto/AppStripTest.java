/*
 * Robolectric tests of the home screen's strip of other apps and of its push dialog, each run
 * against a local app-list server that is started before the test and stopped after it. The shared
 * AppConfig URLs are pointed at that server before each test. Screen.waitFor is used because the
 * replies arrive asynchronously. The tests cover the strip's three tiles, opening a tile's store
 * page, and hiding the strip on an empty list or an unreachable server; for the push dialog, they
 * cover showing a known app and closing on an unknown one.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import server.AppListServer;
import util.AppConfig;
import view.HorizontalListView;

/** The "apps we love" strip and the push dialog, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStripTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = AppListServer.start(0);
        // The URLs use the port the server actually bound, read back from its address.
        String url = "http://localhost:" + server.getAddress().getPort();
        AppConfig.moreAppsUrl = url + "/moreapps";
        AppConfig.appDetailsUrl = url + "/appdetails";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    @Test
    public void stripShowsOtherAppsAndOpensTheirPages() throws Exception {
        PhotoPickActivity home = Robolectric.setupActivity(PhotoPickActivity.class);
        View strip = home.findViewById(R.id.lyNewApps);
        Screen.waitFor(() -> strip.getVisibility() == View.VISIBLE); // async-http answers on the main looper
        HorizontalListView list = home.findViewById(R.id.hl_itemwelove);
        assertEquals(3, list.getCount());
        ViewGroup tile = (ViewGroup) list.getChildAt(0);
        View name = tile.getChildAt(1);
        assertEquals("Photo Frames", ((TextView) name).getText());
        // The name must have a height and end inside the list, so it is not clipped away.
        assertTrue(name.getHeight() > 0 && tile.getTop() + name.getBottom() <= list.getHeight()); // shows within the strip
        Screen.tap(list.getChildAt(1));
        assertEquals("market://details?id=photos.collage", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.nativeLayout)).getChildCount());

        // An empty list is fed straight to the handler that the network reply would reach, with no
        // server round trip.
        home.new MoreAppsHandler().onSuccess(200, null, "{\"weLoveArrayList\":[]}".getBytes()); // no apps: hidden
        assertEquals(View.GONE, strip.getVisibility());
        // Hiding the strip must leave the home screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void stripHiddenWhenServerIsDown() throws Exception {
        // The server is stopped before the activity starts, so its request fails; the test then
        // waits for the log entry that starts with "throwable" from that failure path.
        server.stop(0);
        PhotoPickActivity home = Robolectric.setupActivity(PhotoPickActivity.class);
        Screen.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("throwable")));
        assertEquals(View.GONE, home.findViewById(R.id.lyNewApps).getVisibility());
    }

    private PhotoPickActivity push(String app) {
        Intent push = new Intent().putExtra("Push", "yes").putExtra("Packagename", app);
        // The intent's Push and Packagename extras reach the activity, which setup() takes through
        // create, start and resume.
        return Robolectric.buildActivity(PhotoPickActivity.class, push).setup().get();
    }

    @Test
    public void pushDialogShowsTheAppOrCloses() throws Exception {
        PhotoPickActivity home = push("photos.sketch");
        View card = home.dialog.findViewById(R.id.cardview);
        Screen.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Sketch Effect", text(card, R.id.txtAppname));
        assertEquals("Turn a photo into a pencil sketch.", text(card, R.id.txtDes));
        card.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=photos.sketch", shadowOf(home).getNextStartedActivity().getDataString());
        // Install opens the store page and also dismisses the dialog.
        assertFalse(home.dialog.isShowing());

        PhotoPickActivity unknown = push("photos.unknown");
        // For a package the server does not know, the dialog dismisses itself once the reply comes
        // in.
        Screen.waitFor(() -> !unknown.dialog.isShowing());
        assertFalse(unknown.dialog.isShowing());
    }
}
