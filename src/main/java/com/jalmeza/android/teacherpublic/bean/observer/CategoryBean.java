/*
 * Builds a tree of categories from a JSON array with org.json. parseCategoryBean walks the array
 * and hands each object to getCategory, which fills the scalar fields and then either collects the
 * node's lesson plans as CategoryItem entries or recurses into parseCategoryBean for its children.
 * The isChecked flag is not read from JSON and changes only through setChecked.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBean extends Base {

    /**
     * category_id : 3
     * name : 动作能力
     * parent : 1
     */
    private int category_id;
    private int theory_id;
    private String name;
    private int lesson_plan_total;
    private int parent;
    private List<CategoryBean> children;
    private List<CategoryItem> lesson_plan;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLesson_plan_total() {
        return lesson_plan_total;
    }

    public void setLesson_plan_total(int lesson_plan_total) {
        this.lesson_plan_total = lesson_plan_total;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public List<CategoryBean> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryBean> children) {
        this.children = children;
    }

    public List<CategoryItem> getLesson_plan() {
        return lesson_plan;
    }

    public void setLesson_plan(List<CategoryItem> lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    public static List<CategoryBean> parseCategoryBean(JSONArray jsonArray) {
        List<CategoryBean> list = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoryBean cateBean = CategoryBean.getCategory(jsonArray.getJSONObject(i));
                list.add(cateBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    private static CategoryBean getCategory(JSONObject jsonObject) throws JSONException {
        CategoryBean bean = new CategoryBean();

        // optInt and optString yield 0 and an empty string for a missing key, so absent scalar
        // fields never throw here.
        bean.setCategory_id(jsonObject.optInt("category_id"));
        if (jsonObject.has("theory_id")) {
            bean.setTheory_id(jsonObject.optInt("theory_id"));
        }
        bean.setName(jsonObject.optString("name"));
        bean.setParent(jsonObject.optInt("parent"));
        // lesson_plan_total marks a leaf: the node takes its lesson plans and never its children,
        // even if both keys exist. getJSONArray throws when lesson_plan is missing or not an
        // array, which ends parsing at the enclosing level.
        if (jsonObject.has("lesson_plan_total")) {
            bean.setLesson_plan_total(jsonObject.optInt("lesson_plan_total"));
            JSONArray subArray = jsonObject.getJSONArray("lesson_plan");
            if (subArray != null) {
                List<CategoryItem> categoryItems = new ArrayList<>(subArray.length());
                for (int i = 0; i < subArray.length(); i++) {
                    CategoryItem item = CategoryItem.parseCategoryItem2(subArray.getJSONObject(i));
                    categoryItems.add(item);
                }

                bean.setLesson_plan(categoryItems);
            }
        } else if (jsonObject.has("children")) {
            JSONArray subArray = jsonObject.getJSONArray("children");
            if (subArray != null) {

                // Recursion handles any depth; e.g.
                // {"category_id":1,"children":[{"category_id":3,"lesson_plan_total":2,"lesson_plan":[a,b]}]}
                // yields node 1 with one child, node 3, holding two items. An error inside the
                // children is caught by this inner call, so the parent still gets a partial child
                // list.
                List<CategoryBean> categoryBeans = parseCategoryBean(subArray);
                if (categoryBeans != null) {
                    bean.setChildren(categoryBeans);
                }
            }
        }
        return bean;
    }

}
