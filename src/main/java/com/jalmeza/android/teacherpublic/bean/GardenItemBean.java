/*
 * Models one garden as both a list item and a detail record: ids, name, address, expiry, invite
 * code, the current user's admin flag and position, visible classes and principals, then detail
 * fields such as region, theme list and counts. Identity rests on garden_id alone: equals and
 * hashCode use only it, so beans with the same id collapse in hash sets and match in list lookups.
 * setGardenItem copies the summary fields from another bean in place, so one instance can be
 * refreshed without being replaced. Reference fields start null and ints start at 0.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

/*
    COMPANY_ITEM  园条目
 */

public class GardenItemBean extends Base {

    public static final int GARDEN_TEACHER = 108;
    public static final int GARDEN_ADMIN = 101;
    public static final int GARDEN_SUBADMIN = 102;

    //园id
    private int garden_id;
    //当前登陆用户id
    private int current_teacher_id;
    //负责人id
    private int teacher_id;
    //名称
    private String name;
    //地址
    private String address;
    //园所图标网址
    private String img;
    //园所认证的过期时间戳
    private int expire_time;
    //园所认证到期天数
    private int expire_days ;
    //邀请码
    private String invite_code;
    //当前登陆用户是否是园所管理员 1 是管理员，0 否
    private int is_admin;
    //当前登陆用户的园所职位
    private int position;
    //有权限查看的班级列表
    private List<ClassItemBean> class_list;
    //园所负责人列表
    private List<UserInfo> principal_list;
    //园所是否配置班级，1是，0否，-1 用户不是园所老师，无权限查看
    private int have_class;
    /**
     * Copied by setGardenItem and printed by toString, like the summary fields above it.
     */
    private String serial_no;


    /**
     * Returns have_class as stored; the field comment gives -1, 0 and 1, and nothing here checks
     * the range.
     */
    public int getHave_class() {
        return have_class;
    }

    public void setHave_class(int have_class) {
        this.have_class = have_class;
    }

    public int getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    public int getCurrent_teacher_id() {
        return current_teacher_id;
    }

