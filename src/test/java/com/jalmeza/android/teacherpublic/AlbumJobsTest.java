/*
 * Robolectric tests that drive the class circle, class and child albums, full-screen viewers and
 * local gallery grid against a StubServer on the test machine. Most tests call signedIn first,
 * which fills the server and teacher fields that classId, album and photo rely on. They then seed
 * albums and photos whose add_time is counted back from now(), and follow each screen's Intents
 * through shadowOf(...).getNextStartedActivity. Screens are laid out at 480x800 so list and grid
 * rows exist, then clicked, and both the server's stored rows and requests and the shown views are
 * checked. The app's static refresh flags are reset before each test, and DeviceImages serves the
 * media store query for the gallery test.
 */
package com.jalmeza.android.teacherpublic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.activity.ClassCircleActivity;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.common.BigImageActivity;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.activity.common.PhotoBigImageAndVideoActivity;
import com.jalmeza.android.teacherpublic.activity.photo.ClassPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.photo.MovePhotoToAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.camera.GalleryActivity;
import com.jalmeza.android.teacherpublic.camera.MagicMgr;
import com.jalmeza.android.teacherpublic.fragment.ClassPhotoAlbumFragment;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.widget.PopupFriendCircle;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmeza.android.teacherpublic.AppTestSupport.findText;
import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class circle and albums: the class circle screen with its three tabs, the class album (view,
 * upload, delete, save, move), a child's album, the full-screen viewers and the local image
 * picker grid, against the server stand-in after the app's own login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    /**
     * Credentials used twice, once to seed the teacher and once to sign in, so the two calls must
     * see the same values.
     */
    private static final String PHONE = "13800002222";
    private static final String PWD = "abc12345";
    /**
     * Seconds in one day: now() and every add_time and update_time are in seconds, so t - 2 * DAY
     * means two days before the test started.
     */
    private static final long DAY = 86400;

    /**
     * Set by signedIn; it stays null in the tests that never call signedIn, and stopServer hands
     * it on as it is.
     */
    private StubServer server;
    /**
     * The seeded teacher's row; its teacher_id is written onto the moments the tests insert.
     */
    private Map<String, Object> teacher;

    /** The refresh flags are statics of the app: a screen of an earlier test may have left them set. */
    @Before
    public void clearRefreshFlags() {
        com.jalmeza.android.teacherpublic.common.AppContext.isRefreshClassAlbum = false;
        com.jalmeza.android.teacherpublic.common.AppContext.isRefreshClassFragment = false;
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, including those that never started a server.
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    /** Server with the seeded teacher (阳光幼儿园, 大一班), signed in; the Intent to MainActivity. */
    private Intent signedIn() throws Exception {
        // The order matters: the server must exist before seeding, and seeding must come before
        // signIn so the login finds the teacher. Later helpers read the server field set here.
        server = AppTestSupport.startServer();
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        // A sign-in that ends on MainActivity is what later screens are opened from; any other
        // target fails the test here.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * Reads the first class row on every call; album, photo and the request checks all compare
     * against this id.
     */
    private Object classId() {
        return server.rows("class").get(0).get("class_id");
    }

    private static long now() {
        // Millisecond clock divided by 1000, the same unit the seeded add_time and update_time
        // columns use.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Inserts a class album of type 1 keyed by photo_album_id and returns the stored row, from
     * which tests read the generated photo_album_id.
     */
    private Map<String, Object> album(String title, long addTime) {
        return server.store().insert("photo_album", "photo_album_id",
                row("class_id", classId(), "title", title, "type", 1, "add_time", addTime));
    }

    /** A photo of a class album (or of a child when childId is set), type 2 photo / 4 video. */
    private Map<String, Object> photo(Object albumId, Object childId, int type, String name, long addTime) {
        // The file lives under the server's files/ path; a name with no stored file gives a URL
        // that answers 404, as the save-error test uses.
        String url = server.baseUrl() + "files/" + name;
        // class_id is filled only for class album photos, so child photos (albumId null) carry
        // none. For type 4 the origin_url gains ?duration=00:15, which the album screen shows as
        // the video length "00:15".
        return server.store().insert("album_photo", "user_resource_id", row("class_id", albumId == null ? null : classId(),
                "photo_album_id", albumId, "child_id", childId, "type", type, "resource_id", name,
                "url", url, "origin_url", type == 4 ? url + "?duration=00:15" : url, "add_time", addTime));
    }

    private static void idle() {
        // Runs the main looper's due tasks, advancing 500 ms of simulated time, so posted UI work
        // and delivered server answers take effect.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static void layout(View root) {
        // Fixed exact 480x800 measure and layout so ListView, GridView and RecyclerView create
        // their child rows, which the view finders below walk.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void layout(Activity a) {
        // Two passes with an idle between: the first pass can post work that changes the content,
        // and the second lays out the rows that work produced.
        layout(a.getWindow().getDecorView());
        idle();
        layout(a.getWindow().getDecorView());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early with a clear message if the screen under test never started the expected
        // Activity, then builds it through setup() and lays it out.
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static Intent next(Activity from) {
        // Takes the next recorded started Intent off the shadow; each call consumes one, and null
        // comes back when none is left.
        return shadowOf(from).getNextStartedActivity();
    }


    /** Every shown view with the id under the root, in layout order. */
    private static List<View> all(View root, int id) {
        // Tests use the result both to find a view and, by size or emptiness, to check that it is
        // absent.
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A view that is GONE or INVISIBLE is dropped together with its whole subtree, so hidden
        // tiles and rows are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            // Parent before children, depth first, so the list follows on-screen order within each
            // container.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static Dialog latestDialog() {
        // ShadowDialog reports the most recently shown dialog; a step that shows none fails the
        // test here rather than later.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    private static String toast() {
        // Returns the newest toast of the test, which may come from an earlier step if the last
        // action showed none; callers compare right after the action.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A real JPEG file written by the test (what the gallery picker hands back). */
    private static File jpeg(String name, int color) throws Exception {
        // A 40x30 bitmap filled with one color, written as JPEG at quality 90 into the app's cache
        // dir; uploads and saves are later checked byte for byte against this file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }

    /** The picker's result Intent, as PictureSelector builds it for obtainMultipleResult. */
    private static Intent pickerResult(File... images) {
        // Each file becomes a LocalMedia with path and compress path both set to it and marked as
        // compressed JPEG, so a reader taking either path gets the same bytes.
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : images) {
            LocalMedia media = new LocalMedia();
            media.setPath(f.getAbsolutePath());
            media.setCompressPath(f.getAbsolutePath());
            media.setCompressed(true);
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        // PictureSelector packs the list into the result Intent the screen reads back.
        return PictureSelector.putIntentResult(picked);
    }

    /** Answers the gallery picker the screen started (request code 201) with the images. */
    private static void pick(Activity screen, File... images) {
        // Consumes the picker launch the screen recorded, checks its request code 201 and delivers
        // RESULT_OK with the images through onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the gallery picker was not opened", started);
        assertEquals(201, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, pickerResult(images));
    }

    /** The class circle screen opened from the class home's class circle header. */
    private ClassCircleActivity openClassCircle(Intent mainIntent) throws Exception {
        // Seeds garden_app_model rows with ids 1, 2 and 3 for the first garden before MainActivity
        // is built.
        for (int id : new int[]{1, 2, 3}) {
            server.seed("garden_app_model", row("garden_id", server.rows("garden").get(0).get("garden_id"), "id", id));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The message list request marks the main screen as loaded before its buttons are used.
        waitFor(() -> server.lastRequest("v1/message/list") != null);
        // Opening this section, then idling and laying out, makes class_circle_llay laid out
        // before it is clicked.
        main.findViewById(R.id.garden_mgr_btn).performClick();
        idle();
        layout(main.getWindow().getDecorView());
        main.findViewById(R.id.class_circle_llay).performClick();
        Intent open = next(main);
        // The class circle opens on its first tab (index 0).
        assertEquals(0, open.getIntExtra("choosedIndex", -1));
        ClassCircleActivity circle = start(ClassCircleActivity.class, open);
        // The album list is requested on opening; the extra layout makes the loaded tab contents
        // measurable.
        waitFor(() -> server.lastRequest("v1/photoalbum/list") != null);
        layout(circle);
        return circle;
    }

    private static void selectTab(ClassCircleActivity circle, int index) {
        ((TabLayout) circle.findViewById(R.id.title_tab)).getTabAt(index).select();
        layout(circle);
    }

    private static <T extends Fragment> T fragment(ClassCircleActivity circle, Class<T> type) {
        // Returns the first attached fragment of the class; with none, the AssertionError names
        // the missing type.
        for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The album tiles of the album tab: the iv_img of the tile whose name is the title. */
    private static View albumTile(View root, String title) {
        // Matches tiles by the tv_name text of the image's parent and returns the first match, or
        // null, which tests use to assert an album is absent; only laid-out, visible tiles are
        // seen.
        for (View tile : all(root, R.id.iv_img)) {
            View item = (View) tile.getParent();
            TextView name = item.findViewById(R.id.tv_name);
            if (name != null && title.equals(name.getText().toString())) {
                return tile;
            }
        }
        return null;
    }

    /** The photos an album screen shows: the photo cells of every day group. */
    private static List<View> photoCells(Activity screen) {
        // Photo cells of the day groups currently laid out in the album list.
        return inRows(screen, R.id.photo_iv);
    }

    /** The views with the id in the rows the album list shows. */
    private static List<View> inRows(Activity screen, int id) {
        // Lays the screen out first, then walks only the child rows the ListView has created, so
        // rows scrolled out of view are not included.
        layout(screen);
        ListView list = screen.findViewById(R.id.lv_list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(all(list.getChildAt(i), id));
        }
        return out;
    }

    private static List<String> dayHeaders(Activity screen) {
        List<String> out = new ArrayList<>();
        // Header texts in row order, newest day first as the album screen lists them.
        for (View v : inRows(screen, R.id.class_gallery_section_header_tv)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static String day(long seconds) {
        // Formats seconds as yyyy-MM-dd in the JVM's default time zone; e.g. t - DAY gives the
        // previous calendar date.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }

    // ------------------------------------------------------------------ class circle, family notes, albums

    @Test
    public void classCircleShowsFeedFamilyNotesAndAlbumsAndCreatesAnAlbum() throws Exception {
        Intent main = signedIn();
        long t = now();
        // A class moment with method 101004 for this class and teacher, content 今天做了手工; the first
        // tab must show it.
        server.store().insert("message", "moment_id", row("method", 101004, "child_class_id", classId(),
                "teacher_id", teacher.get("teacher_id"), "content", "今天做了手工", "update_time", t - 100));
        // The child is seeded before the note so the family note can be shown with the child's
        // name.
        server.seed("child", row("child_id", 41, "name", "小明", "class_id", classId()));
        // A family note for child 41, 50 seconds newer than the moment, expected only on the
        // second tab.
        server.store().insert("message", "moment_id", row("kind", "family_note", "child_class_id", classId(),
                "child_id", 41, "content", "孩子在家自己穿衣服了", "update_time", t - 50));
        // Album created three days ago holding two photos, so its tile must show the count "2".
        Map<String, Object> spring = album("春游", t - 3 * DAY);
        photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - 2 * DAY);
        photo(spring.get("photo_album_id"), null, 2, "b.jpg", t - DAY);

        ClassCircleActivity circle = openClassCircle(main);
        View decor = circle.getWindow().getDecorView();
        AppTestSupport.show("class_circle", circle);
        // the class circle page: the class's moments, and the "+" that opens the note editor
        assertEquals("101004", server.lastRequest("v1/message/list").params.get("method"));
        // The list request is scoped by child_class_id; ids go over the wire as strings, hence
        // String.valueOf.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/message/list").params.get("child_class_id"));
        assertNotNull(findText(decor, "今天做了手工"));
        // The add button shows on the moments tab and is hidden on the family notes tab.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.add_teach_btn).getVisibility());

        // family notes: what parents wrote, with the child's name
        selectTab(circle, 1);
        AppTestSupport.show("family_notes", circle);
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/familynote/list").params.get("class_id"));
        assertNotNull(findText(decor, "孩子在家自己穿衣服了"));
        assertEquals(View.GONE, circle.findViewById(R.id.add_teach_btn).getVisibility());

        // albums: the create entry first, then the class's albums with their photo counts
        selectTab(circle, 2);
        AppTestSupport.show("albums", circle);
        View springTile = albumTile(decor, "春游");
        assertNotNull(springTile);
        // tv_num sits in the same tile as the image, reached through the image's parent.
        assertEquals("2", ((TextView) ((View) springTile.getParent()).findViewById(R.id.tv_num)).getText().toString());
        // The create-album entry is also a tile, found by its title 新建相册.
        View create = albumTile(decor, "新建相册");
        assertNotNull(create);

        // tapping an album opens it by id and title
        springTile.performClick();
        // Tapping a tile starts the album screen directly; the id travels as a String extra.
        Intent opened = next(circle);
        assertEquals(ClassPhotoAlbumActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(spring.get("photo_album_id")), opened.getStringExtra("photo_album_id"));
        assertEquals("春游", opened.getStringExtra("title"));

        // create an album: it is stored for the class and opened at once
        create.performClick();
        // The create dialog reuses the et_title and common_ok_tv views that the rename dialog also
        // has.
        Dialog dialog = latestDialog();
        AppTestSupport.show("new_album", dialog);
        ((EditText) dialog.findViewById(R.id.et_title)).setText("运动会");
        dialog.findViewById(R.id.common_ok_tv).performClick();
        // The store row appears once the add request has been handled; the title is the lookup
        // key.
        waitFor(() -> server.store().first("photo_album", "title", "运动会") != null);
        Map<String, Object> created = server.store().first("photo_album", "title", "运动会");
        assertTrue(StubStore.same(classId(), created.get("class_id")));
        Intent openNew = null;
        // The new album's screen is started only after the create request returns, so the test
        // polls up to 200 times, each running 500 ms of looper time, until an Intent is recorded.
        for (int i = 0; i < 200 && openNew == null; i++) {
            idle();
            openNew = next(circle);
        }
        assertNotNull(openNew);
        assertEquals(String.valueOf(created.get("photo_album_id")), openNew.getStringExtra("photo_album_id"));
        assertEquals("运动会", openNew.getStringExtra("title"));
        // Relayout on every poll so the refreshed album list creates the new tile.
        waitFor(() -> {
            layout(circle);
            return albumTile(decor, "运动会") != null;
        });
    }

    @Test
    public void albumNamesWithTabsAreRefusedDefaultAlbumIsFixedOthersRenameAndDelete() throws Exception {
        Intent main = signedIn();
        long t = now();
        // The album titled 默认 is the default one; it must stay after the other album is deleted.
        album("默认", t - 5 * DAY);
        Map<String, Object> spring = album("春游", t - 3 * DAY);
        // The only photo belongs to the album that is later deleted, so album_photo must end
        // empty.
        photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - DAY);
        ClassCircleActivity circle = openClassCircle(main);
        selectTab(circle, 2);
        View decor = circle.getWindow().getDecorView();
        ClassPhotoAlbumFragment albums = fragment(circle, ClassPhotoAlbumFragment.class);

        // a name with a tab or a line break is refused before anything is sent
        albumTile(decor, "新建相册").performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("运动\t会");
        dialog.findViewById(R.id.common_ok_tv).performClick();
        idle();
        assertEquals(circle.getString(R.string.common_not_confident_diffident), toast());
        // lastRequest is null because nothing was sent to the addalbum path in this test.
        assertNull(server.lastRequest("v1/photoalbum/addalbum"));

        // the default album offers no menu
        albumTile(decor, "默认").performLongClick();
        assertNull(field(albums, "popupFriendCircle"));

        // rename through the long-press menu
        albumTile(decor, "春游").performLongClick();
        // This menu object is used again for the delete step further on.
        PopupFriendCircle menu = (PopupFriendCircle) field(albums, "popupFriendCircle");
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.ll_edit).performClick();
        Dialog edit = latestDialog();
        EditText title = edit.findViewById(R.id.et_title);
        // The rename dialog opens filled with the current title.
        assertEquals("春游", title.getText().toString());
        title.setText("秋游");
        edit.findViewById(R.id.common_ok_tv).performClick();
        // Waits until the stored title changes, then checks that the rename request named this
        // album.
        waitFor(() -> "秋游".equals(server.store().first("photo_album", "photo_album_id", spring.get("photo_album_id")).get("title")));
        assertEquals(String.valueOf(spring.get("photo_album_id")), server.lastRequest("v1/photoalbum/renamealbum").params.get("photo_album_id"));
        waitFor(() -> {
            layout(circle);
            return albumTile(decor, "秋游") != null;
        });

        // delete: asks first, then the album and its photos are gone
        albumTile(decor, "秋游").performLongClick();
        // Delete first shows a confirm dialog; nothing is removed until its OK is clicked.
        menu.getContentView().findViewById(R.id.ll_del).performClick();
        Dialog confirm = latestDialog();
        AppTestSupport.show("delete_album", confirm);
        confirm.findViewById(R.id.common_ok_tv).performClick();
        // Only the default album remains and album_photo is empty, so the album's photo went with
        // it.
        waitFor(() -> server.rows("photo_album").size() == 1 && server.rows("album_photo").isEmpty());
        waitFor(() -> {
            layout(circle);
            return albumTile(decor, "秋游") == null && albumTile(decor, "默认") != null;
        });
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the target's own class; a field declared in a superclass
        // throws NoSuchFieldException here.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // ------------------------------------------------------------------ the class album

    /** The album screen as the album tab opens it. */
    private ClassPhotoAlbumActivity openAlbum(Intent main, String title) throws Exception {
        // Goes the user's way in: main screen, class circle, album tab, tile tap.
        ClassCircleActivity circle = openClassCircle(main);
        selectTab(circle, 2);
        albumTile(circle.getWindow().getDecorView(), title).performClick();
        ClassPhotoAlbumActivity album = start(ClassPhotoAlbumActivity.class, next(circle));
        // The album screen is ready once it has asked for the album's photos; the idle and layout
        // then build the rows.
        waitFor(() -> server.lastRequest("v1/photoalbum/getphotoalbum") != null);
        idle();
        layout(album);
        return album;
    }

    @Test
    public void classAlbumShowsDayGroupsUploadsPickedPhotoAndSavesIt() throws Exception {
        Intent main = signedIn();
        long t = now();
        Map<String, Object> spring = album("春游", t - 5 * DAY);
        // The spring album gets a photo two days ago and a video yesterday; the other album's
        // photo must not appear.
        photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - 2 * DAY);
        photo(spring.get("photo_album_id"), null, 4, "v.mp4", t - DAY);
        Map<String, Object> other = album("其他", t - 4 * DAY);
        photo(other.get("photo_album_id"), null, 2, "x.jpg", t - DAY);

        ClassPhotoAlbumActivity album = openAlbum(main, "春游");
        AppTestSupport.show("class_album", album);
        assertEquals("春游", ((TextView) album.findViewById(R.id.tv_head_middle)).getText().toString());
        assertEquals(String.valueOf(spring.get("photo_album_id")), server.lastRequest("v1/photoalbum/getphotoalbum").params.get("photo_album_id"));
        // Day groups run newest first: yesterday's header, then two days ago; x.jpg of the other
        // album adds no group or cell.
        assertEquals(Arrays.asList(day(t - DAY), day(t - 2 * DAY)), dayHeaders(album));
        assertEquals(2, photoCells(album).size());
        // the video shows its length
        TextView duration = (TextView) inRows(album, R.id.tv_duration).get(0);
        assertEquals("00:15", duration.getText().toString());

        // upload: the tip is shown once, then the gallery picker; the picked photo is uploaded
        // to the file store and added to this album
        File picked = jpeg("picked.jpg", Color.RED);
        // Upload goes through a choice dialog and then a tip dialog before the gallery picker is
        // started.
        album.findViewById(R.id.tv_upload_img).performClick();
        Dialog choose = latestDialog();
        AppTestSupport.show("upload_choice", choose);
        choose.findViewById(R.id.toolbar_bottom_tv).performClick();
        Dialog tip = latestDialog();
        tip.findViewById(R.id.common_ok_tv).performClick();
        pick(album, picked);
        // Three seeded photos plus the upload make four rows; index 3 is the newest insert.
        waitFor(() -> server.rows("album_photo").size() == 4);
        Map<String, Object> added = server.rows("album_photo").get(3);
        assertTrue(StubStore.same(spring.get("photo_album_id"), added.get("photo_album_id")));
        assertTrue(StubStore.same(2, added.get("type")));
        // The file row is found by the photo's resource_id; fetching its URL and comparing bytes
        // shows the picked file reached the file store unchanged.
        Map<String, Object> file = server.store().first("file", "key", added.get("resource_id"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), bytesOf(file));
        // The add request carries this album's class id.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/photoalbum/add").params.get("class_id"));
        waitFor(() -> photoCells(album).size() == 3);
        assertEquals(album.getString(R.string.common_str_upload_success), toast());

        // saving needs the storage permission
        CheckBox newest = (CheckBox) inRows(album, R.id.photo_fore_cbx).get(0);
        newest.setChecked(true);
        assertTrue(album.findViewById(R.id.tv_save).isEnabled());
        album.findViewById(R.id.tv_save).performClick();
        // Without storage permission the save stops with the permission toast and no file is
        // written.
        assertEquals(album.getString(R.string.common_sys_str_permission_forbidden_sdcard_write_status), toast());
        // with it, the chosen photo is downloaded into the picture folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Snapshot of the picture folder so the one new file can be told apart from files left by
        // other tests.
        File[] before = listOrEmpty(PathUtils.getInstance().getRootImageePath());
        album.findViewById(R.id.tv_save).performClick();
        waitFor(() -> listOrEmpty(PathUtils.getInstance().getRootImageePath()).length == before.length + 1);
        // 2500 ms more of looper time so the saved toast is posted before it is read.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(album.getString(R.string.common_str_saved), toast());
        File saved = null;
        // The new file is the one missing from the snapshot; the wait above already ensured
        // exactly one more file.
        for (File f : listOrEmpty(PathUtils.getInstance().getRootImageePath())) {
            if (!Arrays.asList(before).contains(f)) {
                saved = f;
            }
        }
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(saved.toPath()));
        // the choice is cleared once the save has started
        assertFalse(((CheckBox) inRows(album, R.id.photo_fore_cbx).get(0)).isChecked());
        assertFalse(album.findViewById(R.id.tv_save).isEnabled());
    }

    private static File[] listOrEmpty(File dir) {
        // listFiles returns null when the folder does not exist yet, which is read as an empty
        // folder.
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private byte[] bytesOf(Map<String, Object> file) throws Exception {
        // A plain OkHttp GET of the stored URL; the status is not checked, so an error body would
        // simply fail the byte compare.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(String.valueOf(file.get("url"))).build()).execute();
        return r.body().bytes();
    }

    /** A picked video whose first frame can't be read gets no cover: the dialog closes, nothing is added. */
    @Test
    public void classAlbumVideoWithoutAReadableFrameClosesTheUploadDialogAndAddsNothing() throws Exception {
        Intent main = signedIn();
        album("春游", now() - 5 * DAY);
        ClassPhotoAlbumActivity album = openAlbum(main, "春游");
        // bytes no decoder reads a frame from
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        // Eight bytes written as the whole video file.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // Built by hand with video/mp4 because pickerResult only makes JPEG entries.
        LocalMedia media = new LocalMedia();
        media.setPath(video.getAbsolutePath());
        media.setMimeType("video/mp4");
        // Same steps as a photo upload: choice dialog, tip dialog, then the picker result.
        album.findViewById(R.id.tv_upload_img).performClick();
        latestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        latestDialog().findViewById(R.id.common_ok_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // The newest dialog after the result is the upload progress dialog the test waits to
        // close.
        Dialog uploading = latestDialog();
        waitFor(() -> !uploading.isShowing());
        // the video itself reached the file store; the album got nothing
        assertEquals(1, server.rows("file").size());
        assertNull(server.lastRequest("v1/photoalbum/add"));
    }

    @Test
    public void classAlbumSelectAllDeletesEveryPhotoAfterConfirm() throws Exception {
        Intent main = signedIn();
        long t = now();
        Map<String, Object> spring = album("春游", t - 5 * DAY);
        Map<String, Object> a = photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - 2 * DAY);
        Map<String, Object> b = photo(spring.get("photo_album_id"), null, 2, "b.jpg", t - DAY);
        ClassPhotoAlbumActivity album = openAlbum(main, "春游");
        // nothing chosen: delete and save are off
        assertFalse(album.findViewById(R.id.tv_del).isEnabled());
        ((CheckBox) album.findViewById(R.id.cb_check)).setChecked(true);
        assertTrue(album.findViewById(R.id.tv_del).isEnabled());
        album.findViewById(R.id.tv_del).performClick();
        Dialog confirm = latestDialog();
        AppTestSupport.show("class_album_delete_confirm", confirm);
        confirm.findViewById(R.id.common_ok_tv).performClick();
        waitFor(() -> server.rows("album_photo").isEmpty());
        // Both ids go in one remove request, comma-joined in list order, newest first: b before a.
        assertEquals(b.get("user_resource_id") + "," + a.get("user_resource_id"),
                server.lastRequest("v1/photoalbum/remove").params.get("user_resource_id"));
        // With no photos left, the empty view is shown and the list has no cells.
        waitFor(() -> album.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, photoCells(album).size());
        assertEquals(album.getString(R.string.common_str_shortvideo_videodel_success), toast());
    }

    @Test
    public void fullScreenViewerMovesAPhotoToAnotherAlbumAndDeletesOne() throws Exception {
        Intent main = signedIn();
        long t = now();
        Map<String, Object> spring = album("春游", t - 5 * DAY);
        Map<String, Object> autumn = album("秋游", t - 4 * DAY);
        // Three photos, a oldest to c newest; the list shows c, b, a, so index 1 is b.
        Map<String, Object> a = photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - 3 * DAY);
        Map<String, Object> b = photo(spring.get("photo_album_id"), null, 2, "b.jpg", t - 2 * DAY);
        Map<String, Object> c = photo(spring.get("photo_album_id"), null, 2, "c.jpg", t - DAY);
        ClassPhotoAlbumActivity album = openAlbum(main, "春游");

        // the second photo (newest first) opens the viewer at it
        photoCells(album).get(1).performClick();
        PhotoBigImageAndVideoActivity viewer = start(PhotoBigImageAndVideoActivity.class, next(album));
        AppTestSupport.show("class_album_viewer", viewer);
        // The viewer counts from 1: the second of three photos is "2/3".
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rl_bottom).getVisibility());

        // move: the other albums of the class are offered, not this one
        viewer.findViewById(R.id.ll_move).performClick();
        // The move screen is started for a result from the viewer; the test builds it from that
        // Intent.
        ShadowActivity.IntentForResult moveIntent = shadowOf(viewer).getNextStartedActivityForResult();
        MovePhotoToAlbumActivity move = start(MovePhotoToAlbumActivity.class, moveIntent.intent);
        waitFor(() -> {
            layout(move);
            return albumTile(move.getWindow().getDecorView(), "秋游") != null;
        });
        AppTestSupport.show("class_album_move", move);
        // The album the photo is in is not offered as a target.
        assertNull(albumTile(move.getWindow().getDecorView(), "春游"));
        albumTile(move.getWindow().getDecorView(), "秋游").performClick();
        waitFor(() -> server.lastRequest("v1/photoalbum/movephotos") != null);
        waitFor(move::isFinishing);
        // b's stored album is now the other album.
        assertTrue(StubStore.same(autumn.get("photo_album_id"),
                server.store().first("album_photo", "user_resource_id", b.get("user_resource_id")).get("photo_album_id")));
        assertEquals(MovePhotoToAlbumActivity.MOVE_SUCCESS, shadowOf(move).getResultCode());
        // The move screen's result is not passed back to the viewer by itself, so the test
        // delivers MOVE_SUCCESS; the viewer drops b, leaving c and a, and shows a as "2/2".
        shadowOf(viewer).receiveResult(moveIntent.intent, MovePhotoToAlbumActivity.MOVE_SUCCESS, null);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());

        // delete the photo shown (now the oldest) after a confirm
        viewer.findViewById(R.id.ll_del).performClick();
        latestDialog().findViewById(R.id.common_ok_tv).performClick();
        // Removing a leaves the album with only c, shown as "1/1".
        waitFor(() -> server.store().first("album_photo", "user_resource_id", a.get("user_resource_id")) == null);
        assertEquals(String.valueOf(a.get("user_resource_id")), server.lastRequest("v1/photoalbum/remove").params.get("user_resource_id"));
        waitFor(() -> "1/1".equals(((TextView) viewer.findViewById(R.id.position_tv)).getText().toString()));
        assertEquals(1, server.store().find("album_photo", "photo_album_id", spring.get("photo_album_id")).size());
    }

    /** An album item that is neither photo nor video gets no page; after a swipe, delete removes the photo shown. */
    @Test
    public void fullScreenViewerDeletesThePhotoShownPastAnItemWithoutAPage() throws Exception {
        Intent main = signedIn();
        long t = now();
        Map<String, Object> spring = album("春游", t - 5 * DAY);
        Map<String, Object> a = photo(spring.get("photo_album_id"), null, 2, "a.jpg", t - 3 * DAY);
        // Type 0 is neither photo (2) nor video (4); it is listed in the album but gets no viewer
        // page.
        Map<String, Object> other = photo(spring.get("photo_album_id"), null, 0, "o.dat", t - 2 * DAY);
        photo(spring.get("photo_album_id"), null, 2, "c.jpg", t - DAY);
        ClassPhotoAlbumActivity album = openAlbum(main, "春游");

        // the newest photo opens the viewer, then a swipe shows the oldest one
        photoCells(album).get(0).performClick();
        PhotoBigImageAndVideoActivity viewer = start(PhotoBigImageAndVideoActivity.class, next(album));
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        viewer.findViewById(R.id.ll_del).performClick();
        latestDialog().findViewById(R.id.common_ok_tv).performClick();
        waitFor(() -> server.lastRequest("v1/photoalbum/remove") != null);
        // The remove request names a, the photo shown, and the item without a page stays stored.
        assertEquals(String.valueOf(a.get("user_resource_id")), server.lastRequest("v1/photoalbum/remove").params.get("user_resource_id"));
        assertNotNull(server.store().first("album_photo", "user_resource_id", other.get("user_resource_id")));
    }

    /** A photo whose file the server no longer has (404) is not saved; the save error shows. */
    @Test
    public void savingAPhotoTheServerNoLongerHasShowsTheSaveErrorAndStoresNoFile() throws Exception {
        Intent main = signedIn();
        long t = now();
        Map<String, Object> spring = album("春游", t - 5 * DAY);
        // no file is stored under this name, so files/gone.jpg answers 404
        photo(spring.get("photo_album_id"), null, 2, "gone.jpg", t - DAY);
        ClassPhotoAlbumActivity album = openAlbum(main, "春游");
        // Permissions are granted first so the save reaches the download, which fails with 404.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File[] before = listOrEmpty(PathUtils.getInstance().getRootImageePath());

        ((CheckBox) inRows(album, R.id.photo_fore_cbx).get(0)).setChecked(true);
        album.findViewById(R.id.tv_save).performClick();
        waitFor(() -> album.getString(R.string.common_save_error).equals(toast()));
        // The picture folder holds as many files as before.
        assertEquals(before.length, listOrEmpty(PathUtils.getInstance().getRootImageePath()).length);
    }

    // ------------------------------------------------------------------ a child's album

    @Test
    public void childAlbumListsUploadsAndDeletesTheChildsPhotos() throws Exception {
        signedIn();
        long t = now();
        // Child 43's photo must show; the photo of child 44 must not.
        server.seed("child", row("child_id", 43, "name", "小红", "class_id", classId()));
        Map<String, Object> mine = photo(null, 43, 2, "k1.jpg", t - 2 * DAY);
        photo(null, 44, 2, "other.jpg", t - DAY);
        // the Intent the child's profile builds for its album
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPhotoAlbumActivity.class);
        // The child id is passed as a String extra, as the profile screen sends it.
        intent.putExtra("child_id", "43");
        UserPhotoAlbumActivity album = start(UserPhotoAlbumActivity.class, intent);
        waitFor(() -> photoCells(album).size() == 1);
        AppTestSupport.show("child_album", album);
        // The list request is scoped by child_id and grouped by day: one header for two days ago.
        assertEquals("43", server.lastRequest("v1/photoalbum/getphotoalbum").params.get("child_id"));
        assertEquals(Arrays.asList(day(t - 2 * DAY)), dayHeaders(album));

        // upload from the gallery: added to the child's album
        album.findViewById(R.id.tv_upload_img).performClick();
        latestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        pick(album, jpeg("kid.jpg", Color.BLUE));
        // Two photos for child 43 now, and the add request names the child.
        waitFor(() -> server.store().find("album_photo", "child_id", 43).size() == 2);
        assertEquals("43", server.lastRequest("v1/photoalbum/add").params.get("child_id"));
        waitFor(() -> photoCells(album).size() == 2);

        // the viewer opened from here hides the class album's move/delete bar
        photoCells(album).get(1).performClick();
        Intent view = next(album);
        // is_user marks a viewer opened from a child's album; it hides the bottom move/delete bar.
        assertTrue(view.getBooleanExtra("is_user", false));
        PhotoBigImageAndVideoActivity viewer = start(PhotoBigImageAndVideoActivity.class, view);
        assertEquals(View.GONE, viewer.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());

        // select mode, choose the older photo, delete after the confirm
        assertEquals(View.GONE, album.findViewById(R.id.ll_bottom).getVisibility());
        album.findViewById(R.id.tv_head_right_one).performClick();
        layout(album);
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_bottom).getVisibility());
        List<View> boxes = inRows(album, R.id.photo_fore_cbx);
        ((CheckBox) boxes.get(1)).setChecked(true);
        album.findViewById(R.id.ll_del).performClick();
        Dialog confirm = latestDialog();
        AppTestSupport.show("child_album_delete_confirm", confirm);
        // This confirm dialog uses confirm_tv rather than common_ok_tv.
        confirm.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> server.store().first("album_photo", "user_resource_id", mine.get("user_resource_id")) == null);
        waitFor(() -> photoCells(album).size() == 1);
        // Two rows remain: the uploaded photo and child 44's photo.
        assertEquals(2, server.rows("album_photo").size());
    }

    /** The next page starting on the day the list ended with joins that day; its photos show once. */
    @Test
    public void childAlbumNextPageOfTheSameDayShowsItsPhotosOnce() throws Exception {
        signedIn();
        // Base time two days back; photo i gets day - i, so the 31 photos span 30 seconds of one
        // date.
        long day = now() - 2 * DAY;
        for (int i = 0; i < 31; i++) {
            // one photo more than a page, all of one day
            photo(null, 43, 2, "k" + i + ".jpg", day - i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPhotoAlbumActivity.class);
        intent.putExtra("child_id", "43");
        UserPhotoAlbumActivity album = start(UserPhotoAlbumActivity.class, intent);
        waitFor(() -> photoCells(album).size() > 0);

        // scrolled to the end: the next page is asked for from the oldest photo shown
        ListView list = album.findViewById(R.id.lv_list);
        // Selecting the last row and laying out puts the end of the list on screen.
        list.setSelection(list.getCount() - 1);
        layout(album);
        // The list's private scroll listener is read with ReflectionHelpers and called with
        // SCROLL_STATE_IDLE, as a scroll that stopped would.
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first page holds 30 photos, day down to day - 29, so the next page is asked for from
        // add_time day - 29.
        waitFor(() -> String.valueOf(day - 29).equals(server.lastRequest("v1/photoalbum/getphotoalbum").params.get("add_time")));
        idle();
        // galleryItems is a static of UserPhotoAlbumActivity: one day group holding exactly 31
        // entries, each seeded photo once.
        assertEquals(1, UserPhotoAlbumActivity.galleryItems.size());
        assertEquals(31, UserPhotoAlbumActivity.galleryItems.get(0).getData().size());
    }

    // ------------------------------------------------------------------ full-screen viewers

    @Test
    public void momentImagesOpenTheViewerWithPublisherAndPageCount() throws Exception {
        Intent main = signedIn();
        // Two image URLs on the server, sent with the moment as its resource image list.
        String a = server.baseUrl() + "files/m1.jpg";
        String b = server.baseUrl() + "files/m2.jpg";
        Map<String, Object> resource = row("image", Arrays.asList(a, b));
        server.store().insert("message", "moment_id", row("method", 101004, "child_class_id", classId(),
                "teacher_id", teacher.get("teacher_id"), "content", "户外活动照片", "update_time", now(), "resource", resource));
        ClassCircleActivity circle = openClassCircle(main);
        View decor = circle.getWindow().getDecorView();
        // Polls with relayout until both moment images are laid out.
        waitFor(() -> {
            layout(circle);
            return all(decor, R.id.grow_up_item_iv).size() == 2;
        });
        View second = all(decor, R.id.grow_up_item_iv).get(1);
        // Climbs from the image to its item view, the direct child of the RecyclerView, and clicks
        // that.
        while (!(second.getParent() instanceof RecyclerView)) {
            second = (View) second.getParent();
        }
        second.performClick();
        Intent open = next(circle);
        CommonPicVideoShowActivity viewer = start(CommonPicVideoShowActivity.class, open);
        AppTestSupport.show("moment_viewer", viewer);
        TextView title = viewer.findViewById(R.id.tv_head_middle);
        // The second image was tapped, so the viewer starts at "2/2" and shows the moment's
        // publisher and text.
        assertEquals("2/2", title.getText().toString());
        assertEquals("王老师", ((TextView) viewer.findViewById(R.id.publisher_name_tv)).getText().toString());
        assertEquals("户外活动照片", ((TextView) viewer.findViewById(R.id.publish_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_head_right_one).getVisibility());
        ((ViewPager) viewer.findViewById(R.id.viewer)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
    }

    @Test
    public void bigImageViewerCountsPagesAndClosesOnTap() throws Exception {
        // A bare Activity is enough as host because openActivity only starts the viewer.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 of three images shows "2/3".
        BigImageActivity.openActivity(host, new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg")), 1);
        BigImageActivity viewer = start(BigImageActivity.class, next(host));
        TextView position = viewer.findViewById(R.id.position_tv);
        assertEquals("2/3", position.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewer);
        pager.setCurrentItem(2);
        assertEquals("3/3", position.getText().toString());
        // a single tap on the picture closes the viewer
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // 1000 ms of looper time lets any delayed tap handling run before the finish is checked.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(viewer.isFinishing());

        // nothing to show: an error toast and the viewer closes
        BigImageActivity.openActivity(host, new ArrayList<String>(), 0);
        BigImageActivity empty = Robolectric.buildActivity(BigImageActivity.class, next(host)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(empty.getString(R.string.common_str_error_retry), toast());
    }

    // ------------------------------------------------------------------ the local image picker grid

    @Test
    public void galleryGridListsDeviceImagesAndNumbersPicksInTapOrder() throws Exception {
        File one = jpeg("g1.jpg", Color.RED);
        File two = jpeg("g2.jpg", Color.GREEN);
        File three = jpeg("g3.jpg", Color.BLUE);
        // Columns are id, path, bucket name, a number and mime type; the second row points to a
        // path with no file.
        DeviceImages.rows = new Object[][]{
                {1, one.getAbsolutePath(), "Camera", 3, "image/jpeg"},
                {2, "/sdcard/gone.jpg", "Camera", 2, "image/jpeg"},
                {3, two.getAbsolutePath(), "Camera", 1, "image/jpeg"},
                {4, three.getAbsolutePath(), "Camera", 0, "image/jpeg"}};
        // Registers DeviceImages under the media store authority so the gallery's query reads
        // these rows.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The gallery is opened through MagicMgr, which records the open type on the Intent.
        MagicMgr.getInstance().openGallery(host, MagicMgr.MAGICMGR_OPEN_TYPE_GALLERY, MagicMgr.MAGICMGR_OPT_TYPE_ADD,
                MagicMgr.MAGICMGR_OPT_FLAG_DEFAULT);
        Intent open = next(host);
        assertEquals(MagicMgr.MAGICMGR_OPEN_TYPE_GALLERY, open.getIntExtra(MagicMgr.MAGICMGR_OPEN_TYPE, 0));
        GalleryActivity gallery = start(GalleryActivity.class, open);
        GridView grid = gallery.findViewById(R.id.grid);
        // rows whose file is gone are left out
        waitFor(() -> grid.getAdapter().getCount() == 3);
        layout(gallery);
        AppTestSupport.show("gallery", gallery);

        List<View> boxes = all(grid, R.id.thumb_checkbox);
        assertEquals(3, boxes.size());
        ((CheckBox) boxes.get(2)).setChecked(true);
        layout(gallery);
        ((CheckBox) all(grid, R.id.thumb_checkbox).get(0)).setChecked(true);
        layout(gallery);
        assertEquals(Arrays.asList("2", "", "1"), numbers(grid));
        // unticking the first pick renumbers the other
        ((CheckBox) all(grid, R.id.thumb_checkbox).get(2)).setChecked(false);
        layout(gallery);
        assertEquals(Arrays.asList("1", "", ""), numbers(grid));

        // Next step closes the gallery screen.
        gallery.findViewById(R.id.next_step_tv).performClick();
        assertTrue(gallery.isFinishing());
    }

    /** The device's media store as the picker reads it: the images the test put there. */
    public static class DeviceImages extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is registered and shared by all instances; each row
         * must match the requested projection in length and order, or MatrixCursor.addRow throws
         * IllegalArgumentException.
         */
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args,
                                             String sortOrder) {
            // uri, selection, args and sort order are ignored: every call returns all rows under
            // the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] r : rows) {
                cursor.addRow(r);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // No MIME type and no writes: the gallery only reads this provider.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static List<String> numbers(GridView grid) {
        // Number texts of the visible cells in grid order, with "" for a cell that is not picked.
        List<String> out = new ArrayList<>();
        for (View v : all(grid, R.id.num_tv)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
