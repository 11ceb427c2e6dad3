/*
 * Robolectric tests that drive the garden administration screens through real clicks, typing and
 * dialog choices against a local stub server, then check both the screen and the rows the server
 * stored. Each test gets a fresh server from setUp, and stopServer shuts it down afterwards. Most
 * tests call seedPrincipalAndSignIn first, which fills the store and signs in through the login
 * flow. Screens are started with the exact Intent their own static open method builds, captured by
 * intentFrom, and then run through their full lifecycle by start. Some tests edit the maps
 * returned by the store and later read server changes back from those same maps, so they rely on
 * those maps being the live stored rows.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.activity.childlist.ChildListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddChildInfoActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddTeacherActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.ClassDetailsInfoActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.CompanyMgrActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.EditChildInfoActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.GardenClassListMgrActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.GardenDetailsActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.GardenListMgrActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.GardenMgrActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.TeacherInfoActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.TeacherListMgrActivity;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.TimePickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Garden administration (the hub and its company, garden, class and teacher screens), editing a
 * child and adding one, signed in as the garden's principal, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardenAdminJobsTest {

    /**
     * Credentials used both to seed the teacher account and to sign in with it.
     */
    private static final String PHONE = "13800000016";
    private static final String PWD = "secret16";

    /**
     * Set on every run by setUp.
     */
    private StubServer server;
    private StubStore store;
    /**
     * These four are filled by seedPrincipalAndSignIn: the signed-in teacher, that teacher's
     * garden, the class the seed created for it, and a second class added after login.
     */
    private Map<String, Object> principal;
    private Map<String, Object> garden;
    private Map<String, Object> bigClass;
    private Map<String, Object> smallClass;

    @Before
    public void setUp() throws Exception {
        // A new server and store for each test keeps rows written by one test out of the next.
        server = AppTestSupport.startServer();
        store = server.store();
    }

    @After
    public void stopServer() {
        // Guards against a setUp that threw before the server was assigned, since the After method
        // still runs.
        if (server != null) {
            server.stop();
        }
    }

    /** The seeded teacher made principal (position 101, is_admin 1) of a garden that belongs to a company; catalogues. */
    private void seedPrincipalAndSignIn(boolean admin) throws Exception {
        // Creates the teacher; the lookups below find the garden and membership rows linked to
        // that teacher's id.
        principal = AppTestSupport.seedTeacher(server, PHONE, PWD);
        Object teacherId = principal.get("teacher_id");
        garden = store.first("garden", "teacher_id", teacherId);
        Object gardenId = garden.get("garden_id");
        Map<String, Object> membership = store.first("garden_teacher", "teacher_id", teacherId);
        // The admin flag decides the position (101 or 108, both named in the catalogue below) and
        // is_admin; hubForPlainTeacherHidesCompanyAndGardens passes false.
        membership.put("position", admin ? 101L : 108L);
        membership.put("is_admin", admin ? 1L : 0L);
        // max_gardens 5 is what the company screen later shows as its garden count, and teacher_id
        // ties the company to the principal.
        Map<String, Object> company = store.insert("company", "company_id", row("company_name", "阳光教育", "name", "阳光教育",
                "province", "浙江省", "city", "杭州市", "country", "西湖区", "address", "文三路1号", "max_gardens", 5,
                "teacher_id", teacherId));
        // Linking the garden to the company and giving it a full address lets the company screen
        // show province, city and district joined as one line.
        garden.put("company_id", company.get("company_id"));
        garden.put("province", "浙江省");
        garden.put("city", "杭州市");
        garden.put("country", "西湖区");
        garden.put("address", "文三路1号");
        // The seed's own class for this garden; it is the row the class pickers show first, as
        // 大一班.
        bigClass = store.first("class", "garden_id", gardenId);
        // Position catalogue in this order, so index 1 of the role wheel is 老师, which is stored as
        // position 108.
        store.insert("position", null, row("position_id", 101, "name", "园长"));
        store.insert("position", null, row("position_id", 108, "name", "老师"));
        // Contact role catalogue; a contact picker confirmed without moving lands on the first
        // entry, 妈妈.
        store.insert("role", null, row("id", "1", "name", "妈妈"));
        store.insert("role", null, row("id", "2", "name", "爸爸"));
        // Class attribute tree with two children; wheel index 1 gives 大班, whose value 12 is what a
        // class save stores as class_attribute_id.
        store.insert("attribute", null, row("value", 1, "label", "年龄段", "name", "年龄段",
                "child", java.util.Arrays.asList(row("value", 11, "label", "小班", "name", "小班"),
                        row("value", 12, "label", "大班", "name", "大班"))));
        // one garden with one class: the login saves them as current and opens the main screen
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        // Confirms the sign-in ended on the main screen and not on a garden or class chooser.
        assertEquals("com.jalmeza.android.teacherpublic.activity.MainActivity", main.getComponent().getClassName());
        // Added only after sign-in so the login still sees one class; the garden then has two
        // classes, which the class count and class lists rely on.
        smallClass = store.insert("class", "class_id", row("name", "小一班", "garden_id", gardenId));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() moves the activity through create, start and resume, so the layout is attached
        // and the first requests are sent before the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the screen with the Intent its caller's own open(...) builds (called on a host screen). */
    private static Intent intentFrom(java.util.function.Consumer<Activity> open) {
        // A throwaway plain Activity serves as host; Robolectric records the Intent it starts
        // instead of launching the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        open.accept(host);
        // Null when open started nothing, in which case start would build the screen without
        // extras.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static View findText(View root, String text) {
        // Depth-first search in child order; the isShown test skips views that carry the text but
        // are hidden, so the first visible match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text (the nearest ancestor with a click listener). */
    private static void clickRow(Activity a, String text) {
        // Searches the whole window, including headers, so the first visible view with that text
        // is the one clicked.
        View v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        // The text view usually has no listener of its own; climbing the parents reaches the row
        // container that handles the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Picks a picture the way a person does: the photo sheet, "from the gallery", the gallery's answer. */
    private void pickPhoto(Activity a, int clickId) throws Exception {
        // The tapped view must open the photo sheet; the assertion below fails if it opened
        // another dialog.
        a.findViewById(clickId).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PhotoSelectPopupWindow);
        AppTestSupport.show("photo_sheet", sheet);
        // The sheet's bottom entry is the gallery choice, which starts a GET_CONTENT request for a
        // result instead of the camera.
        sheet.findViewById(R.id.toolbar_bottom_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // nanoTime keeps the file name unique, so two picks in one test never reuse the same file.
        File file = new File(a.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        // A 40 by 40 solid-colour PNG is written to the cache so the screen has a real decodable
        // image to load and upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(47, 205, 135));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Delivers the gallery answer to the screen's onActivityResult, with the file Uri as the
        // chosen picture.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Runs the main looper until no call of the app's shared HTTP client is running or queued and none was started. */
    private static void settle() throws Exception {
        // Reads the dispatcher of the app's shared OkHttp client, which counts both running and
        // queued calls.
        okhttp3.Dispatcher dispatcher = com.jalmeza.android.teacherpublic.network.NetworkUtils.getDefaultClient().dispatcher();
        final int[] quiet = {0};
        waitFor(() -> {
            // Counts consecutive idle polls and resets to zero on any busy poll; for example idle,
            // busy, idle, idle, idle gives 1, 0, 1, 2, 3 and stops only at the last, so a request
            // started from a callback between polls keeps the wait going.
            quiet[0] = dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Waits until the screen's upload callback has kept the stored picture's key (the value it sends on save). */
    private static String uploadedKey(Activity a) throws Exception {
        // getDeclaredField looks only at the screen's own class, so each screen passed here must
        // declare resourceId itself or a NoSuchFieldException is thrown.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("resourceId");
        f.setAccessible(true);
        // The field stays null until the upload answer arrives; saving before then would send no
        // picture key.
        waitFor(() -> f.get(a) != null);
        return (String) f.get(a);
    }

    private static Dialog latestDialog() {
        // The newest dialog must also still be showing, so one that was already dismissed fails
        // the check instead of being used.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static String toast() {
        // Only the most recent toast is read, so each check has to run right after the action that
        // raises it.
        return ShadowToast.getTextOfLatestToast();
    }

    // ====================================================================== the hub

    @Test
    public void hubShowsAdminEntriesAndOpensEachScreen() throws Exception {
        // Signed in as an admin, so the company and garden entries are expected to show.
        seedPrincipalAndSignIn(true);
        GardenMgrActivity hub = start(GardenMgrActivity.class, intentFrom(GardenMgrActivity::open));
        // The hub builds its entries asynchronously, so the test waits until the company entry
        // exists before looking at it.
        waitFor(() -> hub.findViewById(R.id.company_mgr_flay) != null);
        AppTestSupport.show("hub_admin", hub);
        // The hub asks the server for admin rights for the current garden, sent as its id in text
        // form.
        assertEquals(String.valueOf(garden.get("garden_id")), server.lastRequest("v1/garden/getisadmin").params.get("garden_id"));
        assertTrue(hub.findViewById(R.id.company_mgr_flay).isShown());

        int[] entries = {R.id.company_mgr_flay, R.id.gardens_mgr_flayout, R.id.class_mgr_flay, R.id.teacher_mgr_flayout,
                R.id.children_mgr_flay};
        Class<?>[] screens = {CompanyMgrActivity.class, GardenListMgrActivity.class, GardenClassListMgrActivity.class,
                TeacherListMgrActivity.class, ChildListSortAgeActivity.class};
        // getNextStartedActivity consumes the recorded Intent, so each click is checked against
        // the screen it alone started, in the same order as the two arrays.
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void hubForPlainTeacherHidesCompanyAndGardens() throws Exception {
        // A plain teacher: position 108 and is_admin 0.
        seedPrincipalAndSignIn(false);
        GardenMgrActivity hub = start(GardenMgrActivity.class, intentFrom(GardenMgrActivity::open));
        waitFor(() -> hub.findViewById(R.id.class_mgr_flay) != null);
        assertTrue(hub.findViewById(R.id.class_mgr_flay).isShown());
        // The entries stay in the layout but are not shown, so findViewById still finds them and
        // isShown is false.
        assertTrue(!hub.findViewById(R.id.company_mgr_flay).isShown());
        assertTrue(!hub.findViewById(R.id.gardens_mgr_flayout).isShown());
    }

    // ====================================================================== company

    @Test
    public void companyEditSavesAddressAndLicense() throws Exception {
        seedPrincipalAndSignIn(true);
        CompanyMgrActivity screen = start(CompanyMgrActivity.class, intentFrom(CompanyMgrActivity::open));
        // The company details arrive from the server, so the test waits for the name before
        // checking the other fields.
        waitFor(() -> "阳光教育".equals(text(screen, R.id.company_name_tv)));
        assertEquals("浙江省杭州市西湖区", text(screen, R.id.company_local_address_tv));
        // Shows the max_gardens value seeded with the company.
        assertEquals("5", text(screen, R.id.garden_num_tv));
        // The address field is read-only until the header button switches the screen into edit
        // mode.
        assertTrue(!screen.findViewById(R.id.company_address_edt).isEnabled());

        // Entering edit mode reveals the licence upload area that pickPhoto taps next.
        screen.findViewById(R.id.tv_head_right_one).performClick();
        assertTrue(screen.findViewById(R.id.first_upload_pic_flay).isShown());
        type(screen, R.id.company_address_edt, "文二路88号");
        pickPhoto(screen, R.id.first_upload_pic_flay);
        // Waits for the upload to finish before saving; saving earlier would leave the licence key
        // out of the request.
        String key = uploadedKey(screen);
        AppTestSupport.show("company_edit", screen);
        screen.findViewById(R.id.save_tv).performClick();
        // Waits both for the request and for the screen to leave edit mode, which hides the save
        // button once the answer is handled.
        waitFor(() -> server.lastRequest("v1/company/edit") != null);
        waitFor(() -> !screen.findViewById(R.id.save_tv).isShown());

        // The store holds only the one company seeded, so the first row is the edited one.
        Map<String, Object> company = server.rows("company").get(0);
        assertEquals("文二路88号", company.get("address"));
        assertEquals("浙江省", company.get("province"));
        // The licence holds the uploaded key, and a file row with that key shows the upload
        // reached the server.
        assertEquals(key, company.get("license"));
        assertNotNull(store.first("file", "key", key));
        assertEquals(screen.getString(R.string.common_str_edit_success), toast());
    }

    // ====================================================================== gardens

    @Test
    public void gardenListOpensDetailsWhoseEditIsSaved() throws Exception {
        seedPrincipalAndSignIn(true);
        GardenListMgrActivity list = start(GardenListMgrActivity.class, intentFrom(GardenListMgrActivity::open));
        // The garden list loads from the server, so the row is looked for only once it has
        // appeared.
        waitFor(() -> findText(list.getWindow().getDecorView(), "阳光幼儿园") != null);
        AppTestSupport.show("garden_list", list);
        clickRow(list, "阳光幼儿园");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GardenDetailsActivity.class.getName(), next.getComponent().getClassName());

        GardenDetailsActivity details = start(GardenDetailsActivity.class, next);
        waitFor(() -> "文三路1号".equals(text(details, R.id.garden_address_et)));
        // Two classes (the seed's and the one added after login) and one teacher, the principal.
        assertEquals("2", text(details, R.id.garden_class_num_edt));
        assertEquals("1", text(details, R.id.garden_teacher_num_edt));
        details.findViewById(R.id.tv_head_right_one).performClick();
        type(details, R.id.garden_name_edt, "阳光实验幼儿园");
        type(details, R.id.garden_address_et, "文一路5号");
        // The garden picture is chosen by tapping the round head image.
        pickPhoto(details, R.id.garden_head_civ);
        String key = uploadedKey(details);
        AppTestSupport.show("garden_edit", details);
        details.findViewById(R.id.save_tv).performClick();
        waitFor(() -> !details.findViewById(R.id.save_tv).isShown());

        Map<String, Object> stored = server.rows("garden").get(0);
        assertEquals("阳光实验幼儿园", stored.get("name"));
        assertEquals("文一路5号", stored.get("address"));
        // The city was not edited, so saving keeps the value seeded earlier.
        assertEquals("杭州市", stored.get("city"));
        assertEquals(key, stored.get("img"));
    }

    /** A garden type ticked in the picker and then cancelled is not applied; saving keeps the stored type. */
    @Test
    public void gardenTypeTickedThenCancelledKeepsTheStoredType() throws Exception {
        seedPrincipalAndSignIn(true);
        // Two themes with the garden stored as MS, so the screen opens showing 蒙氏.
        store.insert("theme", null, row("code", "MS", "name", "蒙氏"));
        store.insert("theme", null, row("code", "WD", "name", "五大领域"));
        garden.put("theme", "MS");
        GardenListMgrActivity list = start(GardenListMgrActivity.class, intentFrom(GardenListMgrActivity::open));
        waitFor(() -> findText(list.getWindow().getDecorView(), "阳光幼儿园") != null);
        clickRow(list, "阳光幼儿园");
        GardenDetailsActivity details = start(GardenDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        // Waits for the shown type, then the theme list request, then all network calls, so the
        // picker opens with its list already filled.
        waitFor(() -> "蒙氏".equals(text(details, R.id.garden_type_tv)));
        waitFor(() -> server.lastRequest("v1/register/getallthemelist") != null);
        settle();

        details.findViewById(R.id.tv_head_right_one).performClick();
        details.findViewById(R.id.garden_type_tv).performClick();
        Dialog picker = latestDialog();
        android.widget.ListView types = picker.findViewById(R.id.garden_type_lv);
        waitFor(() -> types.getChildCount() == 2);
        // Ticks the second row, the other theme, before cancelling.
        types.getChildAt(1).findViewById(R.id.check_item_llay).performClick();
        // Cancel closes the picker without applying the tick, so the label still shows the stored
        // type.
        picker.findViewById(R.id.cancel_iv).performClick();
        assertEquals("蒙氏", text(details, R.id.garden_type_tv));

        details.findViewById(R.id.save_tv).performClick();
        waitFor(() -> server.lastRequest("v1/garden/edit") != null);
        // The save request itself carries MS, not only the stored row.
        assertEquals("MS", server.lastRequest("v1/garden/edit").params.get("theme"));
        assertEquals("MS", server.rows("garden").get(0).get("theme"));
    }

    // ====================================================================== classes

    @Test
    public void classListShowsServerClassesAndClassEditIsSaved() throws Exception {
        seedPrincipalAndSignIn(true);
        GardenMgrActivity hub = start(GardenMgrActivity.class, intentFrom(GardenMgrActivity::open));
        waitFor(() -> hub.findViewById(R.id.class_mgr_flay) != null);
        hub.findViewById(R.id.class_mgr_flay).performClick();
        GardenClassListMgrActivity list = start(GardenClassListMgrActivity.class, shadowOf(hub).getNextStartedActivity());
        // One child view per class; two means both the seed's class and the added one have
        // arrived.
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.container_llay)).getChildCount() == 2);
        AppTestSupport.show("class_list", list);
        assertNotNull(findText(list.getWindow().getDecorView(), "大一班"));
        assertNotNull(findText(list.getWindow().getDecorView(), "小一班"));

        clickRow(list, "小一班");
        ClassDetailsInfoActivity details = start(ClassDetailsInfoActivity.class, shadowOf(list).getNextStartedActivity());
        // Lets the class details and the attribute catalogue finish loading before the name is
        // read and the picker is opened.
        settle();
        assertEquals("小一班", text(details, R.id.class_name_edt));
        details.findViewById(R.id.tv_head_right_one).performClick();
        type(details, R.id.class_name_edt, "小二班");
        details.findViewById(R.id.class_properity_tv).performClick();
        Dialog picker = latestDialog();
        AppTestSupport.show("class_attr_picker", picker);
        ((WheelView) picker.findViewById(R.id.select_class_attr_wv)).setCurrentItem(1);
        picker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("大班", text(details, R.id.class_properity_tv));
        details.findViewById(R.id.save_tv).performClick();
        // A saved class closes the details screen, so finishing is the sign the save completed.
        waitFor(details::isFinishing);

        Map<String, Object> stored = store.first("class", "class_id", smallClass.get("class_id"));
        assertEquals("小二班", stored.get("name"));
        // StubStore.text turns numbers and strings into one text form, so the check does not
        // depend on how the value was stored.
        assertEquals("12", StubStore.text(stored.get("class_attribute_id")));
    }

    // ====================================================================== teachers

    @Test
    public void addTeacherStoresTeacherWithPhotoAndClassAndListShowsHim() throws Exception {
        seedPrincipalAndSignIn(true);
        TeacherListMgrActivity list = start(TeacherListMgrActivity.class, intentFrom(TeacherListMgrActivity::open));
        // The list is ready once the principal's row shows.
        waitFor(() -> findText(list.getWindow().getDecorView(), "王老师") != null);
        // The header button on the teacher list opens the add form.
        list.findViewById(R.id.tv_head_right_one).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddTeacherActivity.class.getName(), next.getComponent().getClassName());

        AddTeacherActivity add = start(AddTeacherActivity.class, next);
        settle();
        type(add, R.id.teacher_name_edt, "李老师");
        type(add, R.id.teacher_phone_edt, "13900000001");
        ((RadioGroup) add.findViewById(R.id.gender_radiogroup)).check(R.id.gender_women_rbtn);
        // the header photo must be uploaded before saving
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.common_str_teacher_header_no_empty), toast());
        pickPhoto(add, R.id.teacher_head_tv);
        String key = uploadedKey(add);

        // The form starts with one role row, which holds the position picker and the class picker.
        View roleRow = ((ViewGroup) add.findViewById(R.id.add_teacher_role_llay)).getChildAt(0);
        roleRow.findViewById(R.id.teacher_role_name_tv).performClick();
        Dialog rolePicker = latestDialog();
        AppTestSupport.show("role_picker", rolePicker);
        ((WheelView) rolePicker.findViewById(R.id.select_rolelist_wv)).setCurrentItem(1);
        rolePicker.findViewById(R.id.confirm_tv).performClick();
        roleRow.findViewById(R.id.teacher_name_class_tv).performClick();
        Dialog classPicker = latestDialog();
        ((WheelView) classPicker.findViewById(R.id.select_class_wv)).setCurrentItem(1);
        classPicker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("老师", ((TextView) roleRow.findViewById(R.id.teacher_role_name_tv)).getText().toString());
        assertEquals("小一班", ((TextView) roleRow.findViewById(R.id.teacher_name_class_tv)).getText().toString());
        AppTestSupport.show("add_teacher", add);
        add.findViewById(R.id.save_tv).performClick();
        waitFor(add::isFinishing);
        // The form finishes with RESULT_OK so the list that started it can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        Map<String, Object> teacher = store.first("teacher", "cellphone", "13900000001");
        assertEquals("李老师", teacher.get("name"));
        // The women radio button is saved as gender 2.
        assertEquals("2", StubStore.text(teacher.get("gender")));
        assertEquals(key, teacher.get("head"));
        assertNotNull(store.first("file", "key", key));
        Object teacherId = teacher.get("teacher_id");
        // The new teacher joins the principal's garden with status 1, the same status the list's
        // members carry.
        Map<String, Object> membership = store.first("garden_teacher", "garden_id", garden.get("garden_id"), "teacher_id", teacherId);
        assertEquals("1", StubStore.text(membership.get("status")));
        // The role row becomes a class link with position 108 in the chosen class.
        assertNotNull(store.first("class_teacher", "class_id", smallClass.get("class_id"), "teacher_id", teacherId,
                "position_id", 108));

        // A reopened list asks the server again, so the new teacher appears there.
        TeacherListMgrActivity again = start(TeacherListMgrActivity.class, intentFrom(TeacherListMgrActivity::open));
        waitFor(() -> findText(again.getWindow().getDecorView(), "李老师") != null);
        AppTestSupport.show("teacher_list", again);
    }

    @Test
    public void addTeacherRefusesBadPhoneAndRowWithoutClass() throws Exception {
        seedPrincipalAndSignIn(true);
        AddTeacherActivity add = start(AddTeacherActivity.class, intentFrom(AddTeacherActivity::open));
        settle();
        // The checks run in form order: empty name first, then the phone, then the photo, then the
        // role rows.
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.common_str_teacher_name_no_empty), toast());
        type(add, R.id.teacher_name_edt, "李老师");
        // A seven-digit number is refused as an illegal phone.
        type(add, R.id.teacher_phone_edt, "1390000");
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.common_str_cellphone_illegal), toast());
        type(add, R.id.teacher_phone_edt, "13900000001");
        pickPhoto(add, R.id.teacher_head_tv);
        // The photo must be uploaded so that the next save reaches the role row check.
        uploadedKey(add);
        add.findViewById(R.id.save_tv).performClick();
        assertEquals("请选择岗位角色和所属班级", toast());
        View roleRow = ((ViewGroup) add.findViewById(R.id.add_teacher_role_llay)).getChildAt(0);
        roleRow.findViewById(R.id.teacher_role_name_tv).performClick();
        // Confirming the role picker without moving it sets a position, so only the missing class
        // is reported next.
        latestDialog().findViewById(R.id.confirm_tv).performClick();
        add.findViewById(R.id.save_tv).performClick();
        assertEquals("请选择所属班级", toast());
        // at most 3 position rows
        add.findViewById(R.id.add_role_llay).performClick();
        add.findViewById(R.id.add_role_llay).performClick();
        add.findViewById(R.id.add_role_llay).performClick();
        assertEquals(3, ((ViewGroup) add.findViewById(R.id.add_teacher_role_llay)).getChildCount());
        // None of the refused saves sent the add request.
        assertNull(server.lastRequest("v1/teacher/addteacher"));
    }

    @Test
    public void teacherInfoEditIsSavedAndRequestTabPassesWaitingTeacher() throws Exception {
        seedPrincipalAndSignIn(true);
        Object gardenId = garden.get("garden_id");
        // An active teacher (status 1) with one class link to the seed's class, so he shows in the
        // member list.
        Map<String, Object> lee = store.insert("teacher", "teacher_id", row("cellphone", "13900000002", "name", "李老师", "gender", 1));
        store.insert("garden_teacher", "id", row("garden_id", gardenId, "teacher_id", lee.get("teacher_id"), "position", 108,
                "is_admin", 0, "status", 1));
        store.insert("class_teacher", "id", row("garden_id", gardenId, "class_id", bigClass.get("class_id"),
                "teacher_id", lee.get("teacher_id"), "position_id", 108));
        // A teacher with status 2 is kept out of the member list and is listed only on the request
        // tab.
        Map<String, Object> zhao = store.insert("teacher", "teacher_id", row("cellphone", "13900000003", "name", "赵老师"));
        store.insert("garden_teacher", "id", row("garden_id", gardenId, "teacher_id", zhao.get("teacher_id"), "position", 108,
                "is_admin", 0, "status", 2));

        TeacherListMgrActivity list = start(TeacherListMgrActivity.class, intentFrom(TeacherListMgrActivity::open));
        waitFor(() -> findText(list.getWindow().getDecorView(), "李老师") != null);
        assertNull(findText(list.getWindow().getDecorView(), "赵老师"));
        clickRow(list, "李老师");
        TeacherInfoActivity info = start(TeacherInfoActivity.class, shadowOf(list).getNextStartedActivity());
        // Gender 1 is shown as male.
        waitFor(() -> "13900000002".equals(text(info, R.id.cellphone_tv)));
        assertEquals(info.getString(R.string.common_str_male), text(info, R.id.gender_tv));
        settle();
        // One role row per class link; the settle lets the links arrive first.
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.teacher_roles_llay)).getChildCount());
        info.findViewById(R.id.tv_head_right_one).performClick();
        // Entering edit mode loads the class choices, so the picker below has data.
        settle();
        type(info, R.id.teacher_name_edt, "李园丁");
        ((RadioGroup) info.findViewById(R.id.gender_radiogroup)).check(R.id.gender_women_rbtn);
        View roleRow = ((ViewGroup) info.findViewById(R.id.teacher_roles_llay)).getChildAt(0);
        roleRow.findViewById(R.id.teacher_name_class_tv).performClick();
        Dialog classPicker = latestDialog();
        ((WheelView) classPicker.findViewById(R.id.select_class_wv)).setCurrentItem(1);
        classPicker.findViewById(R.id.confirm_tv).performClick();
        AppTestSupport.show("teacher_info_edit", info);
        info.findViewById(R.id.save_tv).performClick();
        waitFor(() -> server.lastRequest("v1/teacher/editteacher") != null);
        waitFor(() -> !info.findViewById(R.id.save_tv).isShown());
        // The server edits the stored row in place, so the seeded map shows the new name.
        assertEquals("李园丁", lee.get("name"));
        assertEquals("2", StubStore.text(lee.get("gender")));
        // The class link is replaced, not added: there is still exactly one, and it now points at
        // the second class.
        List<Map<String, Object>> links = store.find("class_teacher", "teacher_id", lee.get("teacher_id"));
        assertEquals(1, links.size());
        assertEquals(StubStore.text(smallClass.get("class_id")), StubStore.text(links.get(0).get("class_id")));

        list.findViewById(R.id.quest_list_tab_tv).performClick();
        waitFor(() -> findText(list.getWindow().getDecorView(), "赵老师") != null);
        AppTestSupport.show("teacher_requests", list);
        // The pass button is found by its label; with one request row the first visible match is
        // his.
        View pass = findText(list.getWindow().getDecorView(), list.getString(R.string.mgrui_pass));
        pass.performClick();
        waitFor(() -> server.lastRequest("v1/teacher/auditteacher") != null);
        waitFor(() -> list.getString(R.string.common_str_has_passed).equals(toast()));
        // Passing the request sets his membership status to 1.
        assertEquals("1", StubStore.text(store.first("garden_teacher", "teacher_id", zhao.get("teacher_id")).get("status")));
    }

    // ====================================================================== edit a child

    @Test
    public void editChildShowsServerRecordAndSavesChanges() throws Exception {
        seedPrincipalAndSignIn(true);
        // Birthday is stored in epoch seconds, the unit the add test converts with a factor of
        // 1000.
        Map<String, Object> child = store.insert("child", "child_id", row("name", "小明", "nickname", "明明", "gender", 1,
                "birthday", 1577836800L, "class_id", bigClass.get("class_id"), "garden_id", garden.get("garden_id")));
        String childId = StubStore.text(child.get("child_id"));
        EditChildInfoActivity edit = start(EditChildInfoActivity.class,
                intentFrom(host -> EditChildInfoActivity.open(host, childId)));
        waitFor(() -> "小明".equals(text(edit, R.id.child_name_edt)));
        assertEquals("明明", text(edit, R.id.child_nick_name_edt));
        // Gender 1 shows the boy label and checks the man radio button.
        assertEquals(edit.getString(R.string.boy), text(edit, R.id.child_gender_tv));
        assertEquals(R.id.gender_man_rbtn, ((RadioGroup) edit.findViewById(R.id.gender_radiogroup)).getCheckedRadioButtonId());

        type(edit, R.id.child_name_edt, "王小明");
        type(edit, R.id.child_en_name_edt, "Tom");
        ((RadioGroup) edit.findViewById(R.id.gender_radiogroup)).check(R.id.gender_women_rbtn);
        pickPhoto(edit, R.id.update_head_llay);
        String key = uploadedKey(edit);
        AppTestSupport.show("edit_child", edit);
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        assertEquals("王小明", child.get("name"));
        assertEquals("Tom", child.get("english_name"));
        assertEquals("2", StubStore.text(child.get("gender")));
        // Fields that were not touched, the birthday and the class, are sent back unchanged.
        assertEquals("1577836800", StubStore.text(child.get("birthday")));
        assertEquals(StubStore.text(bigClass.get("class_id")), StubStore.text(child.get("class_id")));
        assertEquals(key, child.get("head"));
        assertNotNull(store.first("file", "key", key));
    }

    @Test
    public void editChildWithoutIdClosesAndEmptyNameIsRefused() throws Exception {
        seedPrincipalAndSignIn(true);
        EditChildInfoActivity none = start(EditChildInfoActivity.class,
                intentFrom(host -> EditChildInfoActivity.open(host, "")));
        assertTrue(none.isFinishing());

        Map<String, Object> child = store.insert("child", "child_id", row("name", "小红", "gender", 2,
                "birthday", 1577836800L, "class_id", bigClass.get("class_id"), "garden_id", garden.get("garden_id")));
        EditChildInfoActivity edit = start(EditChildInfoActivity.class,
                intentFrom(host -> EditChildInfoActivity.open(host, StubStore.text(child.get("child_id")))));
        waitFor(() -> "小红".equals(text(edit, R.id.child_name_edt)));
        // Clearing the name makes the save stop locally: a toast, no edit request, and the stored
        // name unchanged.
        type(edit, R.id.child_name_edt, "");
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals(edit.getString(R.string.mgrui_child_name_hint), toast());
        assertNull(server.lastRequest("v1/child/editchild"));
        assertEquals("小红", child.get("name"));
    }

    /** The child was removed before its details came: picking a gender then must not crash the form. */
    @Test
    public void editChildWhoseDetailsFailedTakesAGenderTap() throws Exception {
        seedPrincipalAndSignIn(true);
        EditChildInfoActivity edit = start(EditChildInfoActivity.class,
                intentFrom(host -> EditChildInfoActivity.open(host, "999")));
        waitFor(() -> server.lastRequest("v1/child/getchildinfo") != null);
        // A gender tap on that unfilled form must still check the button without saving anything.
        edit.findViewById(R.id.gender_women_rbtn).performClick();
        assertEquals(R.id.gender_women_rbtn, ((RadioGroup) edit.findViewById(R.id.gender_radiogroup)).getCheckedRadioButtonId());
        assertNull(server.lastRequest("v1/child/editchild"));
    }

    // ====================================================================== add a child

    @Test
    public void addChildStoresChildWithClassAndContact() throws Exception {
        seedPrincipalAndSignIn(true);
        // the children list's 添加 opens the form
        ChildListSortAgeActivity children = start(ChildListSortAgeActivity.class,
                intentFrom(host -> host.startActivity(new Intent(host, ChildListSortAgeActivity.class))));
        // Waits for the list's own child request before using its header button.
        waitFor(() -> server.lastRequest("v1/class/childlist") != null);
        children.findViewById(R.id.tv_head_right_one).performClick();
        // The add form is started for a result, so the list can reload when it returns.
        ShadowActivity.IntentForResult open = shadowOf(children).getNextStartedActivityForResult();
        assertEquals(AddChildInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        AddChildInfoActivity add = start(AddChildInfoActivity.class, open.intent);
        settle();
        AppTestSupport.show("add_child_empty", add);

        // the checks, in screen order
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.mgrui_child_name_hint), toast());
        type(add, R.id.child_name_edt, "小刚");
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.mgrui_birthday_hint), toast());

        add.findViewById(R.id.child_birth_tv).performClick();
        Dialog datePicker = latestDialog();
        assertTrue(datePicker instanceof TimePickerPopupWindow);
        AppTestSupport.show("date_picker", datePicker);
        WheelView year = datePicker.findViewById(R.id.timepicker_year);
        // Moves the year wheel three steps back; the assertion expects the wheel to start at the
        // current year and the label to begin with the chosen year and a dot.
        year.setCurrentItem(year.getCurrentItem() - 3);
        datePicker.findViewById(R.id.ok_tv).performClick();
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(text(add, R.id.child_birth_tv).startsWith((thisYear - 3) + "."));

        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.mgrui_child_class_hint), toast());
        add.findViewById(R.id.child_class_tv).performClick();
        Dialog classPicker = latestDialog();
        ((WheelView) classPicker.findViewById(R.id.select_class_wv)).setCurrentItem(0);
        classPicker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("大一班", text(add, R.id.child_class_tv));

        add.findViewById(R.id.child_contact_named_tv).performClick();
        Dialog rolePicker = latestDialog();
        AppTestSupport.show("role_value_picker", rolePicker);
        // Confirming without moving picks the first role, 妈妈.
        rolePicker.findViewById(R.id.ok_tv).performClick();
        assertEquals("妈妈", text(add, R.id.child_contact_named_tv));
        type(add, R.id.child_contact_name_edt, "刘女士");
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.mgrui_contact_phone_hint), toast());
        type(add, R.id.child_contact_phone_edt, "13700000000");
        AppTestSupport.show("add_child", add);
        add.findViewById(R.id.save_tv).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // back on the list, which reloads with the new child
        shadowOf(children).receiveResult(open.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The new child is the only child, so the list reloads to exactly one entry.
        waitFor(() -> ((android.widget.ListView) children.findViewById(R.id.aslstview_grade_list)).getAdapter().getCount() == 1);

        Map<String, Object> child = store.first("child", "name", "小刚");
        assertNotNull(child);
        assertEquals(StubStore.text(bigClass.get("class_id")), StubStore.text(child.get("class_id")));
        assertEquals(StubStore.text(garden.get("garden_id")), StubStore.text(child.get("garden_id")));
        assertEquals("1", StubStore.text(child.get("gender")));
        // The stored birthday is in seconds; multiplying by 1000 gives the milliseconds Calendar
        // needs, and the year must be the current year minus three, as picked.
        long birthday = Long.parseLong(StubStore.text(child.get("birthday")));
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday * 1000L);
        assertEquals(thisYear - 3, born.get(java.util.Calendar.YEAR));
        // Contacts are saved as a list of maps, and the one contact entered is the first.
        Map<?, ?> contact = (Map<?, ?>) ((List<?>) child.get("contact")).get(0);
        assertEquals("妈妈", contact.get("role_name"));
        assertEquals("刘女士", contact.get("contact_name"));
        assertEquals("13700000000", contact.get("contact_cellphone"));
    }

}