    public void setCurrent_teacher_id(int current_teacher_id) {
        this.current_teacher_id = current_teacher_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public int getExpire_days() {
        return expire_days;
    }

    public void setExpire_days(int expire_days) {
        this.expire_days = expire_days;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this bean.
     */
    public List<ClassItemBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassItemBean> class_list) {
        this.class_list = class_list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //只要园id相同则为同一个园
    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and also admits subclasses, so any GardenItemBean with the same
        // garden_id counts as equal; e.g. two beans with garden_id 5 but different names are
        // equal.
        if(o != null && o instanceof GardenItemBean){
            return this.garden_id == ((GardenItemBean) o).garden_id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns garden_id itself, matching equals: equal ids give equal hashes, e.g. garden_id 5
        // hashes to 5. Changing garden_id while the bean is in a HashSet or is a HashMap key
        // leaves it in the wrong bucket.
        return garden_id;
    }

    @Override
    public String toString() {
        // Prints the summary fields up to serial_no; the lists are rendered through their
        // elements' toString.
        return "GardenItemBean{" +
                "garden_id=" + garden_id +
                ", current_teacher_id=" + current_teacher_id +
                ", teacher_id=" + teacher_id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", img='" + img + '\'' +
                ", expire_time=" + expire_time +
                ", expire_days=" + expire_days +
                ", invite_code='" + invite_code + '\'' +
                ", is_admin=" + is_admin +
                ", position=" + position +
                ", class_list=" + class_list +
                ", principal_list=" + principal_list +
                ", have_class=" + have_class +
                ", serial_no=" + serial_no +
                '}';
    }

    public static final String GARDEN_ITEM_BEAN = "GARDEN_ITEM_BEAN";

    public List<UserInfo> getPrincipal_list() {
        return principal_list;
    }

    public void setPrincipal_list(List<UserInfo> principal_list) {
        this.principal_list = principal_list;
    }

    /**
     * Overwrites this bean's summary fields with those of bean, one field at a time: ids, name,
     * address, img, expiry, invite code, admin flag, position, have_class, both lists and
     * serial_no. op_result, type, the detail fields and the counts keep their current values. A
     * null bean throws NullPointerException at the first getter.
     */
    public void setGardenItem(GardenItemBean bean){

        // GardenItemBean.this here refers to the same object as this.
        GardenItemBean.this.garden_id = bean.getGarden_id();
        GardenItemBean.this.current_teacher_id = bean.getCurrent_teacher_id();
        GardenItemBean.this.teacher_id = bean.getTeacher_id();
        GardenItemBean.this.name = bean.getName();
        GardenItemBean.this.address = bean.getAddress();
        GardenItemBean.this.img = bean.getImg();
        GardenItemBean.this.expire_time = bean.getExpire_time();
        GardenItemBean.this.expire_days = bean.getExpire_days();
        GardenItemBean.this.invite_code = bean.getInvite_code();
        GardenItemBean.this.is_admin = bean.getIs_admin();
        GardenItemBean.this.position = bean.getPosition();
        GardenItemBean.this.have_class = bean.getHave_class();
        // The lists are assigned by reference, so afterwards both beans share the same class_list
        // and principal_list objects, and a change through one shows in the other.
        GardenItemBean.this.class_list = bean.getClass_list();
        GardenItemBean.this.principal_list = bean.getPrincipal_list();
        GardenItemBean.this.serial_no = bean.getSerial_no();
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * op_result sits outside equals, toString and setGardenItem, so it never affects identity or
     * copying.
     */
    private int op_result;

    public int getOp_result() {
        return op_result;
    }

    public void setOp_result(int op_result) {
        this.op_result = op_result;
    }

    /**园所类型1幼儿园 2厨房 3供应商*/
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /*--------------------------------------园所详情----------------------------*/

    private String province;
    /**
     * Detail fields take no part in equals, toString or setGardenItem, so two beans that differ
     * only here are still equal.
     */
    private String city;
    private String country;
    private String legal_body;
    /**
     * start_date and add_time are ints like expire_time, so they hold values only up to
     * Integer.MAX_VALUE.
     */
    private int start_date;
    private int status;
    private int theory_id;
    private int add_time;
    private int company_id;
    private String des;
    private String theme_code;
    private String abbreviation;
    private String app_auth;
    private String img_url;
    /**
     * List of ThemeBean code and name pairs; theme_code above is a separate String, and no code
     * here links it to this list.
     */
    private List<ThemeBean> theme;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLegal_body() {
        return legal_body;
    }

    public void setLegal_body(String legal_body) {
        this.legal_body = legal_body;
    }

    public int getStart_date() {
        return start_date;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTheme_code() {
        return theme_code;
    }

    public void setTheme_code(String theme_code) {
        this.theme_code = theme_code;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getApp_auth() {
        return app_auth;
    }

    public void setApp_auth(String app_auth) {
        this.app_auth = app_auth;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public void setTheme(List<ThemeBean> theme) {
        this.theme = theme;
    }

    /**
     * Static nested pair of a code and a display name; the javadoc gives sample values, not
     * defaults.
     */
    public static class ThemeBean {
        /**
         * code : GNT018
         * name : 钻石
         */

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     *  无需发送，需要接收
     */
    private int teacher_num;
    /**
     * Like teacher_num, these counts are only read or written through their accessors; none of
     * them feeds equals or setGardenItem.
     */
    private int child_num;
    private int class_num;

    public int getTeacher_num() {
        return teacher_num;
    }

    public void setTeacher_num(int teacher_num) {
        this.teacher_num = teacher_num;
    }

    public int getChild_num() {
        return child_num;
    }

    public void setChild_num(int child_num) {
        this.child_num = child_num;
    }

    public int getClass_num() {
        return class_num;
    }

    public void setClass_num(int class_num) {
        this.class_num = class_num;
    }
}
