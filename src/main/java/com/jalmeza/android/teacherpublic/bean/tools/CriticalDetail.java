/*
 * Turns a critical period detail response into a CriticalDetail. parseObjectCriticalDetail reads
 * ret_code and ret_msg, then the result object's text fields, and then groups children into lists
 * keyed by in_period, exceed_period and below_period, which getChildItems fills. Each ChildItem
 * records in its period field the key it came from. The parser returns null only when the response
 * text is not valid JSON.
 */
package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one critical period; name, category_id and age_bracket_id are set only through their
 * setters, because the parser here does not fill them.
 */
public class CriticalDetail extends Entity {

    private String miss_expression;
    private String entered_expression;
    private String critical_period_id;
    private String proposal;
    private String name;
    private String category_id;
    private String age_bracket_id;

    public String getCritical_period_id() {
        return critical_period_id;
    }

    public void setCritical_period_id(String critical_period_id) {
        this.critical_period_id = critical_period_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getAge_bracket_id() {
        return age_bracket_id;
    }

    public void setAge_bracket_id(String age_bracket_id) {
        this.age_bracket_id = age_bracket_id;
    }

    public String getMiss_expression() {
        return miss_expression;
    }

    public void setMiss_expression(String miss_expression) {
        this.miss_expression = miss_expression;
    }

    public String getEntered_expression() {
        return entered_expression;
    }

    public void setEntered_expression(String entered_expression) {
        this.entered_expression = entered_expression;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public Map<String, List<ChildItem>> getChild_list() {
        return child_list;
    }

    public void setChild_list(Map<String, List<ChildItem>> child_list) {
        this.child_list = child_list;
    }

    /**
     * Children grouped by period key. This stays null when the response has no child_list object,
     * and it holds only keys whose arrays were non-empty, so get can return null.
     */
    private Map<String,List<ChildItem>> child_list;

    /**
     * Builds a detail from raw JSON text; on JSONException it prints the trace and returns null,
     * so callers must handle a null result.
     */
    public static final CriticalDetail parseObjectCriticalDetail(String response)
    {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            CriticalDetail detail = new CriticalDetail();
            // optInt and optString fall back to 0 and an empty string when a key is missing, so an
            // absent ret_code reads as 0.
            detail.setRet_code(object.optInt("ret_code"));
            detail.setRet_msg(object.optString("ret_msg"));
            // Without a result object, the detail keeps only ret_code and ret_msg, and every other
            // field stays null.
            JSONObject  jResult =  object.optJSONObject("result");
            if (null != jResult){
                detail.setMiss_expression(jResult.optString("miss_expression"));
                detail.setEntered_expression(jResult.optString("entered_expression"));
                detail.setCritical_period_id(jResult.optString("critical_period_id"));
                detail.setProposal(jResult.optString("proposal"));
                JSONObject jChildren = jResult.optJSONObject("child_list");
                if (null != jChildren){
                    Map<String, List<ChildItem>> maps = new HashMap<>();
                    // The three calls share one map and each adds only its own key. For example, a
                    // response with two in_period children and an empty below_period yields a map
                    // holding only in_period, with two items.
                    getChildItems(jChildren,maps,"in_period");
                    getChildItems(jChildren,maps,"exceed_period");
                    getChildItems(jChildren,maps,"below_period");
                    detail.setChild_list(maps);
                }
            }
            return detail;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the array stored under type and, when it has at least one element, maps each entry to
     * a ChildItem and stores the list under that same type key.
     */
    private static void getChildItems(JSONObject jChildren, Map<String, List<ChildItem>> maps,String type) {
        JSONArray array;
        array = jChildren.optJSONArray(type);
        // A missing or empty array adds nothing, so the key is absent rather than mapped to an
        // empty list.
        if (null != array && array.length()>0){
            List<ChildItem> items = new ArrayList<>();
            for (int i=0;i<array.length();i++){
                JSONObject js = (JSONObject)array.opt(i);
                ChildItem item = new ChildItem();
                item.setChild_id(js.optString("child_id"));
                item.setName(js.optString("name"));
                item.setNickname(js.optString("nickname"));
                item.setAge(js.optString("age"));
                item.setGender(js.optString("gender"));
                item.setHead(js.optString("head"));
                // Period is the key name, not a value from the JSON, so a child read from
                // exceed_period carries exceed_period.
                item.setPeriod(type);
                item.setAge_text(js.optString("age_text"));
                items.add(item);
            }
            maps.put(type,items);
        }
    }

    /**
     * One child in a period list. It can also be built directly through its constructors, which
     * leave period, age_text and addChild null.
     */
    public static class ChildItem extends  Base{

        private String child_id;
        private String nickname;
        private String gender;
        private String age;
        private String name;
        private String head;
        private String period;
        private String age_text;

        public String getAge_text() {
            return age_text;
        }

        public void setAge_text(String age_text) {
            this.age_text = age_text;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public ChildItem(String child_id, String name, String nickname, String head) {
            this.child_id = child_id;
            this.name = name;
            this.nickname = nickname;
            this.head = head;
        }
        public ChildItem(String child_id, String name, String nickname, String age, String gender, String head) {
            this.child_id = child_id;
            this.name = name;
            this.nickname = nickname;
            this.age = age;
            this.gender = gender;
            this.head = head;
        }

        private String addChild;

        /**
         * Constant text for the addChild field; this class only stores addChild and never checks
         * it against this value.
         */
        public final static String ADDCHILD="_ADD_CHILD";

        public ChildItem() {
        }

        public String getAddChild() {
            return addChild;
        }

        public void setAddChild(String addChild) {
            this.addChild = addChild;
        }

        public String getChild_id() {
            return child_id;
        }

        public void setChild_id(String child_id) {
            this.child_id = child_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
