package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;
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
        String url = "http://localhost:" + server.getAddress().getPort();
        AppConfig.moreAppsUrl = url + "/moreapps";
        AppConfig.appDetailsUrl = url + "/appdetails";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    @Test
    public void stripShowsOtherAppsAndOpensTheirPages() throws Exception {
        PhotoPickActivity home = Robolectric.setupActivity(PhotoPickActivity.class);
        View strip = home.findViewById(R.id.lyNewApps);
        waitFor(() -> strip.getVisibility() == View.VISIBLE); // async-http answers on the main looper
        HorizontalListView list = home.findViewById(R.id.hl_itemwelove);
        assertEquals(3, list.getCount());
        assertEquals("Photo Frames", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("market://details?id=photos.collage", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.nativeLayout)).getChildCount());
    }

    @Test
    public void stripHiddenWhenServerIsDown() throws Exception {
        server.stop(0);
        PhotoPickActivity home = Robolectric.setupActivity(PhotoPickActivity.class);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("throwable")));
        assertEquals(View.GONE, home.findViewById(R.id.lyNewApps).getVisibility());
    }

    private PhotoPickActivity push(String app) {
        Intent push = new Intent().putExtra("Push", "yes").putExtra("Packagename", app);
        return Robolectric.buildActivity(PhotoPickActivity.class, push).setup().get();
    }

    @Test
    public void pushDialogShowsTheAppOrCloses() throws Exception {
        PhotoPickActivity home = push("photos.sketch");
        View card = home.dialog.findViewById(R.id.cardview);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Sketch Effect", text(card, R.id.txtAppname));
        assertEquals("Turn a photo into a pencil sketch.", text(card, R.id.txtDes));
        card.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=photos.sketch", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.dialog.isShowing());

        PhotoPickActivity unknown = push("photos.unknown");
        waitFor(() -> !unknown.dialog.isShowing());
        assertFalse(unknown.dialog.isShowing());
    }
}
