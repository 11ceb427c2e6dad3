/*
 * Robolectric tests that drive the app's record screens against a StubServer started for each
 * test. Every test first calls signedIn, which fills the shared fields server, teacher and
 * classId. The tests then seed rows, build activities, tap views, hand picker results back and
 * drag lists. They assert on the requests the server saw, the rows it stored, the toasts and the
 * texts on screen. Moving between screens is done by hand: the intent a screen started is read
 * from its shadow and a new activity is built from it, and results go back through receiveResult.
 * Background work is awaited with waitFor while idle advances the main looper.
 */
package com.jalmeza.android.teacherpublic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.record.AbilityCategoryActivity;
import com.jalmeza.android.teacherpublic.activity.record.ChildListActivity;
import com.jalmeza.android.teacherpublic.activity.record.ChildSingleChooseListActivity;
import com.jalmeza.android.teacherpublic.activity.record.ConstructDetailActivity;
import com.jalmeza.android.teacherpublic.activity.record.ConstructDetailActivity1;
import com.jalmeza.android.teacherpublic.activity.record.RecordListActivity;
import com.jalmeza.android.teacherpublic.activity.record.SelectObserverActivity;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.DailyCourseActivity;
import com.jalmeza.android.teacherpublic.activity.record.LookRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.NotePreviewActivity;
import com.jalmeza.android.teacherpublic.activity.record.NoteTalkingActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.RecordDetailActivity;
import com.jalmeza.android.teacherpublic.activity.record.RecordPreviewActivity;
import com.jalmeza.android.teacherpublic.activity.record.TeachRecordActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.db.NoteChildModel;
import com.jalmeza.android.teacherpublic.db.NoteDBHelper;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.service.ResourceUploadService;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.ui.dialog.VoiceRecorderDialog;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.VoiceRecorder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.jalmeza.android.teacherpublic.AppTestSupport.findText;
import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Records: teaching records (class / mine / drafts), quick record, observation record, daily-life
 * routine, children of a plan, record detail and revoke, the "talk" note to parents, the
 * look-records list (by intent: nothing leads to it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordJobsTest {

    /**
     * The same phone and password go to seedTeacher and to signIn, so the sign-in matches the
     * seeded teacher row.
     */
    private static final String PHONE = "13800000005";
    private static final String PWD = "abc123";

    /**
     * Set by signedIn. Every test in this class calls signedIn first, so stop always has a started
     * server to pass on after the test.
     */
    private StubServer server;
    /**
     * The seeded teacher row. Its teacher_id owns the notes these tests insert and starts the name
     * of the voice file that recordVoice writes.
     */
    private Map<String, Object> teacher;
    /**
     * Kept as the Object the store returns. Assertions turn it into a String with String.valueOf
     * before comparing, because request parameters arrive as strings.
     */
    private Object classId;

    /**
     * Runs after every test, including failed ones, so no server outlives the test that started
     * it.
     */
    @After
    public void stop() throws Exception {
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    /** The teacher with class 大一班 holding three children, signed in. */
    private void signedIn() throws Exception {
        // The order matters: the server starts, the teacher is seeded, the class is looked up by
        // name, the children are seeded into it, and only then does the app sign in.
        server = AppTestSupport.startServer();
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        // The class is found by its name in the store after seedTeacher, so the class named here
        // must exist once seedTeacher has run, or get would fail on null.
        classId = server.store().first("class", "name", "大一班").get("class_id");
        // Three children with ids 501, 502 and 503, all in the teacher's class. Tests refer to
        // them by these ids and names. 501 and 502 share one age range and 503 has another.
        server.seed("child", row("child_id", 501, "class_id", classId, "name", "小明", "age", 4.5, "age_range", "4-5岁"));
        server.seed("child", row("child_id", 502, "class_id", classId, "name", "小红", "age", 4.2, "age_range", "4-5岁"));
        server.seed("child", row("child_id", 503, "class_id", classId, "name", "小刚", "age", 5.1, "age_range", "5-6岁"));
        AppTestSupport.signIn(PHONE, PWD);
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted on the application shadow up front, so
        // screens that check them go on without a permission request. The voice test grants
        // RECORD_AUDIO separately.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A note row as note/commit stores it. */
    private Map<String, Object> note(Object teacherId, String content, String published, long time, String children) {
        // The store gives the row its note_id and returns it. Title and content are both set to
        // the text. The guid is "g" plus the text's hash code, so two notes with the same text get
        // the same guid. children is a comma-separated id list such as "501,502", and published is
        // "1" for a published note or "0" for a draft.
        return server.store().insert("note", "note_id", row("teacher_id", teacherId, "class_id", classId,
                "title", content, "content", content, "type", 1, "record_type", 2, "child_id", children,
                "is_publish", published, "add_time", time, "update_time", time, "guid", "g" + content.hashCode()));
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms and runs every task due by then. Delayed
        // posts within that window fire, while longer delays need several calls.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static void layout(View root) {
        // The width is fixed at 480 px and the height may grow up to 1600 px. The layout height is
        // at least 1, so a root that measures 0 high still gets a 480 by 1 frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, Math.max(1, root.getMeasuredHeight()));
    }

    private static String texts(View root) {
        // Lays the tree out first so visibleTexts works on measured, placed views. The
        // collection's toString serves both as the string searched with contains and as the
        // assertion message.
        layout(root);
        return AppTestSupport.visibleTexts(root).toString();
    }


    /** The list row (a direct child of a RecyclerView) holding the text. */
    private static View rowOf(View view) {
        // Climbs one parent at a time until the parent is a RecyclerView. A view outside any
        // RecyclerView ends in an exception when the climb leaves the view tree, rather than in
        // null.
        View v = view;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row holding the text and lets the screen settle. */
    private static void tapRow(View decor, String text) {
        // The click goes to the whole row, not the text, so row-level click listeners fire. The
        // layout afterwards lets the next findText see rows that the tap added or changed.
        rowOf(findText(decor, text)).performClick();
        idle();
        layout(decor);
    }

    /**
     * Depth-first, in child order, returning the first match. Visibility is checked only on the
     * matching view itself, so a match inside a hidden parent can still be returned. It returns
     * null when nothing matches.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the id and the name are set, with the id as a string such as "503". That is all the
     * tests' picker results carry.
     */
    private static ChildInfoBean child(String id, String name) {
        ChildInfoBean c = new ChildInfoBean();
        c.setChild_id(id);
        c.setName(name);
        return c;
    }

    /** A small PNG the "gallery" hands back. */
    private static Uri picture(String name) throws Exception {
        // The result of mkdirs is ignored; if the directory is missing, the FileOutputStream below
        // fails instead.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File f = new File(dir, name);
        // A 40 by 30 solid green bitmap, written as a lossless PNG, so the screen receives a real
        // decodable image.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return Uri.fromFile(f);
    }

    /** The photo button: "from the album", the gallery answers with one picture. */
    private static void pickPhoto(Activity screen, String name) throws Exception {
        // The image row opens a bottom dialog, and its toolbar_bottom_tv entry starts the gallery.
        // Each step idles so the dialog and the started activity exist before the next lookup.
        screen.findViewById(R.id.image_parent).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        idle();
        // Reading the intent with getNextStartedActivityForResult keeps its request code, so
        // receiveResult below reaches onActivityResult with the code the screen expects.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setData(picture(name));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, picked);
        idle();
    }

    /**
     * The voice button: the recorder dialog's finished recording (an AMR file the test writes where
     * VoiceRecorder records), handed over as VoiceRecorder.stopRecoding does (path, name, 3 s).
     */
    private File recordVoice(Activity screen) throws Exception {
        // Granted before the tap, so the audio row opens the recorder dialog directly. The
        // assertion checks that the latest dialog is a VoiceRecorderDialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.audio_parent).performClick();
        idle();
        Dialog recorderDialog = ShadowDialog.getLatestDialog();
        assertTrue(recorderDialog instanceof VoiceRecorderDialog);
        // Placed in PathUtils' voice directory and named with the teacher id first. Its parent
        // directories are created before writing.
        File voice = new File(PathUtils.getInstance().getVoicePath(), teacher.get("teacher_id") + "0a1b2c3d.amr");
        voice.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(voice)) {
            // The ASCII header "#!AMR\n" is 6 bytes, followed by 320 zero bytes, so the file is
            // 326 bytes long. The server-side size check in the voice talk test compares against
            // voice.length().
            os.write("#!AMR\n".getBytes("US-ASCII"));
            os.write(new byte[320]);
        }
        // Reflection reaches the dialog's voiceRecorder and its listener, and calls stop with the
        // path, the name and 3 seconds, as if a recording had just ended. The screen later shows
        // this as "3s" and sends "3" as the duration.
        Object recorder = ReflectionHelpers.getField(recorderDialog, "voiceRecorder");
        VoiceRecorder.OnVoiceRecorderListener finished = ReflectionHelpers.getField(recorder, "onVoiceRecorderListener");
        finished.stop(voice.getAbsolutePath(), voice.getName(), 3);
        idle();
        assertTrue(!recorderDialog.isShowing());
        return voice;
    }

    /**
     * The child picker the caller opened for an area plan: the named child is checked, confirm and
     * the dialog listing the changes are pressed, and its answer goes back.
     */
    private void pickChild(Activity caller, Intent pick, String name) throws Exception {
        // The picker is built from the exact intent the caller started. It lists the class's
        // children only after its v1/class/childlist request, hence the wait before searching
        // rows.
        ChildSingleChooseListActivity picker = Robolectric.buildActivity(ChildSingleChooseListActivity.class, pick).setup().get();
        waitFor(() -> server.lastRequest("v1/class/childlist") != null);
        idle();
        layout(picker.getWindow().getDecorView());
        ((CompoundButton) rowOf(findText(picker.getWindow().getDecorView(), name)).findViewById(R.id.check_rb)).performClick();
        idle();
        // Confirm opens a second dialog listing the changes, and its own confirm_tv sends the
        // answer. Only after that second tap does the picker finish with a result.
        picker.findViewById(R.id.confirm_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(picker.isFinishing());
        // The result goes back under the same pick intent the caller started, so the caller's
        // onActivityResult runs as if the picker had closed.
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A quick record with 小刚 chosen in the picker and "小刚搭了高塔" written. */
    private CreateRecordActivity quickRecordOfTheTower() throws Exception {
        // TYPE_FAST_CREATE opens the quick record. The child picker's answer is a StudentList
        // under "_child_data_back", here holding only child 503.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateRecordActivity.class);
        open.putExtra("type", CreateRecordActivity.TYPE_FAST_CREATE);
        CreateRecordActivity create = Robolectric.buildActivity(CreateRecordActivity.class, open).setup().get();
        idle();
        create.findViewById(R.id.child_parent).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        StudentList chosen = new StudentList();
        chosen.setResult(new ArrayList<>(Arrays.asList(child("503", "小刚"))));
        Intent back = new Intent();
        back.putExtra("_child_data_back", chosen);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, back);
        idle();
        ((EditText) create.findViewById(R.id.detail_record_et)).setText("小刚搭了高塔");
        return create;
    }

    /** The record's preview, opened from the screen's head button, with publish pressed. */
    private RecordPreviewActivity previewAndPublish(CreateRecordActivity create) throws Exception {
        // The head button only starts the preview; the preview is then built by hand from that
        // started intent, and publishing is pressed there.
        create.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        RecordPreviewActivity preview = Robolectric.buildActivity(RecordPreviewActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        idle();
        preview.findViewById(R.id.publish_activity_tv).performClick();
        idle();
        return preview;
    }

    /** Runs the upload service the preview started, on its own thread as Android does. */
    private void runUploadService(Activity preview) throws Exception {
        // The assertions check that an upload service was started before building it. create then
        // startCommand with flags 0 and start id 1 run it as one delivered start.
        Intent service = shadowOf(preview).getNextStartedService();
        assertNotNull("the upload service was started", service);
        assertEquals(ResourceUploadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ResourceUploadService.class, service).create().startCommand(0, 1);
    }

    // ------------------------------------------------------------------ teaching records

    /** The three pages (class, mine, drafts) read from the server; a draft is deleted. */
    @Test
    public void teachRecordsClassMineAndDraftsThenDeleteDraft() throws Exception {
        // Another teacher's published note for child 502, 200 s old, and this teacher's draft for
        // child 503, 50 s old. Times are in seconds, as note stores add_time.
        signedIn();
        Map<String, Object> other = server.store().insert("teacher", "teacher_id", row("name", "李老师", "nickname", "李老师"));
        long now = System.currentTimeMillis() / 1000;
        note(other.get("teacher_id"), "李老师的记录", "1", now - 200, "502");
        Map<String, Object> draft = note(teacher.get("teacher_id"), "还没写完的草稿", "0", now - 50, "503");

        // MineFragment's row opens the "mine" page; its first page asks from the second the page was
        // made, and a note saved the second before is listed
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeachRecordActivity.class);
        open.putExtra("choosedIndex", TeachRecordActivity.INDEX_PUBLISHED);
        // Only create runs here, so the pager's pages exist. The "mine" page's timeStamp is read
        // before start, the note is inserted with that value minus 1, and the remaining lifecycle
        // steps then run by hand.
        ActivityController<TeachRecordActivity> opening = Robolectric.buildActivity(TeachRecordActivity.class, open).create();
        Object mine = ((FragmentPagerAdapter) ((ViewPager) opening.get().findViewById(R.id.view_pager)).getAdapter()).getItem(1);
        note(teacher.get("teacher_id"), "今天搭积木", "1", ReflectionHelpers.<Long>getField(mine, "timeStamp") - 1, "501");
        TeachRecordActivity records = opening.start().postCreate(null).resume().visible().get();
        // Waits until each of the three pages has sent its request: mine, drafts and class. The
        // tab switches below then show loaded lists without further waits.
        waitFor(() -> server.lastRequest("v1/note/mynotes") != null && server.lastRequest("v1/note/draftlist") != null
                && server.lastRequest("v1/note/classnotes") != null);
        idle();
        View decor = records.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("teach_records_mine", records);
        assertTrue(shown, shown.contains("今天搭积木"));
        // The mine request is scoped by the signed-in teacher's class; its parameter is a string,
        // hence the String.valueOf on classId.
        assertEquals(String.valueOf(classId), server.lastRequest("v1/note/mynotes").params.get("class_id"));

        // the drafts page
        records.findViewById(R.id.title_tab);
        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.title_tab)).getTabAt(2).select();
        idle();
        shown = texts(decor);
        assertTrue(shown, shown.contains("还没写完的草稿"));

        // the class page shows both teachers' published notes
        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.title_tab)).getTabAt(0).select();
        idle();
        shown = texts(decor);
        AppTestSupport.show("teach_records_class", records);
        assertTrue(shown, shown.contains("李老师的记录"));

        // delete the draft from its row's menu, confirmed in the bottom dialog
        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.title_tab)).getTabAt(2).select();
        idle();
        layout(decor);
        TextView draftText = findText(decor, "还没写完的草稿");
        // The delete button sits inside the draft's own row. It opens a bottom dialog, and only
        // that dialog's del_tv sends the delete.
        rowOf(draftText).findViewById(R.id.delete_tv).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.del_tv).performClick();
        // The server row must go first, then the success toast must appear. Only then is the list
        // checked for the removed row.
        waitFor(() -> server.store().first("note", "note_id", draft.get("note_id")) == null);
        String deleted = records.getString(R.string.common_observernote_sys_delete_success);
        waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        idle();
        layout(decor);
        assertNull(findText(decor, "还没写完的草稿"));
    }

    /** Paging: scrolling the "mine" page to its end loads the next page. */
    @Test
    public void teachRecordsMineLoadsMoreAtTheEnd() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> notes = new ArrayList<>();
        // Thirteen notes with update times now-990, now-980 and so on up to now-870, each 10 s
        // newer than the one before. Note 13 is the newest and note 1 the oldest.
        for (int i = 1; i <= 13; i++) {
            notes.add(note(teacher.get("teacher_id"), String.format("第%02d条记录", i), "1", now - 1000 + i * 10, "501"));
        }
        TeachRecordActivity records = openPublishedRecords();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = mineList(records);
        // Opening the screen asks for exactly one page. The assertion on the second request below
        // shows that this first page ends with note 4, the one at index 3 of the list.
        assertEquals(1, mineRequests().size());

        // the user drags the list up to its end and lets go: the next page is asked from the last note's time
        drag(list, 300, -6000);
        waitFor(() -> mineRequests().size() == 2);
        idle();
        // The next page is asked from the update_time of note 4 at index 3, the last note on the
        // first page. The server then returns notes 3, 2 and 1.
        assertEquals(String.valueOf(notes.get(3).get("update_time")), mineRequests().get(1).params.get("timestamp"));
        // Scrolls to the last row so the oldest note is laid out and findText can see it.
        list.scrollToPosition(list.getAdapter().getItemCount());
        idle();
        View decor = records.getWindow().getDecorView();
        assertNotNull(findText(decor, "第01条记录"));
        // the second page starts with the note after the first page's last: none is listed twice
        List<NoteBean> shownNotes = ReflectionHelpers.getField(list.getAdapter(), "data");
        // 10 notes from the first page and 3 from the second make 13. The note at index 10, the
        // first of the second page, is note 3, so no row is repeated across the pages.
        assertEquals(13, shownNotes.size());
        assertEquals("第03条记录", shownNotes.get(10).getContent());

        AppTestSupport.show("teach_records_page2", records);
    }

    /** The class page whose view is made again (as a pager does past its page limit) lists each note once after loading more. */
    @Test
    public void teachRecordsClassPageMadeAgainLoadsMoreOnce() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 13; i++) {
            note(teacher.get("teacher_id"), String.format("第%02d条记录", i), "1", now - 1000 + i * 10, "501");
        }
        // Counts every request to v1/note/classnotes seen so far, so each step can wait for
        // exactly one more request.
        java.util.function.LongSupplier classAsks = () -> server.requests().stream().filter(r -> r.path.equals("v1/note/classnotes")).count();
        TeachRecordActivity records = Robolectric.buildActivity(TeachRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachRecordActivity.class)).setup().get();
        waitFor(() -> classAsks.getAsLong() == 1);
        idle();
        androidx.fragment.app.Fragment page = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalmeza.android.teacherpublic.fragment.record.TeachRecordClassFragment)
                .findFirst().get();
        // detach then attach, each committed with commitNow, destroys and rebuilds the page's view
        // while the fragment instance stays. The rebuilt view asks for its first page again, which
        // makes the second request.
        records.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        records.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor(() -> classAsks.getAsLong() == 2);
        idle();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = page.getView().findViewById(R.id.content_rv);
        layout(records.getWindow().getDecorView());
        drag(list, 300, -6000);
        waitFor(() -> classAsks.getAsLong() == 3);
        idle();
        // This adapter keeps its rows in a field named mData, unlike the "mine" page's adapter,
        // which uses data. Thirteen rows means the load-more after the rebuild appended each note
        // once.
        List<NoteBean> shownNotes = ReflectionHelpers.getField(list.getAdapter(), "mData");
        assertEquals(13, shownNotes.size());
    }

    /** The class page paged to its end and pulled down to refresh loads more again at the end. */
    @Test
    public void teachRecordsClassPageRefreshedAfterItsEndLoadsMoreAgain() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 13; i++) {
            note(teacher.get("teacher_id"), String.format("第%02d条记录", i), "1", now - 1000 + i * 10, "501");
        }
        java.util.function.LongSupplier classAsks = () -> server.requests().stream().filter(r -> r.path.equals("v1/note/classnotes")).count();
        TeachRecordActivity records = Robolectric.buildActivity(TeachRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachRecordActivity.class)).setup().get();
        waitFor(() -> classAsks.getAsLong() == 1);
        idle();
        View page = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalmeza.android.teacherpublic.fragment.record.TeachRecordClassFragment)
                .findFirst().get().getView();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = page.findViewById(R.id.content_rv);
        layout(records.getWindow().getDecorView());
        // the second page, then an empty third one: the list has come to its end
        drag(list, 300, -6000);
        waitFor(() -> classAsks.getAsLong() == 2);
        idle();
        drag(list, 300, -6000);
        waitFor(() -> classAsks.getAsLong() == 3);
        idle();

        // back at the top the user pulls the page down to refresh, then drags to the end again
        list.scrollToPosition(0);
        idle();
        layout(records.getWindow().getDecorView());
        // The drag goes downward on the SwipeRefreshLayout, from y 100 to 1500, far enough to pass
        // the refresh trigger.
        drag(page.findViewById(R.id.refresh_srl), 100, 1500);
        // the spinner's move into place is a view animation, which runs on drawn frames only: it is ended here
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page.findViewById(R.id.refresh_srl), "mCircleView"), "onAnimationEnd");
        // The fourth request is the refresh. The fifth, after the next drag, shows that the
        // load-more still works after the list had reached its end.
        waitFor(() -> classAsks.getAsLong() == 4);
        idle();
        layout(records.getWindow().getDecorView());
        drag(list, 300, -6000);
        waitFor(() -> classAsks.getAsLong() == 5);
    }

    /** Paging: a next page the server fails to give is asked for again on the next drag to the end. */
    @Test
    public void teachRecordsMineAsksAgainForAPageThatFailed() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 13; i++) {
            note(teacher.get("teacher_id"), String.format("第%02d条记录", i), "1", now - 1000 + i * 10, "501");
        }
        TeachRecordActivity records = openPublishedRecords();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = mineList(records);

        // the server is busy for the next page; the user drags to the end again
        server.route("GET", "v1/note/mynotes", req -> {
            throw new StubServer.Fail(100500, "服务器繁忙");
        });
        drag(list, 300, -6000);
        waitFor(() -> mineRequests().size() == 2);
        idle();
        // A second drag to the end must send a third request. After a failed page, load-more has
        // to stay armed rather than treating the list as finished.
        drag(list, 300, -6000);
        waitFor(() -> mineRequests().size() == 3);
    }

    /** Opens the records screen on its published tab, once the "mine" page has asked for its first page. */
    private TeachRecordActivity openPublishedRecords() throws Exception {
        // Shared by the paging tests. It waits for exactly one mine request, so later counts start
        // at 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeachRecordActivity.class);
        open.putExtra("choosedIndex", TeachRecordActivity.INDEX_PUBLISHED);
        TeachRecordActivity records = Robolectric.buildActivity(TeachRecordActivity.class, open).setup().get();
        waitFor(() -> mineRequests().size() == 1);
        idle();
        return records;
    }

    /** The list of the records screen's "mine" page (type 1). */
    private static com.jcodecraeer.xrecyclerview.XRecyclerView mineList(TeachRecordActivity records) {
        // Scans all fragments and keeps the last TeachRecordItemFragment whose "type" argument is
        // 1. If there is none, page stays null and findViewById throws.
        View page = null;
        for (androidx.fragment.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalmeza.android.teacherpublic.fragment.record.TeachRecordItemFragment
                    && f.getArguments().getInt("type") == 1) {
                page = f.getView();
            }
        }
        return page.findViewById(R.id.content_rv);
    }

    /**
     * The requests stay in the order the server recorded them, so index 0 is the first mine
     * request and index 1 the second.
     */
    private List<StubServer.Recorded> mineRequests() {
        List<StubServer.Recorded> out = new ArrayList<>();
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals("v1/note/mynotes")) {
                out.add(r);
            }
        }
        return out;
    }

    /** A finger drag from y0 to y1 in steps, held still before lifting (no fling). */
    private static void drag(View view, float y0, float y1) {
        // Ten moves 20 ms apart cover the distance in equal steps. For y0 300 and y1 -6000 each
        // step moves -630 px, ending at -6000.
        long t = android.os.SystemClock.uptimeMillis();
        float x = 100;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    x, y0 + (y1 - y0) * i / 10, 0));
        }
        // The last move repeats y1 about a second later, so the finger rests before ACTION_UP. The
        // velocity at release is then near zero and no fling starts.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_MOVE, x, y1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1250, android.view.MotionEvent.ACTION_UP, x, y1, 0));
    }

    // ------------------------------------------------------------------ quick record

    /** Children, text and a gallery photo; preview; publish uploads the photo and commits the note. */
    @Test
    public void quickRecordWithChildrenTextAndPhotoIsPublished() throws Exception {
        signedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateRecordActivity.class);
        open.putExtra("type", CreateRecordActivity.TYPE_FAST_CREATE);
        CreateRecordActivity create = Robolectric.buildActivity(CreateRecordActivity.class, open).setup().get();
        idle();
        View decor = create.getWindow().getDecorView();
        layout(decor);

        // the children row opens the picker; it answers with two children
        create.findViewById(R.id.child_parent).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(ChildListChooseActivity.class.getName(), pick.getComponent().getClassName());
        StudentList chosen = new StudentList();
        // Two children come back from the picker. The screen shows their names joined by a comma,
        // in the picker's order.
        chosen.setResult(new ArrayList<>(Arrays.asList(child("501", "小明"), child("502", "小红"))));
        Intent back = new Intent();
        back.putExtra("_child_data_back", chosen);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, back);
        idle();
        layout(decor);
        assertEquals("小明,小红", ((TextView) create.findViewById(R.id.children_tv)).getText().toString());

        // nothing written yet: publishing is refused
        create.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        assertEquals(create.getString(R.string.common_str_detail_record_must_be_chosed), ShadowToast.getTextOfLatestToast());

        EditText text = create.findViewById(R.id.detail_record_et);
        text.setText("小明和小红一起搭了城堡");

        // A gallery photo and a voice clip are added, so publishing has an image and an audio
        // resource to upload.
        pickPhoto(create, "castle.png");
        recordVoice(create);
        layout(decor);
        AppTestSupport.show("quick_record", create);

        create.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        Intent previewIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(RecordPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        RecordPreviewActivity preview = Robolectric.buildActivity(RecordPreviewActivity.class, previewIntent).setup().get();
        idle();
        String shown = texts(preview.getWindow().getDecorView());
        AppTestSupport.show("record_preview", preview);
        assertTrue(shown, shown.contains("小明和小红一起搭了城堡"));

        preview.findViewById(R.id.publish_activity_tv).performClick();
        idle();
        runUploadService(preview);
        // the service hears of each upload on its own thread, every id set before it commits: the
        // note is committed while the main looper stands still
        long end = System.currentTimeMillis() + 10000;
        // This wait only sleeps the test thread and never runs the main looper, so any commit that
        // needed the main thread would not arrive. The 10 s limit ends the loop when nothing is
        // committed.
        while (server.rows("note").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("committed without the main thread", !server.rows("note").isEmpty());
        waitFor(preview::isFinishing);
        Map<String, Object> saved = server.rows("note").get(0);
        assertEquals("小明和小红一起搭了城堡", saved.get("content"));
        // The child ids are stored comma-joined in the picker's order, and is_publish "1" marks a
        // published record.
        assertEquals("501,502", saved.get("child_id"));
        assertEquals("1", saved.get("is_publish"));
        assertEquals(String.valueOf(classId), String.valueOf(saved.get("class_id")));
        // The commit names the uploaded image and audio by their file keys, and each key must
        // match a stored file row.
        waitFor(() -> server.store().first("file", "key", saved.get("image")) != null
                && server.store().first("file", "key", saved.get("audio")) != null);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // the local copy (ActiveAndroid) the commit was built from, read back through NoteDBHelper
        NoteDBHelper db = NoteDBHelper.getInstance();
        String guid = String.valueOf(saved.get("guid"));
        // The note committed to the server carries the same guid as the local NoteModel, so the
        // local copy is found by that guid.
        NoteModel local = db.getNoteModelByguid(guid);
        assertEquals("小明和小红一起搭了城堡", local.getContent());
        // The local row's sync status stays SYNC_STATUS_LOCAL even though the server has the note.
        assertEquals(NoteModel.SYNC_STATUS_LOCAL, local.getSyncstauts());
        List<String> names = new ArrayList<>();
        for (NoteChildModel c : db.getAllChildModelByGuId(guid)) {
            names.add(c.getChild_id() + c.getName());
        }
        // One local child row per chosen child, in the same order, here id followed by name.
        assertEquals(Arrays.asList("501小明", "502小红"), names);
        List<NoteResourceModel> images = db.getAllImageResourceModelByGuId(guid);
        assertEquals(1, images.size());
        assertTrue(images.get(0).getResource_local(), images.get(0).getResource_local().endsWith("castle.png"));
        assertEquals(1, db.getAllVoiceResourceModelByGuId(guid).size());
    }

    /** A record the server refuses (its child has meanwhile left the class) is not reported as published. */
    @Test
    public void quickRecordRefusedByTheServerIsNotReportedAsPublished() throws Exception {
        signedIn();
        CreateRecordActivity create = quickRecordOfTheTower();
        // After picking, child 503 is moved to class 999, so at commit time the child no longer
        // belongs to the teacher's class.
        server.store().merge(server.store().first("child", "child_id", 503), row("class_id", 999));

        RecordPreviewActivity preview = previewAndPublish(create);
        runUploadService(preview);
        waitFor(() -> server.lastRequest("v1/note/commit") != null);
        waitFor(preview::isFinishing);
        assertTrue(server.rows("note").isEmpty());
        // The server stores no note, and the preview finishes with RESULT_CANCELED rather than
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    /** While the file store is down a video never goes up, and the upload service does not start itself again without end. */
    @Test
    public void aVideoTheFileStoreRefusesDoesNotRestartTheUploadWithoutEnd() throws Exception {
        signedIn();
        // openRoute makes every upload/file POST answer HTTP 503 with a plain-text body, so each
        // file upload fails.
        server.openRoute("POST", "upload/file", req -> new StubServer.Raw(503, "text/plain", "down".getBytes("UTF-8")));
        CreateRecordActivity create = quickRecordOfTheTower();
        // the video button, "from the album": the gallery answers with one clip
        create.findViewById(R.id.video_parent).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        idle();
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "tower.mp4");
        try (FileOutputStream os = new FileOutputStream(clip)) {
            os.write(new byte[1024]);
        }
        // The clip is a 1 KB file of zero bytes. The LocalMedia carries its path both as path and
        // as androidQToPath, and PictureSelector.putIntentResult wraps it as the gallery's result
        // intent.
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setAndroidQToPath(clip.getPath());
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        idle();
        RecordPreviewActivity preview = previewAndPublish(create);
        // each start the service asks for runs in turn, as Android does, up to ten runs
        Intent start = shadowOf(preview).getNextStartedService();
        // The started service carries the video under the "videoData" extra.
        assertNotNull(start.getSerializableExtra("videoData"));
        // Each start is run before the next one is read, up to ten runs.
        for (int runs = 0; start != null && runs < 10; runs++) {
            ResourceUploadService service = Robolectric.buildService(ResourceUploadService.class, start).create().startCommand(0, 1).get();
            AtomicBoolean done = new AtomicBoolean();
            // The marker runnable posted to the service's own looper runs after the work queued
            // before it, so done turns true once that start has been handled.
            new Handler(ReflectionHelpers.<Looper>getField(service, "mServiceLooper")).post(() -> done.set(true));
            waitFor(done::get);
            start = shadowOf(preview).getNextStartedService();
        }
        assertNotNull(server.lastRequest("upload/file"));
        // After the loop, no start is left pending. The file store was still asked at least once,
        // and no note reached the server.
        assertNull(start);
        assertTrue(server.rows("note").isEmpty());
    }

    /** Rule: leaving with unsaved text asks to save; saving keeps it as a draft on the server. */
    @Test
    public void leavingAnUnsavedRecordSavesItAsDraft() throws Exception {
        signedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateRecordActivity.class);
        open.putExtra("type", CreateRecordActivity.TYPE_FAST_CREATE);
        CreateRecordActivity create = Robolectric.buildActivity(CreateRecordActivity.class, open).setup().get();
        idle();
        layout(create.getWindow().getDecorView());
        ((EditText) create.findViewById(R.id.detail_record_et)).setText("午睡前讲了故事");
        pickPhoto(create, "story.png");
        recordVoice(create);
        // Back with text, a photo and a voice clip pending shows a save dialog instead of closing
        // at once. Its common_ok_tv chooses to save.
        create.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        AppTestSupport.show("ask_save", ask);
        ask.findViewById(R.id.common_ok_tv).performClick();
        // the photo and the voice clip go up first, as when publishing
        runUploadService(create);
        waitFor(() -> !server.rows("note").isEmpty());
        waitFor(create::isFinishing);
        Map<String, Object> draft = server.rows("note").get(0);
        // is_publish "0" marks the saved note as a draft, and the content is the text typed before
        // leaving.
        assertEquals("0", draft.get("is_publish"));
        assertEquals("午睡前讲了故事", draft.get("content"));
        waitFor(() -> server.store().first("file", "key", draft.get("image")) != null
                && server.store().first("file", "key", draft.get("audio")) != null);
    }

    // ------------------------------------------------------------------ daily routine, observation record

    /** The routine lessons list; "record" opens the observation record with the lesson's points. */
    @Test
    public void dailyRoutineLessonOpensObservationRecordAndPublishes() throws Exception {
        signedIn();
        List<Map<String, Object>> items = new ArrayList<>();
        // Two observation points of observation 801, sorted 1 and 2. Only the first has
        // is_standard "1", and that is the point the test checks later.
        items.add(row("observation_item_id", "9001", "observation_id", "801", "item", "能独立洗手", "sort", "1", "is_standard", "1"));
        items.add(row("observation_item_id", "9002", "observation_id", "801", "item", "需要提醒", "sort", "2", "is_standard", "0"));
        List<Map<String, Object>> observation = new ArrayList<>();
        observation.add(row("observation_id", "801", "observation", "洗手习惯", "observation_item", items));
        // Lesson 7001 is in category 1128 and holds the observation. Lesson 7002 is in category
        // 2000 and must not be listed.
        server.seed("lesson_plan", row("lesson_plan_id", "7001", "title", "饭前洗手", "category_id", "1128",
                "lesson_source", "1", "observation", observation));
        server.seed("lesson_plan", row("lesson_plan_id", "7002", "title", "户外游戏", "category_id", "2000"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DailyCourseActivity.class);
        open.putExtra("type", DailyCourseActivity.TYPE_RECORD);
        // lessonId is an empty string. The search request is still checked below for category_id
        // 1128.
        open.putExtra("lessonId", "");
        DailyCourseActivity daily = Robolectric.buildActivity(DailyCourseActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/lessonplan/search") != null);
        idle();
        View decor = daily.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("daily_course", daily);
        assertTrue(shown, shown.contains("饭前洗手"));
        assertTrue(shown, !shown.contains("户外游戏"));
        assertEquals("1128", server.lastRequest("v1/lessonplan/search").params.get("category_id"));

        // The row's record_tv starts ObserverRecordActivity and finishes the routine list.
        rowOf(findText(decor, "饭前洗手")).findViewById(R.id.record_tv).performClick();
        idle();
        Intent record = shadowOf(daily).getNextStartedActivity();
        assertEquals(ObserverRecordActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(daily.isFinishing());

        ObserverRecordActivity observer = Robolectric.buildActivity(ObserverRecordActivity.class, record).setup().get();
        waitFor(() -> server.lastRequest("v1/lessonplan/detail") != null);
        idle();
        View od = observer.getWindow().getDecorView();
        layout(od);
        // The observer screen loads the lesson detail and shows the lesson title as the chosen
        // observation.
        assertEquals("饭前洗手", ((TextView) observer.findViewById(R.id.observer_choose_tv)).getText().toString());

        // no child yet: refused
        observer.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        assertEquals(observer.getString(R.string.common_str_observer_child_must_be_chosed), ShadowToast.getTextOfLatestToast());

        // one child (the routine record takes a single child)
        observer.findViewById(R.id.child_parent).performClick();
        Intent pick = shadowOf(observer).getNextStartedActivity();
        assertEquals(ChildListChooseActivity.class.getName(), pick.getComponent().getClassName());
        Intent back = new Intent();
        // Here the child comes back as a single ChildInfoBean under "_child_data_back", not
        // wrapped in a StudentList as in the quick record.
        back.putExtra("_child_data_back", (java.io.Serializable) child("501", "小明"));
        shadowOf(observer).receiveResult(pick, Activity.RESULT_OK, back);
        idle();
        layout(od);

        // a lesson with points: a point must be chosen
        observer.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        assertEquals(observer.getString(R.string.common_str_observer_node_must_be_chosed), ShadowToast.getTextOfLatestToast());

        TextView point = findText(od, "能独立洗手");
        assertNotNull(texts(od), point);
        // The point row may hold a CompoundButton or not. The test taps the box when one is
        // visible, and otherwise taps the point's text.
        CompoundButton box = first(rowOf(point), CompoundButton.class);
        if (box != null) {
            box.performClick();
        } else {
            point.performClick();
        }
        idle();
        AppTestSupport.show("observer_record", observer);
        observer.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        Intent previewIntent = shadowOf(observer).getNextStartedActivity();
        assertEquals(RecordPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        RecordPreviewActivity preview = Robolectric.buildActivity(RecordPreviewActivity.class, previewIntent).setup().get();
        idle();
        preview.findViewById(R.id.publish_activity_tv).performClick();
        idle();
        runUploadService(preview);
        waitFor(() -> !server.rows("note").isEmpty());
        Map<String, Object> saved = server.rows("note").get(0);
        // The committed note carries lesson 7001, child 501 alone, and observation data that
        // contains point id 9001.
        assertEquals("7001", saved.get("lesson_plan_id"));
        assertEquals("501", saved.get("child_id"));
        assertTrue(String.valueOf(saved.get("observation_data")), String.valueOf(saved.get("observation_data")).contains("9001"));
    }

    // ------------------------------------------------------------------ children of a plan

    /** A plan's children; picking two and confirming opens the record with them. */
    @Test
    public void planChildrenPickedThenRecorded() throws Exception {
        signedIn();
        // The plan covers children 501 and 503 of area 31, so the list must show those two and
        // leave out 502.
        Map<String, Object> plan = server.store().insert("teach_plan", "teach_plan_id", row("class_id", classId,
                "type", 50, "teach_area_id", 31, "child_id", "501,503", "execute_time", System.currentTimeMillis() / 1000));
        Object planId = plan.get("teach_plan_id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildListActivity.class);
        open.putExtra("type", ChildListActivity.TYPE_CONSTRUCT_RECORD);
        open.putExtra("teachAreaId", 31);
        open.putExtra("teachPlan", Integer.parseInt(String.valueOf(planId)));
        // timestamp 0 goes in as an int extra; the other plan test omits it.
        open.putExtra("timestamp", 0);
        ChildListActivity list = Robolectric.buildActivity(ChildListActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/Teachplan/getTeachPlanChild") != null);
        idle();
        View decor = list.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("plan_children", list);
        assertTrue(shown, shown.contains("小明") && shown.contains("小刚") && !shown.contains("小红"));

        // confirm does nothing until a child is checked
        assertTrue(!list.findViewById(R.id.confirm_tv).isClickable());
        ((CompoundButton) rowOf(findText(decor, "小明")).findViewById(R.id.check_rb)).performClick();
        idle();
        list.findViewById(R.id.confirm_tv).performClick();
        idle();
        Intent record = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateRecordActivity.class.getName(), record.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ChildInfoBean> passed = (List<ChildInfoBean>) record.getSerializableExtra("data");
        assertEquals("小明", passed.get(0).getName());
        assertEquals(Integer.parseInt(String.valueOf(planId)), record.getIntExtra("teachPlanId", 0));
        CreateRecordActivity create = Robolectric.buildActivity(CreateRecordActivity.class, record).setup().get();
        idle();
        // The record screen built from that intent shows the handed-over child without opening the
        // picker.
        assertEquals("小明", ((TextView) create.findViewById(R.id.children_tv)).getText().toString());
    }

    /** Rule: a second tap on a checked child of the plan unchecks it, and confirm does nothing again. */
    @Test
    public void planChildTappedAgainIsUnchecked() throws Exception {
        signedIn();
        Map<String, Object> plan = server.store().insert("teach_plan", "teach_plan_id", row("class_id", classId,
                "type", 50, "teach_area_id", 31, "child_id", "501,503", "execute_time", System.currentTimeMillis() / 1000));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildListActivity.class);
        open.putExtra("type", ChildListActivity.TYPE_CONSTRUCT_RECORD);
        open.putExtra("teachAreaId", 31);
        open.putExtra("teachPlan", Integer.parseInt(String.valueOf(plan.get("teach_plan_id"))));
        ChildListActivity list = Robolectric.buildActivity(ChildListActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/Teachplan/getTeachPlanChild") != null);
        idle();
        View decor = list.getWindow().getDecorView();
        ((CompoundButton) rowOf(findText(decor, "小明")).findViewById(R.id.check_rb)).performClick();
        idle();
        assertTrue(list.findViewById(R.id.confirm_tv).isClickable());
        ((CompoundButton) rowOf(findText(decor, "小明")).findViewById(R.id.check_rb)).performClick();
        idle();
        layout(decor);
        assertTrue(!list.findViewById(R.id.confirm_tv).isClickable());
        assertTrue(!((CompoundButton) rowOf(findText(decor, "小明")).findViewById(R.id.check_rb)).isChecked());
    }

    // ------------------------------------------------------------------ record detail

    /** A published note's detail; revoking sends it back to the drafts and opens it for editing. */
    @Test
    public void recordDetailRevokeOpensItForEditing() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        // A published note for children 501 and 502, 30 s old, shown on the "mine" page opened by
        // choosedIndex 1.
        Map<String, Object> mine = note(teacher.get("teacher_id"), "认真观察了蚂蚁", "1", now - 30, "501,502");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeachRecordActivity.class);
        open.putExtra("choosedIndex", 1);
        TeachRecordActivity records = Robolectric.buildActivity(TeachRecordActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/note/mynotes") != null);
        idle();
        View decor = records.getWindow().getDecorView();
        layout(decor);
        // The row's item_rl opens the detail screen.
        rowOf(findText(decor, "认真观察了蚂蚁")).findViewById(R.id.item_rl).performClick();
        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, detailIntent).setup().get();
        idle();
        String shown = texts(detail.getWindow().getDecorView());
        AppTestSupport.show("record_detail", detail);
        assertTrue(shown, shown.contains("认真观察了蚂蚁"));
        // callback_tv asks for confirmation in a dialog, and common_ok_tv sends the revoke. The
        // stored note's is_publish then turns to "0".
        detail.findViewById(R.id.callback_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_ok_tv).performClick();
        waitFor(() -> "0".equals(server.store().first("note", "note_id", mine.get("note_id")).get("is_publish")));
        waitFor(detail::isFinishing);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertNotNull(edit);
        // After finishing, the detail screen starts an editor whose "note_model" extra is the
        // revoked note, checked by note_id.
        NoteBean passed = (NoteBean) edit.getSerializableExtra("note_model");
        assertEquals(String.valueOf(mine.get("note_id")), passed.getNote_id());
    }

    // ------------------------------------------------------------------ talk note

    /** A talk note shared with one child: preview, publish, the memo on the class circle. */
    @Test
    public void talkNoteWithVisibilityIsPreviewedAndPublished() throws Exception {
        signedIn();
        // Built without an intent, since this test passes the screen no extras.
        NoteTalkingActivity talk = Robolectric.buildActivity(NoteTalkingActivity.class).setup().get();
        idle();
        View decor = talk.getWindow().getDecorView();
        layout(decor);
        idle();
        // empty: publish does nothing
        talk.findViewById(R.id.tv_head_right_one).performClick();
        // With no text and no clip, the head button starts no preview.
        assertNull(shadowOf(talk).getNextStartedActivity());

        ((EditText) talk.findViewById(R.id.message_et)).setText("今天孩子们学会了叠被子");
        // visibility: only 小红's family
        talk.findViewById(R.id.see_permission_tv).performClick();
        Intent range = shadowOf(talk).getNextStartedActivity();
        assertNotNull(range);
        Intent back = new Intent();
        // The visibility screen answers isOpen false with a one-child list under "data". The label
        // then shows that child's name, and the commit's share_list carries id 502.
        back.putExtra("isOpen", false);
        back.putExtra("data", new ArrayList<>(Arrays.asList(child("502", "小红"))));
        shadowOf(talk).receiveResult(range, Activity.RESULT_OK, back);
        idle();
        assertEquals("小红", ((TextView) talk.findViewById(R.id.see_permission_tv)).getText().toString());
        AppTestSupport.show("note_talking", talk);

        talk.findViewById(R.id.tv_head_right_one).performClick();
        Intent previewIntent = shadowOf(talk).getNextStartedActivity();
        assertEquals(NotePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        NotePreviewActivity preview = Robolectric.buildActivity(NotePreviewActivity.class, previewIntent).setup().get();
        idle();
        AppTestSupport.show("note_preview", preview);
        preview.findViewById(R.id.publish_activity_tv).performClick();
        // the preview's worker thread posts the commit 1.5 s ahead: let the clock run until it is sent
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return server.lastRequest("v1/memo/commit") != null;
        });
        waitFor(() -> !server.rows("message").isEmpty());
        Map<String, Object> memo = server.rows("message").get(0);
        assertEquals("今天孩子们学会了叠被子", memo.get("content"));
        // share_list is the chosen child ids. The stored memo is tied to the teacher's class
        // through child_class_id.
        assertEquals("502", server.lastRequest("v1/memo/commit").params.get("share_list"));
        assertEquals(String.valueOf(classId), String.valueOf(memo.get("child_class_id")));
        waitFor(() -> shadowOf(preview).getResultCode() == Activity.RESULT_OK);
    }

    // ------------------------------------------------------------------ look-records list

    /** The look-records list of the class (opened by intent); deleting one of the teacher's notes. */
    @Test
    public void lookRecordsListsClassNotesAndDeletes() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> n1 = note(teacher.get("teacher_id"), "区域活动记录一", "1", now - 10, "501");
        // A published note and a draft of the same teacher. The list must show only the published
        // one.
        note(teacher.get("teacher_id"), "区域活动草稿", "0", now - 5, "501");
        LookRecordActivity look = openLookRecords();
        View decor = look.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("look_record", look);
        assertTrue(shown, shown.contains("区域活动记录一"));
        assertTrue(shown, !shown.contains("区域活动草稿"));
        View delete = rowOf(findText(decor, "区域活动记录一")).findViewById(R.id.delete_tv);
        // The delete button is looked up in the row, and the server row is checked for removal
        // only when that button exists.
        if (delete != null) {
            delete.performClick();
            waitFor(() -> server.store().first("note", "note_id", n1.get("note_id")) == null);
        }
    }

    /** Another teacher's note in the look-records list offers no delete; the teacher's own does. */
    @Test
    public void lookRecordsOffersDeleteOnlyOnTheTeachersOwnNotes() throws Exception {
        signedIn();
        Map<String, Object> other = server.store().insert("teacher", "teacher_id", row("name", "李老师", "nickname", "李老师"));
        long now = System.currentTimeMillis() / 1000;
        note(other.get("teacher_id"), "李老师的记录", "1", now - 20, "502");
        note(teacher.get("teacher_id"), "我的记录", "1", now - 10, "501");
        LookRecordActivity look = openLookRecords();
        View decor = look.getWindow().getDecorView();
        layout(decor);
        // The other teacher's row keeps its delete button INVISIBLE, which holds its space, while
        // the teacher's own row shows it.
        assertEquals(View.INVISIBLE, rowOf(findText(decor, "李老师的记录")).findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.VISIBLE, rowOf(findText(decor, "我的记录")).findViewById(R.id.delete_tv).getVisibility());
    }

    /** Opens the class's look-records list by intent and waits for its notes. */
    private LookRecordActivity openLookRecords() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LookRecordActivity.class);
        // The class id goes as the int extra "id" and teachPlanId as 0. The screen is ready once
        // classnotes has been asked.
        open.putExtra("id", Integer.parseInt(String.valueOf(classId)));
        open.putExtra("teachPlanId", 0);
        LookRecordActivity look = Robolectric.buildActivity(LookRecordActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/note/classnotes") != null);
        idle();
        return look;
    }

    /** Two notes deleted one after the other both leave the list; the third stays. */
    @Test
    public void lookRecordsDeletesTwoNotesInARow() throws Exception {
        signedIn();
        long now = System.currentTimeMillis() / 1000;
        note(teacher.get("teacher_id"), "记录甲", "1", now - 10, "501");
        note(teacher.get("teacher_id"), "记录乙", "1", now - 20, "501");
        note(teacher.get("teacher_id"), "记录丙", "1", now - 30, "501");
        LookRecordActivity look = openLookRecords();
        View decor = look.getWindow().getDecorView();
        // Notes are deleted one at a time. Each round lays the list out again so findText sees the
        // rows left after the last delete, and waits for that note's row to leave the store before
        // the next.
        for (String title : new String[]{"记录甲", "记录乙"}) {
            layout(decor);
            rowOf(findText(decor, title)).findViewById(R.id.delete_tv).performClick();
            waitFor(() -> server.store().first("note", "title", title) == null);
            idle();
        }
        // The third note is still listed and the second is gone.
        String shown = texts(decor);
        assertTrue(shown, shown.contains("记录丙"));
        assertTrue(shown, !shown.contains("记录乙"));
    }

    // ------------------------------------------------------------------ the older area-plan screens and pickers

    /** The 建构区 area (teach_area 31) of the catalogue, and an area plan of the class naming 小明. */
    /** Opens the ability picker for area 31 and age 4-5岁 and waits for its abilities. */
    private AbilityCategoryActivity openAbilities() throws Exception {
        // The age "4-5岁" and area id 31 go in as extras. The screen is ready once its abilities
        // request has been answered.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AbilityCategoryActivity.class);
        open.putExtra("age", "4-5岁");
        open.putExtra("id", 31);
        AbilityCategoryActivity abilities = Robolectric.buildActivity(AbilityCategoryActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/ability/getbyteachareaid") != null);
        idle();
        return abilities;
    }

    /**
     * Seeds area 31 with its description and an optional resource of type 2, then inserts a plan
     * of the class for area 31 with child 501 alone. Each test calls this at most once.
     */
    private Map<String, Object> areaPlan(Object resource) {
        List<Map<String, Object>> res = new ArrayList<>();
        if (resource != null) {
            res.add(row("type", 2, "resource", resource));
        }
        server.seed("teach_area", row("teach_area_id", 31, "title", "建构区", "code", "JG", "type", 1,
                "description", "用积木搭出自己的家", "resource", res));
        return server.store().insert("teach_plan", "teach_plan_id", row("class_id", classId, "type", 50,
                "teach_area_id", 31, "child_id", "501", "execute_time", System.currentTimeMillis() / 1000));
    }

    /**
     * Turns a store value such as an id into an int via its string form, for int intent extras.
     */
    private static int id(Object v) {
        return Integer.parseInt(String.valueOf(v));
    }

    /** The area plan's detail (opened by intent) shows the area and its children; a child added in the picker is saved to the plan. */
    @Test
    public void areaPlanDetailShowsChildrenAndSavesAddedChild() throws Exception {
        signedIn();
        Map<String, Object> plan = areaPlan(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConstructDetailActivity.class);
        open.putExtra("id", id(plan.get("teach_plan_id")));
        open.putExtra("teachAreaId", 31);
        open.putExtra("timestamp", 0);
        ConstructDetailActivity detail = Robolectric.buildActivity(ConstructDetailActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/Teachplan/getIndivInfo") != null);
        idle();
        View decor = detail.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("construct_detail", detail);
        assertTrue(shown, shown.contains("建构区") && shown.contains("用积木搭出自己的家") && shown.contains("小明"));
        // One child on the plan and none completed, shown as the formatted count of 0 of 1.
        assertEquals(String.format(detail.getString(R.string.common_str_complete_num), 0, 1),
                ((TextView) detail.findViewById(R.id.over_num_tv)).getText().toString());
        assertEquals(String.valueOf(plan.get("teach_plan_id")), server.lastRequest("v1/Teachplan/getIndivInfo").params.get("teach_plan_id"));

        // "add" opens the child picker with the plan's children; 小红 comes back added
        detail.findViewById(R.id.add_tv).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChildSingleChooseListActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is started by add_tv. It adds child 502, and the plan's child list on the
        // server becomes "501,502".
        pickChild(detail, pick, "小红");
        waitFor(() -> "501,502".equals(server.store().first("teach_plan", "teach_plan_id", plan.get("teach_plan_id")).get("child_id")));
        assertEquals(String.valueOf(classId), server.lastRequest("v1/Teachplan/changeTeachPlanChild").params.get("class_id"));
        // the saved list is read back: both children, counted 0 of 2; collapsed, one row shows until expanded
        waitFor(() -> detail.getString(R.string.common_str_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(String.format(detail.getString(R.string.common_str_complete_num), 0, 2),
                ((TextView) detail.findViewById(R.id.over_num_tv)).getText().toString());
        shown = texts(decor);
        // After saving, the count reads 0 of 2, but the collapsed list shows one row, so 502's
        // name is hidden until expand_parent is tapped and the toggle reads collapse.
        assertTrue(shown, !shown.contains("小红"));
        detail.findViewById(R.id.expand_parent).performClick();
        idle();
        shown = texts(decor);
        assertTrue(shown, shown.contains("小明") && shown.contains("小红"));
        assertEquals(detail.getString(R.string.common_str_collapse), ((TextView) detail.findViewById(R.id.expand_tv)).getText().toString());
    }

    /** In the area plan's child picker a tap on a child already on the plan takes it off, and the plan is saved without it. */
    @Test
    public void areaPlanChildTappedInPickerIsRemoved() throws Exception {
        signedIn();
        Map<String, Object> plan = areaPlan(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConstructDetailActivity.class);
        open.putExtra("id", id(plan.get("teach_plan_id")));
        open.putExtra("teachAreaId", 31);
        open.putExtra("timestamp", 0);
        ConstructDetailActivity detail = Robolectric.buildActivity(ConstructDetailActivity.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/Teachplan/getIndivInfo") != null);
        idle();
        detail.findViewById(R.id.add_tv).performClick();
        pickChild(detail, shadowOf(detail).getNextStartedActivity(), "小明");
        waitFor(() -> server.lastRequest("v1/Teachplan/changeTeachPlanChild") != null);
        // Tapping child 501, already on the plan, sends the change request with child_id exactly
        // ",".
        assertEquals(",", server.lastRequest("v1/Teachplan/changeTeachPlanChild").params.get("child_id"));
    }

    /** Rule: opened without a plan id the detail refuses and closes, asking nothing of the server. */
    @Test
    public void areaPlanDetailWithoutPlanIdCloses() throws Exception {
        signedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConstructDetailActivity.class);
        // Only teachAreaId is given, with no "id". The screen finishes with the retry toast and
        // sends no getIndivInfo request.
        open.putExtra("teachAreaId", 31);
        ConstructDetailActivity detail = Robolectric.buildActivity(ConstructDetailActivity.class, open).setup().get();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals(detail.getString(R.string.common_str_error_code_retry), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/Teachplan/getIndivInfo"));
    }

    /** The other area-plan detail (opened by intent) shows the area's text, picture count and children; an added child is saved. */
    @Test
    public void areaInfoDetailShowsAreaAndSavesAddedChild() throws Exception {
        signedIn();
        // The area's resource is a file Uri string of a real PNG, so the screen has one picture
        // and its counter reads "1/1".
        Map<String, Object> plan = areaPlan(picture("area.png").toString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConstructDetailActivity1.class);
        // This screen takes string extras named teach_area_id and teach_plan_id plus start and end
        // times, unlike the other detail's int extras.
        open.putExtra("teach_area_id", "31");
        open.putExtra("teach_plan_id", String.valueOf(plan.get("teach_plan_id")));
        open.putExtra("timestamp", 0);
        open.putExtra("start", "09:00");
        open.putExtra("end", "10:00");
        ConstructDetailActivity1 detail = Robolectric.buildActivity(ConstructDetailActivity1.class, open).setup().get();
        waitFor(() -> server.lastRequest("v1/teachplan/getTeachAreaInfo") != null);
        idle();
        View decor = detail.getWindow().getDecorView();
        String shown = texts(decor);
        AppTestSupport.show("construct_detail1", detail);
        assertTrue(shown, shown.contains("用积木搭出自己的家") && shown.contains("小明"));
        assertEquals("1/1", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(detail.findViewById(R.id.record_tv).isEnabled());

        detail.findViewById(R.id.ll_add_c).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChildSingleChooseListActivity.class.getName(), pick.getComponent().getClassName());
        pickChild(detail, pick, "小刚");
        // Adding child 503 saves the plan's children as "501,503", and both names then show on
        // screen.
        waitFor(() -> "501,503".equals(server.store().first("teach_plan", "teach_plan_id", plan.get("teach_plan_id")).get("child_id")));
        idle();
        shown = texts(decor);
        assertTrue(shown, shown.contains("小刚") && shown.contains("小明"));
    }

    /** The ability picker (opened by intent): its three columns from the server, then the observation points of the chosen abilities returned. */
    @Test
    public void abilityThenObservationPointsArePicked() throws Exception {
        signedIn();
        // A tree in area 31: 100 is top level, 110 sits under it, and 111 and 112 under 110 share
        // the opened age, while 113 has another age. 200 belongs to area 32, so neither 113 nor
        // 200 should be shown.
        server.seed("ability", row("ability_id", 100, "title", "语言", "teach_area_id", 31, "parent_id", 0));
        server.seed("ability", row("ability_id", 110, "title", "倾听", "teach_area_id", 31, "parent_id", 100));
        server.seed("ability", row("ability_id", 111, "title", "安静听故事", "teach_area_id", 31, "parent_id", 110, "age_range", "4-5岁"));
        server.seed("ability", row("ability_id", 112, "title", "听懂指令", "teach_area_id", 31, "parent_id", 110, "age_range", "4-5岁"));
        server.seed("ability", row("ability_id", 113, "title", "大班才有", "teach_area_id", 31, "parent_id", 110, "age_range", "5-6岁"));
        server.seed("ability", row("ability_id", 200, "title", "别的区域", "teach_area_id", 32, "parent_id", 0));
        // Points 901 and 902 belong to ability 111 and point 903 to 112, all of the opened age.
        server.seed("observation", row("observation_id", 901, "ability_id", 111, "observation", "能坐着听完", "age_range", "4-5岁"));
        server.seed("observation", row("observation_id", 902, "ability_id", 111, "observation", "能复述故事", "age_range", "4-5岁"));
        server.seed("observation", row("observation_id", 903, "ability_id", 112, "observation", "能照做两步指令", "age_range", "4-5岁"));

        AbilityCategoryActivity abilities = openAbilities();
        View decor = abilities.getWindow().getDecorView();
        String shown = texts(decor);
        assertTrue(shown, shown.contains("语言") && !shown.contains("别的区域"));
        // next step does nothing before an ability is chosen
        assertTrue(!abilities.findViewById(R.id.next_step_tv).isClickable());

        // Each tap fills the next column: the top-level ability, then its child, then the
        // third-level abilities of the right age.
        tapRow(decor, "语言");
        tapRow(decor, "倾听");
        shown = texts(decor);
        assertTrue(shown, shown.contains("安静听故事") && shown.contains("听懂指令") && !shown.contains("大班才有"));
        tapRow(decor, "安静听故事");
        tapRow(decor, "听懂指令");
        AppTestSupport.show("ability_category", abilities);
        assertTrue(abilities.findViewById(R.id.next_step_tv).isClickable());
        abilities.findViewById(R.id.next_step_tv).performClick();
        Intent next = shadowOf(abilities).getNextStartedActivity();
        assertEquals(SelectObserverActivity.class.getName(), next.getComponent().getClassName());
        // The two chosen third-level abilities go on as "ids", comma-joined in tap order.
        assertEquals("111,112", next.getStringExtra("ids"));

        SelectObserverActivity points = Robolectric.buildActivity(SelectObserverActivity.class, next).setup().get();
        waitFor(() -> server.lastRequest("v1/observation/getbyabilityid") != null);
        idle();
        View pd = points.getWindow().getDecorView();
        shown = texts(pd);
        AppTestSupport.show("select_observer", points);
        assertTrue(shown, shown.contains("安静听故事") && shown.contains("能复述故事") && shown.contains("能照做两步指令"));
        assertEquals("31", server.lastRequest("v1/observation/getbyabilityid").params.get("teach_area_id"));
        // the first point of each ability is chosen: two
        assertEquals(String.format(points.getString(R.string.common_str_observer_node_num), 2),
                ((TextView) points.findViewById(R.id.observer_num_tv)).getText().toString());
        points.findViewById(R.id.confirm_tv).performClick();
        assertTrue(points.isFinishing());
        Intent result = shadowOf(points).getResultIntent();
        // The result repeats the ids, joins the ability titles, and lists the chosen points in the
        // same order.
        assertEquals("111,112", result.getStringExtra("ids"));
        assertEquals("安静听故事,听懂指令", result.getStringExtra("title"));
        @SuppressWarnings("unchecked")
        List<ObservationBean> chosen = (List<ObservationBean>) result.getSerializableExtra("data");
        List<String> names = new ArrayList<>();
        for (ObservationBean b : chosen) {
            names.add(b.getObservation());
        }
        assertEquals(Arrays.asList("能坐着听完", "能照做两步指令"), names);

        // the picker hands the points back to its caller
        shadowOf(abilities).receiveResult(next, Activity.RESULT_OK, result);
        assertTrue(abilities.isFinishing());
        assertEquals("111,112", shadowOf(abilities).getResultIntent().getStringExtra("ids"));
    }

    /** The first column's no-observer entry (id -1), chosen after an ability, is handed back alone. */
    @Test
    public void noObserverCategoryIsSubmittedDirectly() throws Exception {
        signedIn();
        server.seed("ability", row("ability_id", 100, "title", "语言", "teach_area_id", 31, "parent_id", 0));
        server.seed("ability", row("ability_id", 110, "title", "倾听", "teach_area_id", 31, "parent_id", 100));
        server.seed("ability", row("ability_id", 111, "title", "安静听故事", "teach_area_id", 31, "parent_id", 110, "age_range", "4-5岁"));
        // Ability -1 is a top-level entry of area 31. Tapping it after a chosen third-level
        // ability lets next_step return "-1" at once, with the no-observer title and no points
        // screen.
        server.seed("ability", row("ability_id", -1, "title", "不设观察点", "teach_area_id", 31, "parent_id", 0));

        AbilityCategoryActivity abilities = openAbilities();
        View decor = abilities.getWindow().getDecorView();
        tapRow(decor, "语言");
        tapRow(decor, "倾听");
        tapRow(decor, "安静听故事");
        tapRow(decor, "不设观察点");
        assertTrue(abilities.findViewById(R.id.next_step_tv).isClickable());
        abilities.findViewById(R.id.next_step_tv).performClick();
        assertTrue(abilities.isFinishing());
        Intent result = shadowOf(abilities).getResultIntent();
        assertEquals("-1", result.getStringExtra("ids"));
        assertEquals(abilities.getString(R.string.area_plan_no_observer_node), result.getStringExtra("title"));
    }

    /** The record list screen, started by intent, shows its empty list (it loads nothing) and closes. */
    @Test
    public void recordListOpensEmptyAndCloses() throws Exception {
        signedIn();
        // The request count before opening. An unchanged count afterwards shows that the screen
        // loaded nothing from the server.
        int before = server.requests().size();
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class)).setup().get();
        idle();
        AppTestSupport.show("record_list", list);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.content_rv);
        assertNotNull(rv.getAdapter());
        assertEquals(before, server.requests().size());
        list.findViewById(R.id.close_iv).performClick();
        assertTrue(list.isFinishing());
    }

    /** An ability without sub-abilities of that age, picked after one with them, leaves no stale third column. */
    @Test
    public void abilityWithoutChildrenEmptiesTheThirdColumn() throws Exception {
        signedIn();
        // Ability 120 has only a sub-ability of the other age, so choosing it must empty the third
        // column instead of keeping 110's children.
        server.seed("ability", row("ability_id", 100, "title", "语言", "teach_area_id", 31, "parent_id", 0));
        server.seed("ability", row("ability_id", 110, "title", "倾听", "teach_area_id", 31, "parent_id", 100));
        server.seed("ability", row("ability_id", 111, "title", "安静听故事", "teach_area_id", 31, "parent_id", 110, "age_range", "4-5岁"));
        server.seed("ability", row("ability_id", 120, "title", "表达", "teach_area_id", 31, "parent_id", 100));
        server.seed("ability", row("ability_id", 121, "title", "大班才有", "teach_area_id", 31, "parent_id", 120, "age_range", "5-6岁"));

        AbilityCategoryActivity abilities = openAbilities();
        View decor = abilities.getWindow().getDecorView();
        tapRow(decor, "语言");
        tapRow(decor, "倾听");
        assertTrue(texts(decor).contains("安静听故事"));
        tapRow(decor, "表达");
        String shown = texts(decor);
        assertTrue(shown, !shown.contains("安静听故事"));
    }

    // ------------------------------------------------------------------ talk note, audio

    /**
     * A talk note with a voice clip and no text: the recorder dialog's finished recording (a file
     * the test writes where VoiceRecorder records) becomes the note's audio, uploaded through
     * memo/uploadattachment and named by the memo.
     */
    @Test
    public void talkNoteWithVoiceClipUploadsItAndPublishes() throws Exception {
        signedIn();
        NoteTalkingActivity talk = Robolectric.buildActivity(NoteTalkingActivity.class).setup().get();
        idle();
        layout(talk.getWindow().getDecorView());
        idle();
        // The voice clip is the only content: no text is typed. The screen shows the clip's 3 s
        // duration as "3s".
        File voice = recordVoice(talk);
        String shown = texts(talk.getWindow().getDecorView());
        AppTestSupport.show("note_talking_voice", talk);
        assertTrue(shown, shown.contains("3s"));

        talk.findViewById(R.id.tv_head_right_one).performClick();
        Intent previewIntent = shadowOf(talk).getNextStartedActivity();
        assertEquals(NotePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        NotePreviewActivity preview = Robolectric.buildActivity(NotePreviewActivity.class, previewIntent).setup().get();
        idle();
        AppTestSupport.show("note_preview_voice", preview);
        preview.findViewById(R.id.publish_activity_tv).performClick();
        // the worker thread uploads, waits for the answer (delivered on the main looper), then commits
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return server.lastRequest("v1/memo/commit") != null;
        });
        waitFor(() -> !server.rows("message").isEmpty());

        // The upload request carries the duration "3" from the recorder callback, and the stored
        // file row carries the clip's name and byte length.
        assertEquals("3", server.lastRequest("v1/memo/uploadattachment").params.get("duration"));
        Map<String, Object> file = server.store().first("file", "name", voice.getName());
        assertNotNull("the clip reached the server", file);
        assertEquals(voice.length(), ((Number) file.get("size")).longValue());
        String key = String.valueOf(file.get("key"));
        // The commit names the uploaded file by its key. The stored memo's resource lists the
        // server's URL for that key as its one audio entry.
        assertEquals(key, server.lastRequest("v1/memo/commit").params.get("audio"));
        Map<String, Object> memo = server.rows("message").get(0);
        Map<?, ?> resource = (Map<?, ?>) memo.get("resource");
        assertEquals(Arrays.asList(server.fileUrl(key)), resource.get("audio"));
        assertEquals(String.valueOf(classId), String.valueOf(memo.get("child_class_id")));
        waitFor(() -> shadowOf(preview).getResultCode() == Activity.RESULT_OK);
    }

    /** The recorded clip, tapped, plays (its play icon turns into the playing animation). */
    @Test
    public void talkNoteVoiceClipPlaysWhenTapped() throws Exception {
        signedIn();
        NoteTalkingActivity talk = Robolectric.buildActivity(NoteTalkingActivity.class).setup().get();
        idle();
        layout(talk.getWindow().getDecorView());
        idle();
        recordVoice(talk);
        layout(talk.getWindow().getDecorView());
        // the emulated player takes any clip as 3 s of audio and, as a device does, refuses calls
        // made in the wrong state
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The "3s" text's parent is the clip's view, which both takes the tap and holds the play
        // icon.
        View clip = (View) findText(talk.getWindow().getDecorView(), "3s").getParent();
        clip.performClick();
        idle();
        ImageView icon = clip.findViewById(R.id.voice_record_play_iv);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
    }
}
