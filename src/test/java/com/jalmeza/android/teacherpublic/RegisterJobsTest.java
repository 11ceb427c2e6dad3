/*
 * Robolectric tests that drive the sign-up and garden setup screens by clicking their real views,
 * against a stub HTTP server that each test starts and the @After method stops. A test seeds the
 * server's tables, opens an activity from the Intent the previous screen started, fills fields,
 * taps buttons, and then checks the toasts, the next Intent's extras and the rows or requests the
 * server recorded. Server answers arrive asynchronously, so every step that depends on one polls
 * with waitFor instead of asserting at once. The server field, the AppContext singleton and
 * ShadowToast carry state between steps, which makes the order of calls inside each test
 * significant.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.activity.login.RegisterActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddClassActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddGardenActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.CompanyGardenCreateOKActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.CreateGardenSuccessActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.JoinGardenResultActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.RegisterCreateGardenActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.RegisterCreateTeacherInfoActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.SingleGardenCreateOKActivity;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.address.AddressBottomDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.GardenTypePopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassOptionDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectRoleOptionDialog;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: a new account, joining a garden by its code or creating one, the teacher profile
 * sent with the join request, the request's result, the first class of a new garden and the
 * "garden created" pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobsTest {

    /**
     * Phone number of the account under registration; seedAccount stores it, and the tests later
     * look the account up by it in the server's teacher table.
     */
    private static final String PHONE = "13912345678";
    private static final String PWD = "pass1234";
    /**
     * Invite code of the seeded garden, eight characters long; the join step's tests type it to
     * reach the teacher profile.
     */
    private static final String GARDEN_CODE = "SUN23456";

    /**
     * Set by each test that needs a backend; it stays null in tests that only open local screens,
     * such as the "garden created" pages test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // The null check lets tests that never started a server finish without an exception in
        // teardown.
        if (server != null) {
            server.stop();
        }
    }

    // ================================================================== register an account

    @Test
    public void registerAccountWithSmsCodeOpensGardenStep() throws Exception {
        // Each test starts its own server, so rows seeded here never reach another test.
        server = AppTestSupport.startServer();
        RegisterActivity register = openRegisterFromLogin();
        AppTestSupport.show("register", register);

        TextView getCode = register.findViewById(R.id.get_auth_code_tv);
        // The get-code button stays disabled until a phone number is typed; type() fires the
        // field's text watchers, which is how the enabled state changes.
        assertFalse(getCode.isEnabled());
        type(register, R.id.garden_no_edt, PHONE);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The SMS request is sent in the background, so the test polls until the server has
        // recorded a code for the phone.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        assertEquals("register", server.lastSmsCodeType(PHONE));

        type(register, R.id.password_et, PWD);
        type(register, R.id.repassword_et, PWD);
        TextView next = register.findViewById(R.id.register_next_tv);
        // Next remains disabled with both passwords filled and only enables once an auth code is
        // typed, as the following assert checks.
        assertFalse(next.isEnabled());
        type(register, R.id.auth_code_edt, server.lastSmsCode(PHONE));
        assertTrue(next.isEnabled());
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        next.performClick();

        // Polls for the started Intent because the activity launches the garden step only after
        // the server accepts the registration.
        Intent garden = nextStarted(register);
        assertEquals(RegisterCreateGardenActivity.class.getName(), garden.getComponent().getClassName());
        assertEquals(PHONE, garden.getStringExtra("phone"));
        assertEquals(PWD, garden.getStringExtra("pwd"));
        assertTrue(register.isFinishing());
        // The account row exists only after the verification call succeeds; the negative test
        // below checks that it stays absent when the code is wrong.
        Map<String, Object> account = server.store().first("teacher", "cellphone", PHONE);
        assertNotNull(account);
        assertEquals(PWD, account.get("password"));
    }

    /**
     * The form's own checks produce toasts before any request is sent, while the duplicate phone
     * and a wrong code are turned away by the server, whose message is shown as the toast.
     */
    @Test
    public void registerRefusesWhatTheFormAndTheServerReject() throws Exception {
        server = AppTestSupport.startServer();
        // Seeds an account for another phone so that the code request for that phone is refused.
        server.store().insert("teacher", "teacher_id", row("cellphone", "13900000000", "password", "x"));
        RegisterActivity register = openRegisterFromLogin();

        // a phone that already has an account gets no code: the server's message
        type(register, R.id.garden_no_edt, "13900000000");
        register.findViewById(R.id.get_auth_code_tv).performClick();
        // The toast comes from the server's reply, so the test waits until the latest toast
        // matches that text.
        waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.lastSmsCode("13900000000"));

        type(register, R.id.garden_no_edt, PHONE);
        register.findViewById(R.id.get_auth_code_tv).performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(register, R.id.password_et, PWD);
        type(register, R.id.repassword_et, PWD + "9");
        type(register, R.id.auth_code_edt, server.lastSmsCode(PHONE));
        TextView next = register.findViewById(R.id.register_next_tv);

        // the two passwords differ
        next.performClick();
        // The password mismatch is caught on the device and its toast appears synchronously, which
        // is why no waitFor is needed here.
        assertEquals(register.getString(R.string.common_str_password_not_same), ShadowToast.getTextOfLatestToast());
        // the agreement isn't ticked
        type(register, R.id.repassword_et, PWD);
        next.performClick();
        assertEquals(register.getString(R.string.common_str_look_protocol), ShadowToast.getTextOfLatestToast());
        // Neither failed check reached the server, because no verification request was recorded.
        assertNull(server.lastRequest("v1/register/verification"));

        // a wrong SMS code: the server's message, no account, the screen stays
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        // Picks a code guaranteed to differ from the real one: if the server happened to send
        // "000000", the test uses "111111"; otherwise it uses "000000".
        String wrong = "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000";
        type(register, R.id.auth_code_edt, wrong);
        next.performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().first("teacher", "cellphone", PHONE));
        // A refused code leaves no Intent queued, so the user stays on the registration screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    // ================================================================== join or create a garden

    @Test
    public void joinGardenByCodeOpensTeacherProfile() throws Exception {
        // The join path needs an account plus a garden with an invite code; seedGarden also gives
        // the garden an owner who is its admin.
        server = AppTestSupport.startServer();
        seedAccount();
        Map<String, Object> garden = seedGarden("阳光幼儿园", GARDEN_CODE);
        RegisterCreateGardenActivity step = openGardenStep();
        AppTestSupport.show("register_garden_join", step);

        TextView next = step.findViewById(R.id.register_next_tv);
        // A six-character code keeps Next disabled, while the eight-character codes below, the
        // same length as GARDEN_CODE, enable it.
        type(step, R.id.garden_no_edt, "SUN234");
        assertFalse(next.isEnabled());
        // a code nobody has: the code's own message
        type(step, R.id.garden_no_edt, "NOPE2345");
        assertTrue(next.isEnabled());
        next.performClick();
        // An unknown code produces the input-error string resource rather than a server message,
        // and no screen opens.
        waitFor(() -> step.getString(R.string.common_str_input_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(step).getNextStartedActivity());

        type(step, R.id.garden_no_edt, GARDEN_CODE);
        next.performClick();
        Intent profile = nextStarted(step);
        assertEquals(RegisterCreateTeacherInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile step receives the whole garden as a Serializable extra, along with the phone
        // and password passed through from sign-up.
        GardenItemBean bean = (GardenItemBean) profile.getSerializableExtra("gardenItemBean");
        assertEquals("阳光幼儿园", bean.getName());
        // The store may keep ids as any Number type, so the value goes through Number before it is
        // compared with the bean's int id.
        assertEquals(((Number) garden.get("garden_id")).intValue(), bean.getGarden_id());
        assertEquals(PHONE, profile.getStringExtra("phone"));
        assertEquals(PWD, profile.getStringExtra("pwd"));
    }

    @Test
    public void createGardenUnderCompanyLogsInAndOpensFirstClass() throws Exception {
        // The create path needs themes and the address tree seeded, because the theme and region
        // pickers load their rows from the server.
        server = AppTestSupport.startServer();
        seedAccount();
        seedThemesAndAddresses();
        RegisterCreateGardenActivity step = openGardenStep();

        // The owner tab hides the join form and shows the create form; the ok radio button then
        // switches to the company variant, which has no logo section.
        step.findViewById(R.id.garden_owner_tab_tv).performClick();
        assertEquals(View.GONE, step.findViewById(R.id.teacher_join_tab_llay).getVisibility());
        assertEquals(View.VISIBLE, step.findViewById(R.id.garden_owner_create_sv).getVisibility());
        step.findViewById(R.id.ok_rbtn).performClick();
        assertEquals(View.VISIBLE, step.findViewById(R.id.create_garden_company_llay).getVisibility());
        assertEquals(View.GONE, step.findViewById(R.id.garden_logo_llay).getVisibility());
        // The admin phone field is pre-filled from the "phone" extra that the sign-up step passed
        // along.
        assertEquals(PHONE, ((TextView) step.findViewById(R.id.admin_phone_edt)).getText().toString());

        type(step, R.id.company_name_edt, "阳光教育集团");
        type(step, R.id.admin_name_edt, "李总");
        // With no names given, pickAddress walks through the default province, city and county;
        // the field then joins the three names with dashes.
        pickAddress(step, R.id.company_address_local_tv);
        assertEquals("广东省-深圳市-南山区", ((TextView) step.findViewById(R.id.company_address_local_tv)).getText().toString());
        type(step, R.id.company_address_edt, "科技园1号");
        type(step, R.id.garden_name_edt, "阳光二园");
        pickTheme(step, 1);
        assertEquals("五大领域", ((TextView) step.findViewById(R.id.garden_type_tv)).getText().toString());
        // a city with no counties under it
        pickAddress(step, R.id.garden_address_city_tv, "浙江省", "宁波市");
        assertEquals("浙江省-宁波市-", ((TextView) step.findViewById(R.id.garden_address_city_tv)).getText().toString());
        type(step, R.id.company_garden_address_edt, "科技园2号");
        type(step, R.id.garden_owner_edt, "张园长");
        AppTestSupport.show("register_garden_create_company", step);
        step.findViewById(R.id.save_tv).performClick();

        // After saving, the app signs in the new principal and opens AddClassActivity in
        // first-class mode for the new garden.
        Intent addClass = nextStarted(step);
        assertEquals(AddClassActivity.class.getName(), addClass.getComponent().getClassName());
        assertTrue(addClass.getBooleanExtra("hasNoclass", false));
        Map<String, Object> company = server.store().first("company", "company_name", "阳光教育集团");
        assertEquals("李总", company.get("admin_name"));
        Map<String, Object> garden = server.store().first("garden", "name", "阳光二园");
        // The garden id travels as a String extra, so the stored id goes through StubStore.text
        // before the comparison.
        assertEquals(StubStore.text(garden.get("garden_id")), addClass.getStringExtra("garden_id"));
        assertTrue(StubStore.same(company.get("company_id"), garden.get("company_id")));
        // Theme position 1 is the second seeded theme, so its code "WD" is what gets stored.
        assertEquals(Arrays.asList("WD"), garden.get("theme"));
        assertEquals("宁波市", garden.get("city"));
        StubServer.Recorded sent = server.lastRequest("v1/register/addcompanyandgarden");
        // The request's type is "1" for a garden created under a company; the single-garden test
        // below expects "0".
        assertEquals("1", sent.params.get("type"));
        assertEquals("张园长", sent.params.get("garden_admin_name"));
        assertEquals(PHONE, sent.params.get("garden_admin_cellphone"));
        // the auto login saved the new tokens: the app now calls as the new principal
        assertFalse(AppContext.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void singleGardenNeedsItsUploadedLogo() throws Exception {
        // Without the company option the create form shows the logo section, and the garden cannot
        // be saved until a logo has been uploaded.
        server = AppTestSupport.startServer();
        seedAccount();
        seedThemesAndAddresses();
        RegisterCreateGardenActivity step = openGardenStep();
        step.findViewById(R.id.garden_owner_tab_tv).performClick();
        assertEquals(View.VISIBLE, step.findViewById(R.id.garden_logo_llay).getVisibility());
        type(step, R.id.garden_name_edt, "小太阳幼儿园");
        pickTheme(step, 0);
        pickAddress(step, R.id.garden_address_city_tv);
        type(step, R.id.company_garden_address_edt, "学府路8号");
        type(step, R.id.garden_owner_edt, "赵园长");

        // no logo yet: its hint, nothing sent
        step.findViewById(R.id.save_tv).performClick();
        // The missing logo is reported before any other field, even though every other field is
        // already filled.
        assertEquals(step.getString(R.string.register_hint_garden_logo), ShadowToast.getTextOfLatestToast());
        // an empty name: that field's hint
        type(step, R.id.garden_name_edt, "");
        // Calls the activity's TakePhoto success callback directly with a small image, skipping
        // the picker dialog and gallery.
        step.takeSuccess(pickedImage());
        assertEquals(View.VISIBLE, step.findViewById(R.id.garden_head_civ).getVisibility());
        // The upload runs in the background; its file row holds the key that later has to appear
        // in the save request and on the garden.
        waitFor(() -> !server.rows("file").isEmpty());
        String key = StubStore.text(server.rows("file").get(0).get("key"));
        // Saving keeps showing the logo hint until the upload's answer arrives, so the test taps
        // repeatedly until the name hint appears instead.
        waitFor(() -> {
            step.findViewById(R.id.save_tv).performClick();
            return step.getString(R.string.register_hint_garden_name).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
        // At this point only the device's checks have run and no create request has gone out.
        assertNull(server.lastRequest("v1/register/addcompanyandgarden"));

        type(step, R.id.garden_name_edt, "小太阳幼儿园");
        step.findViewById(R.id.save_tv).performClick();
        Intent addClass = nextStarted(step);
        assertEquals(AddClassActivity.class.getName(), addClass.getComponent().getClassName());
        StubServer.Recorded sent = server.lastRequest("v1/register/addcompanyandgarden");
        assertEquals("0", sent.params.get("type"));
        assertEquals(key, sent.params.get("img"));
        Map<String, Object> garden = server.store().first("garden", "name", "小太阳幼儿园");
        assertEquals(key, garden.get("img"));
        // A single garden is stored without a company id and creates no company row.
        assertNull(garden.get("company_id"));
        assertTrue(server.rows("company").isEmpty());
    }

    /**
     * A teacher who is already signed in adds a garden through AddGardenActivity, which returns
     * RESULT_OK when it is done and also stores the named principal as a teacher.
     */
    @Test
    public void signedInTeacherAddsAnotherGarden() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        seedThemesAndAddresses();
        AppTestSupport.signIn(PHONE, PWD);
        AddGardenActivity add = Robolectric.buildActivity(AddGardenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddGardenActivity.class)).setup().get();

        // the logo must be uploaded first
        add.findViewById(R.id.save_tv).performClick();
        // As on the registration form, the logo is checked before anything else.
        assertEquals(add.getString(R.string.register_hint_garden_logo), ShadowToast.getTextOfLatestToast());
        // the logo from the album: the gallery hands back a large picture, TakePhoto compresses it
        File big = largeImage();
        // Tapping the logo opens a bottom dialog, and its bottom option starts the system gallery
        // with ACTION_GET_CONTENT for a result.
        add.findViewById(R.id.garden_head_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Hands the gallery's answer back as a file URI pointing to the large PNG, which starts
        // TakePhoto's compression and then the upload.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(big)));
        waitFor(() -> !server.rows("file").isEmpty());
        Map<String, Object> uploaded = server.rows("file").get(0);
        String key = StubStore.text(uploaded.get("key"));
        // what reached the server is the compressed JPEG, not the original: CustomHelper's options
        // (fit 800x800, 200 KB at most) turn 1600x1200 into 800x600
        byte[] sentBytes;
        // Downloads what the server stored from the URL it recorded, in order to compare it with
        // the original file.
        try (java.io.InputStream in = new java.net.URL(StubStore.text(uploaded.get("url"))).openStream()) {
            sentBytes = okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
        }
        // The size recorded by the server must equal the number of bytes it serves back.
        assertEquals(((Number) uploaded.get("size")).longValue(), sentBytes.length);
        // The failure message lists the TakePhoto cache directory so that a failing run shows
        // which files compression produced.
        assertTrue(sentBytes.length + " of " + big.length() + " " + java.util.Arrays.toString(new File(add.getCacheDir(), "takephoto_cache").list()), sentBytes.length <= 200 * 1024 && sentBytes.length < big.length());
        // A JPEG file begins with the bytes 0xFF 0xD8, so the stored file is a JPEG even though
        // the picked file was a PNG.
        assertEquals((byte) 0xFF, sentBytes[0]);
        assertEquals((byte) 0xD8, sentBytes[1]);
        android.graphics.Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(sentBytes, 0, sentBytes.length);
        // Fitting 1600x1200 into 800x800 keeps the 4:3 ratio: the width becomes 800 and the height
        // 1200 × 800 / 1600 = 600.
        assertEquals(800, sent.getWidth());
        assertEquals(600, sent.getHeight());
        type(add, R.id.garden_name_edt, "阳光三园");
        pickTheme(add, 0);
        pickAddress(add, R.id.garden_city_tv);
        type(add, R.id.garden_address_et, "学府路9号");
        type(add, R.id.garden_owner_edt, "孙园长");
        type(add, R.id.garden_owner_phone_edt, "13600000002");
        AppTestSupport.show("add_garden", add);
        // the upload's answer sets the logo id: until then saving shows the logo hint
        waitFor(() -> {
            ShadowToast.reset();
            add.findViewById(R.id.save_tv).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });

        // The screen finishes only after the server answers the save, so the test polls before
        // reading the result code.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Map<String, Object> garden = server.store().first("garden", "name", "阳光三园");
        assertEquals(key, garden.get("img"));
        // The county picked by default is stored in the garden's "country" column.
        assertEquals("南山区", garden.get("country"));
        assertEquals(Arrays.asList("MS"), garden.get("theme"));
        // the caller and the named principal both belong to it
        assertNotNull(server.store().first("garden_teacher", "garden_id", garden.get("garden_id"),
                "teacher_id", teacher.get("teacher_id")));
        // The principal's phone had no account before, so the server creates one with the given
        // name.
        Map<String, Object> principal = server.store().first("teacher", "cellphone", "13600000002");
        assertEquals("孙园长", principal.get("name"));
    }

    // ================================================================== teacher profile

    @Test
    public void teacherProfileSendsJoinRequestWithPositionAndClass() throws Exception {
        // Two classes and two positions make the wheels' second entries distinct from their
        // defaults.
        server = AppTestSupport.startServer();
        Map<String, Object> account = seedAccount();
        Map<String, Object> garden = seedGarden("阳光幼儿园", GARDEN_CODE);
        seedClass(garden, "大一班");
        Map<String, Object> middle = seedClass(garden, "中一班");
        seedPositions();
        RegisterCreateTeacherInfoActivity profile = openTeacherProfile();
        assertEquals("阳光幼儿园", ((TextView) profile.findViewById(R.id.garden_name_tv)).getText().toString());

        type(profile, R.id.user_real_name_edt, "陈老师");
        // The profile starts with a single class-and-role row inside add_teacher_role_llay.
        View row = ((ViewGroup) profile.findViewById(R.id.add_teacher_role_llay)).getChildAt(0);
        // Wheel position 1 picks the second seeded class, and in the next line the second seeded
        // position, whose id is 109.
        pickOnWheel(row.findViewById(R.id.teacher_name_class_tv), SelectClassDialog.class, R.id.select_class_wv, 1);
        pickOnWheel(row.findViewById(R.id.teacher_role_name_tv), SelectRoleOptionDialog.class, R.id.select_rolelist_wv, 1);
        assertEquals("中一班", ((TextView) row.findViewById(R.id.teacher_name_class_tv)).getText().toString());
        assertEquals("配班老师", ((TextView) row.findViewById(R.id.teacher_role_name_tv)).getText().toString());
        // A row's delete control becomes visible once the row has both a class and a role.
        assertEquals(View.VISIBLE, row.findViewById(R.id.teacher_role_del_tv).getVisibility());
        AppTestSupport.show("register_teacher_profile", profile);
        profile.findViewById(R.id.save_tv).performClick();

        // The join request is sent on save, and the result screen opens only after the server has
        // answered it.
        Intent result = nextStarted(profile);
        assertEquals(JoinGardenResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("阳光幼儿园", result.getStringExtra("garden_name"));
        assertTrue(result.getBooleanExtra("request_status", false));
        Object teacherId = account.get("teacher_id");
        assertEquals("陈老师", server.store().first("teacher", "teacher_id", teacherId).get("name"));
        Map<String, Object> membership = server.store().first("garden_teacher", "teacher_id", teacherId);
        // Status 2 marks the membership as a pending request; the login test below shows that
        // value as pending on the result screen.
        assertEquals(2L, membership.get("status"));
        Map<String, Object> link = server.store().first("class_teacher", "teacher_id", teacherId);
        assertTrue(StubStore.same(middle.get("class_id"), link.get("class_id")));
        // Position id 109 comes from the role picked at wheel index 1, the second row seeded by
        // seedPositions.
        assertTrue(StubStore.same(109, link.get("position_id")));
    }

    /**
     * Checks the profile's messages in order — name, then class and role, then role alone — and
     * the limit on how many role rows can be added.
     */
    @Test
    public void teacherProfileChecksNameRowsAndRowLimit() throws Exception {
        RegisterCreateTeacherInfoActivity profile = openOneClassTeacherProfile();
        View save = profile.findViewById(R.id.save_tv);

        save.performClick();
        // With the name empty, that message comes first even though the row is empty too.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.user_real_name_edt, "陈老师");
        save.performClick();
        assertEquals("请选择岗位角色和所属班级", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = profile.findViewById(R.id.add_teacher_role_llay);
        pickOnWheel(rows.getChildAt(0).findViewById(R.id.teacher_name_class_tv), SelectClassDialog.class, R.id.select_class_wv, 0);
        save.performClick();
        // A row with a class but no role produces the role-only message.
        assertEquals("请选择岗位角色", ShadowToast.getTextOfLatestToast());

        // at most three rows; deleting one of several removes it
        View add = profile.findViewById(R.id.add_role_llay);
        add.performClick();
        add.performClick();
        // Two taps on add plus the initial row make three rows, and a fourth tap is refused with
        // the limit message built with 3.
        assertEquals(3, rows.getChildCount());
        add.performClick();
        assertEquals(3, rows.getChildCount());
        assertEquals(profile.getString(R.string.common_str_max_add_role_position, 3), ShadowToast.getTextOfLatestToast());
        View third = rows.getChildAt(2);
        // Gives the third row a role so that its delete control applies, then deletes it; with
        // several rows, deleting removes the row itself.
        pickOnWheel(third.findViewById(R.id.teacher_role_name_tv), SelectRoleOptionDialog.class, R.id.select_rolelist_wv, 0);
        third.findViewById(R.id.teacher_role_del_tv).performClick();
        assertEquals(2, rows.getChildCount());
        // None of these attempts sent a join request.
        assertNull(server.lastRequest("v1/register/registerteacher"));
    }

    /** The only row, cleared and then given a role alone, asks for its class instead of sending the old one. */
    @Test
    public void teacherProfileClearedRowWithOnlyARoleAsksForTheClass() throws Exception {
        // A fresh server with one class, so that wheel index 0 below always means that class.
        RegisterCreateTeacherInfoActivity profile = openOneClassTeacherProfile();
        type(profile, R.id.user_real_name_edt, "陈老师");
        View row = ((ViewGroup) profile.findViewById(R.id.add_teacher_role_llay)).getChildAt(0);
        pickOnWheel(row.findViewById(R.id.teacher_name_class_tv), SelectClassDialog.class, R.id.select_class_wv, 0);
        pickOnWheel(row.findViewById(R.id.teacher_role_name_tv), SelectRoleOptionDialog.class, R.id.select_rolelist_wv, 0);
        // With only one row, delete clears the row's picks instead of removing it, as the empty
        // class text checks.
        row.findViewById(R.id.teacher_role_del_tv).performClick();
        assertEquals("", ((TextView) row.findViewById(R.id.teacher_name_class_tv)).getText().toString());
        pickOnWheel(row.findViewById(R.id.teacher_role_name_tv), SelectRoleOptionDialog.class, R.id.select_rolelist_wv, 0);
        profile.findViewById(R.id.save_tv).performClick();
        assertEquals("请选择所属班级", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/register/registerteacher"));
    }

    // ================================================================== join-request result

    @Test
    public void loginWithPendingOrRefusedRequestShowsItsResult() throws Exception {
        // The login's next screen depends on the account's membership status, so one
        // garden_teacher row is seeded and then changed between the two sign-ins.
        server = AppTestSupport.startServer();
        Map<String, Object> garden = seedGarden("阳光幼儿园", GARDEN_CODE);
        Map<String, Object> account = seedAccount();
        // Position 108 and status 2 describe a pending membership that is not an admin one.
        Map<String, Object> membership = server.store().insert("garden_teacher", "id", row("garden_id",
                garden.get("garden_id"), "teacher_id", account.get("teacher_id"), "position", 108, "is_admin", 0,
                "status", 2));

        // signIn returns the Intent that the login started, which is then used to build the result
        // screen.
        Intent pending = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(JoinGardenResultActivity.class.getName(), pending.getComponent().getClassName());
        JoinGardenResultActivity waiting = Robolectric.buildActivity(JoinGardenResultActivity.class, pending).setup().get();
        AppTestSupport.show("join_result_pending", waiting);
        assertEquals("阳光幼儿园", text(waiting, R.id.garden_name_tv));
        assertEquals(waiting.getString(R.string.common_str_join_pending), text(waiting, R.id.join_result_tv));
        assertEquals(waiting.getString(R.string.common_str_youer_join_garden_request_pending), text(waiting, R.id.request_pass_status_tv));
        assertEquals(waiting.getString(R.string.common_str_back_login_pager), text(waiting, R.id.back_login_tv));
        // On a pending request the button leads back to login.
        waiting.findViewById(R.id.back_login_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());

        // Sets the seeded membership's status to 3, and the second sign-in reports a refused
        // request.
        membership.put("status", 3L);
        Intent refused = AppTestSupport.signIn(PHONE, PWD);
        // The default passed is true, so this assert fails if the extra is missing rather than
        // explicitly false.
        assertFalse(refused.getBooleanExtra("request_status", true));
        JoinGardenResultActivity no = Robolectric.buildActivity(JoinGardenResultActivity.class, refused).setup().get();
        AppTestSupport.show("join_result_refused", no);
        assertEquals(no.getString(R.string.common_str_request_failure), text(no, R.id.join_result_tv));
        assertEquals(no.getString(R.string.common_str_join_reject), text(no, R.id.joined_status_tv));
        assertEquals(no.getString(R.string.common_str_back_reregister), text(no, R.id.back_login_tv));
        no.findViewById(R.id.back_login_tv).performClick();
        // On a refused request the button leads to registration instead, and the result screen
        // finishes itself.
        assertEquals(RegisterActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }

    // ================================================================== create a class

    @Test
    public void firstClassOfNewGardenThenMainScreen() throws Exception {
        // An admin membership in a garden that has no classes makes login open AddClassActivity in
        // first-class mode.
        server = AppTestSupport.startServer();
        Map<String, Object> account = seedAccount();
        Map<String, Object> garden = seedGarden("阳光幼儿园", GARDEN_CODE);
        server.store().insert("garden_teacher", "id", row("garden_id", garden.get("garden_id"),
                "teacher_id", account.get("teacher_id"), "position", 101, "is_admin", 1, "status", 1));
        seedAttributes();

        // a principal whose garden has no class: the login opens AddClassActivity in first-class mode
        Intent intent = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(AddClassActivity.class.getName(), intent.getComponent().getClassName());
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().get();
        // In first-class mode the back arrow is hidden, so the principal cannot leave without
        // creating a class; the next test shows it visible otherwise.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.iv_head_left).getVisibility());

        TextView attr = add.findViewById(R.id.class_type_tv);
        type(add, R.id.class_name_edt, "小一班");
        // Wheel index 1 selects the second seeded attribute, and the saved class carries 21, the
        // value of that attribute's first child.
        pickOnWheel(attr, SelectClassOptionDialog.class, R.id.select_class_wv, 1);
        assertEquals("中班", attr.getText().toString());
        AppTestSupport.show("add_class", add);
        add.findViewById(R.id.save_tv).performClick();

        // Polls for the class row because saving is asynchronous.
        waitFor(() -> server.store().first("class", "name", "小一班") != null);
        Map<String, Object> cls = server.store().first("class", "name", "小一班");
        assertTrue(StubStore.same(garden.get("garden_id"), cls.get("garden_id")));
        assertTrue(StubStore.same(21, cls.get("class_attribute_id")));
        Intent main = nextStarted(add);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After saving, the app keeps the new class and its garden as the current ones in
        // AppContext before opening the main screen.
        assertEquals("小一班", AppContext.getInstance().getCurrentClassInfo().getName());
        assertEquals("阳光幼儿园", AppContext.getInstance().getCurrentGardenItem().getName());
    }

    @Test
    public void addClassChecksNameAttributeAndGarden() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        seedAttributes();
        AppTestSupport.signIn(PHONE, PWD);
        // An explicit garden id with hasNoclass false opens the normal add mode, in which the back
        // arrow is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassActivity.class)
                .putExtra("hasNoclass", false).putExtra("garden_id", "1");
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_head_left).getVisibility());

        add.findViewById(R.id.save_tv).performClick();
        // The empty name is reported first, then the missing attribute, and neither tap sends a
        // save request.
        assertEquals(add.getString(R.string.common_str_class_name_no_empty), ShadowToast.getTextOfLatestToast());
        type(add, R.id.class_name_edt, "小二班");
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.common_str_class_option_no_empty), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/class/save"));

        // without a garden the screen closes at once
        AddClassActivity none = Robolectric.buildActivity(AddClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddClassActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.common_str_error_retry), ShadowToast.getTextOfLatestToast());
    }

    // ================================================================== garden created pages

    @Test
    public void gardenCreatedPagesLeadBackOrToLogin() throws Exception {
        // A plain host Activity captures the Intents started by each page's static open helper;
        // each page is then built from that Intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyGardenCreateOKActivity.open(host);
        CompanyGardenCreateOKActivity company = Robolectric.buildActivity(CompanyGardenCreateOKActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.show("company_garden_created", company);
        // Searches every visible text in the window, since the page's success message has no id to
        // look it up by.
        assertTrue(AppTestSupport.visibleTexts(company.getWindow().getDecorView()).contains(company.getString(R.string.register_create_ok)));
        company.findViewById(R.id.back_home_tv).performClick();
        assertTrue(company.isFinishing());

        SingleGardenCreateOKActivity.open(host);
        SingleGardenCreateOKActivity single = Robolectric.buildActivity(SingleGardenCreateOKActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.show("single_garden_created", single);
        single.findViewById(R.id.back_home_tv).performClick();
        assertTrue(single.isFinishing());

        // The boolean chooses the company variant, which hides the back button and sends the
        // add-class button to login.
        CreateGardenSuccessActivity.open(host, true);
        CreateGardenSuccessActivity forCompany = Robolectric.buildActivity(CreateGardenSuccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(forCompany.getString(R.string.common_str_has_noticed_gardener_addclass), text(forCompany, R.id.pass_status_tv));
        assertEquals(View.GONE, forCompany.findViewById(R.id.back_tv).getVisibility());
        forCompany.findViewById(R.id.add_class_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forCompany).getNextStartedActivity().getComponent().getClassName());

        // With false, the page shows the can-add-class text and its back button leads to login.
        CreateGardenSuccessActivity.open(host, false);
        CreateGardenSuccessActivity forGarden = Robolectric.buildActivity(CreateGardenSuccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.show("garden_created_success", forGarden);
        assertEquals(forGarden.getString(R.string.common_str_can_addclass), text(forGarden, R.id.pass_status_tv));
        forGarden.findViewById(R.id.back_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forGarden).getNextStartedActivity().getComponent().getClassName());
    }

    // ================================================================== helpers

    /** The login screen's "register" link, as the program reaches the sign-up form. */
    private RegisterActivity openRegisterFromLogin() throws Exception {
        // Starts from login so that the registration screen receives exactly the Intent the app
        // builds for it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** The garden step with the Intent RegisterActivity builds after a sign-up. */
    private RegisterCreateGardenActivity openGardenStep() throws Exception {
        // Asks AppContext for a new client token and waits until it is non-empty, so the garden
        // step starts with a token already in place.
        AppContext.getInstance().refreshClienttToken(null);
        waitFor(() -> !AppContext.getInstance().getClientToken().isEmpty());
        // Same extras as the Intent checked in the registration test: the phone and password under
        // "phone" and "pwd".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCreateGardenActivity.class)
                .putExtra("phone", PHONE).putExtra("pwd", PWD);
        return Robolectric.buildActivity(RegisterCreateGardenActivity.class, intent).setup().get();
    }

    /** Starts the server with an account and a garden of one class (大一班), then opens the profile step. */
    private RegisterCreateTeacherInfoActivity openOneClassTeacherProfile() throws Exception {
        // Assigns the test's server field, so the @After method stops this server as well.
        server = AppTestSupport.startServer();
        seedAccount();
        seedClass(seedGarden("阳光幼儿园", GARDEN_CODE), "大一班");
        seedPositions();
        return openTeacherProfile();
    }

    /** The teacher profile, reached from the garden step by the garden's code. */
    private RegisterCreateTeacherInfoActivity openTeacherProfile() throws Exception {
        // Goes through the garden step with the real code so that the profile receives the garden
        // bean the way the app builds it.
        RegisterCreateGardenActivity step = openGardenStep();
        type(step, R.id.garden_no_edt, GARDEN_CODE);
        step.findViewById(R.id.register_next_tv).performClick();
        Intent intent = nextStarted(step);
        return Robolectric.buildActivity(RegisterCreateTeacherInfoActivity.class, intent).setup().get();
    }

    /**
     * Seeds an account with only a phone and password; the server assigns teacher_id, and the
     * returned row carries it.
     */
    private Map<String, Object> seedAccount() {
        return server.store().insert("teacher", "teacher_id", row("cellphone", PHONE, "password", PWD));
    }

    /**
     * Besides the garden itself, creates an owner account and makes it an admin member with status
     * 1, so the garden has a principal before anyone joins.
     */
    private Map<String, Object> seedGarden(String name, String code) {
        Map<String, Object> owner = server.store().insert("teacher", "teacher_id",
                row("cellphone", "13700000001", "password", "owner1", "name", "园长"));
        Map<String, Object> garden = server.store().insert("garden", "garden_id", row("name", name,
                "invite_code", code, "type", 1, "status", 1, "teacher_id", owner.get("teacher_id")));
        server.store().insert("garden_teacher", "id", row("garden_id", garden.get("garden_id"),
                "teacher_id", owner.get("teacher_id"), "position", 101, "is_admin", 1, "status", 1));
        return garden;
    }

    private Map<String, Object> seedClass(Map<String, Object> garden, String name) {
        return server.store().insert("class", "class_id", row("name", name, "garden_id", garden.get("garden_id")));
    }

    /**
     * Two positions in a fixed order; the role wheel's positions 0 and 1 map to ids 108 and 109.
     */
    private void seedPositions() {
        server.seed("position", row("position_id", 108, "name", "主班老师"));
        server.seed("position", row("position_id", 109, "name", "配班老师"));
    }

    /**
     * Each attribute has child entries whose values are what a saved class stores; the second
     * attribute has two children, and the first of them is 21.
     */
    private void seedAttributes() {
        server.seed("attribute", row("value", 1, "label", "小班", "name", "小班",
                "child", Arrays.asList(row("value", 11, "label", "小班", "name", "小班"))));
        server.seed("attribute", row("value", 2, "label", "中班", "name", "中班",
                "child", Arrays.asList(row("value", 21, "label", "中班", "name", "中班"),
                        row("value", 22, "label", "中班（双语）", "name", "中班（双语）"))));
    }

    /**
     * Regions form a tree through parent_key, where 0 marks provinces: one province goes down to a
     * county, one stops at a city, and one has no children.
     */
    private void seedThemesAndAddresses() {
        server.seed("theme", row("code", "MS", "name", "蒙氏"));
        server.seed("theme", row("code", "WD", "name", "五大领域"));
        server.seed("address", row("parent_key", 0, "address_key", 44, "address_name", "广东省"));
        server.seed("address", row("parent_key", 0, "address_key", 11, "address_name", "北京市"));
        server.seed("address", row("parent_key", 44, "address_key", 4403, "address_name", "深圳市"));
        server.seed("address", row("parent_key", 4403, "address_key", 440305, "address_name", "南山区"));
        server.seed("address", row("parent_key", 0, "address_key", 33, "address_name", "浙江省"));
        server.seed("address", row("parent_key", 33, "address_key", 3302, "address_name", "宁波市"));
    }

    /** Opens the region picker under the view and picks the named places (广东省, 深圳市, 南山区 when none). */
    private void pickAddress(Activity activity, int viewId, String... names) throws Exception {
        // The tap opens an AddressBottomDialog; each level's list is reached through the first
        // ListView in the dialog.
        activity.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddressBottomDialog);
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Each click loads the next level, so the loop waits for every name to appear in the
        // adapter before clicking its position.
        for (String name : names.length > 0 ? names : new String[]{"广东省", "深圳市", "南山区"}) {
            waitFor(() -> ((ArrayAdapter) list.getAdapter()).getPosition(name) >= 0);
            AppTestSupport.show("address_picker", dialog);
            list.performItemClick(null, ((ArrayAdapter) list.getAdapter()).getPosition(name), 0);
        }
        // The dialog closes by itself after the last level, whether that is a county or a city
        // with no children.
        waitFor(() -> !dialog.isShowing());
    }

    /** Opens the garden type picker, ticks the row and confirms. */
    private void pickTheme(Activity activity, int position) throws Exception {
        // Waits for the theme list request, and then reopens the picker until its list has rows,
        // dismissing each empty one so that the next tap opens a new dialog.
        waitFor(() -> server.lastRequest("v1/register/getallthemelist") != null);
        waitFor(() -> {
            activity.findViewById(R.id.garden_type_tv).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ListView lv = d.findViewById(R.id.garden_type_lv);
            if (lv.getAdapter().getCount() > 0) {
                return true;
            }
            d.dismiss();
            return false;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GardenTypePopupWindow);
        ListView lv = dialog.findViewById(R.id.garden_type_lv);
        // Builds the row for the position straight from the adapter rather than from the laid-out
        // list, and clicks its check area.
        View row = lv.getAdapter().getView(position, null, lv);
        row.findViewById(R.id.check_item_llay).performClick();
        AppTestSupport.show("garden_type_picker", dialog);
        dialog.findViewById(R.id.ok_tv).performClick();
        // Confirming closes the picker, and the activity shows the picked theme's name.
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps the view until its wheel picker opens with items (the lists load from the server), turns
     * the wheel to the position and confirms.
     */
    private void pickOnWheel(View opener, Class<? extends Dialog> kind, int wheelId, int position) throws Exception {
        // An empty or too-short wheel is dismissed so the next tap reopens it; the loop ends only
        // when the right dialog type shows more items than the position.
        waitFor(() -> {
            opener.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (kind.isInstance(d) && d.isShowing()) {
                WheelView w = d.findViewById(wheelId);
                if (w.getAdapter() != null && w.getAdapter().getItemsCount() > position) {
                    return true;
                }
                d.dismiss();
            }
            return false;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheelId)).setCurrentItem(position);
        AppTestSupport.show("wheel_" + kind.getSimpleName(), dialog);
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A small picture in the app's files, as the photo picker hands it over. */
    private TResult pickedImage() throws Exception {
        // A 32x32 single-colour PNG in the cache directory; its compress path is set to the same
        // file, so the result looks already compressed.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2FCD87);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TImage image = TImage.of(file.getAbsolutePath(), TImage.FromType.OTHER);
        image.setCompressPath(file.getAbsolutePath());
        return TResult.of(image);
    }

    /** A 1600x1200 photo-like PNG (several MB) in the app's files, as a gallery app shares it. */
    private static File largeImage() throws Exception {
        // Saved under files rather than cache so that it sits apart from TakePhoto's cache
        // directory, which the upload test lists.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big_logo.png");
        int w = 1600, h = 1200;
        int[] pixels = new int[w * h];
        // The fixed seed makes the noise, and so the file's size, the same on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Red grows with the column and green with the row, both reaching 255 × (size − 1) /
            // size at the edge, while blue is random in 0 to 63; the noise keeps the PNG large.
            pixels[i] = 0xFF000000 | ((i % w) * 255 / w) << 16 | ((i / w) * 255 / h) << 8 | random.nextInt(64);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the next Intent the activity started, waiting until one exists.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // Robolectric removes the Intent from the queue when it is read, so it is stored in a
        // one-slot array that the lambda can write to.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * setText fires the field's text watchers, which is how the enabled states of the screens'
     * buttons follow typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first view of the type in child order, the root included,
     * or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> kind) {
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
