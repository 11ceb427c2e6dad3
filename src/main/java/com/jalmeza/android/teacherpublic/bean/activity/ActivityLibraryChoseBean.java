/*
 * Turns several option sources (encodes, activity categories, age brackets, abilities) into one
 * selectable node type: an id, a display name, a chosen flag and an optional list of child nodes.
 * Each static getChoseBean variant takes a source list and returns a fresh list with every node
 * unchosen, or an empty list for null input. The variants differ in whether they recurse and
 * whether they insert an all entry with id -1, labelled from the app's string resources through
 * AppContext. In the recursive variants, and at the first level of getChoseBean6, a node without
 * source children keeps a null child list.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Entity;
import com.jalmeza.android.teacherpublic.common.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ActivityLibraryChoseBean extends Entity {

    @Override
    public String toString() {
        return "ActivityLibraryChoseBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }

    /**
     * Builds the copy from id, name and isChoose only, so the copy's beans child list is null
     * whatever the original holds.
     */
    @Override
    public ActivityLibraryChoseBean clone(){
        ActivityLibraryChoseBean bean = new ActivityLibraryChoseBean(id,name,isChoose);
        return bean;
    }
    /**
     * Flat conversion: each EncodeBean's code becomes the id and its title the name, in source
     * order, with no all entry and no children.
     */
    public static List<ActivityLibraryChoseBean> getChoseBean(List<LibraryOptionBean.EncodeBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        int size = first.size();
        for (int i = 0; i < size; i++) {
            LibraryOptionBean.EncodeBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getCode(),
                    bean.getTitle(),
                    false
            );
            beans.add(choseBean);
        }
        return beans;
    }
    /**
     * Recursive conversion that puts an all entry with id -1 at the head of every level, because
     * each recursive call adds its own. Example: [A whose next is [B]] gives [All(-1), A], and A's
     * beans are [All(-1), B]; B has no next, so its beans stay null.
     */
    public static List<ActivityLibraryChoseBean> getChoseBean2(List<LibraryOptionBean.ActivityCategoryBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        //增加全部
        beans.add(new ActivityLibraryChoseBean(-1,AppContext.getInstance().getResources().getString(R.string.common_str_class_plans_all),false));
        int size = first.size();
        for (int i = 0; i < size; i++) {
            LibraryOptionBean.ActivityCategoryBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getActivity_category_id(),
                    bean.getTitle(),
                    false
            );
            // A child list is attached only for a non-empty next list, so a leaf keeps beans null
            // rather than an empty list.
            if(bean.getNext() != null && !bean.getNext().isEmpty()){
                choseBean.setBeans(getChoseBean2(bean.getNext()));
            }
            beans.add(choseBean);
        }
        return beans;
    }

    /**
     * Builds a fixed three-level structure by nested loops instead of recursion, so categories
     * below the third level are dropped. The result starts with an all node whose only child is
     * another all node, both with id -1.
     */
    public static List<ActivityLibraryChoseBean> getChoseBean6(List<LibraryOptionBean.ActivityCategoryBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        List<ActivityLibraryChoseBean> choseBeans = new ArrayList<>(first.size());
        // allBean and allChild are separate objects with the same id and label, so changing the
        // chosen flag on one leaves the other as it was.
        ActivityLibraryChoseBean allBean = new ActivityLibraryChoseBean(-1,AppContext.getInstance().getResources().getString(R.string.common_str_class_plans_all),false);
        ActivityLibraryChoseBean allChild = new ActivityLibraryChoseBean(-1,AppContext.getInstance().getResources().getString(R.string.common_str_class_plans_all),false);
        //增加全部
        choseBeans.add(allChild);

        allBean.setBeans(choseBeans);
        beans.add(allBean);
        //增加所有数据
        int size = first.size();
        for (int i = 0; i < size; i++) {
            //第一层
            LibraryOptionBean.ActivityCategoryBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getActivity_category_id(),
                    bean.getTitle(),
                    false
            );

            // A first-level category without children gets no child list (beans stays null). One
            // with children gets [All(-1), child1, child2, ...].
            List<LibraryOptionBean.ActivityCategoryBean> first1 = bean.getNext();
            if(first1 != null && !first1.isEmpty()){
                //增加全部
                List<ActivityLibraryChoseBean> second = new ArrayList<>();
                ActivityLibraryChoseBean allChild1 = new ActivityLibraryChoseBean(-1,AppContext.getInstance().getResources().getString(R.string.common_str_class_plans_all),false);
                second.add(allChild1);
                //第二层
                int size1 = first1.size();
                for (int j = 0; j < size1; j++) {
                    LibraryOptionBean.ActivityCategoryBean bean1  = first1.get(j);
                    ActivityLibraryChoseBean choseBean1 = new ActivityLibraryChoseBean(
                            bean1.getActivity_category_id(),
                            bean1.getTitle(),
                            false
                    );
                    //第三层
                    List<LibraryOptionBean.ActivityCategoryBean> first2 = bean1.getNext();
                    // A second-level category with children of its own gets [All(-1), grandchild1,
                    // grandchild2, ...].
                    if(first2 != null && !first2.isEmpty()){
                        List<ActivityLibraryChoseBean> third = new ArrayList<>();
                        //增加全部
                        ActivityLibraryChoseBean allChild2 = new ActivityLibraryChoseBean(-1, AppContext.getInstance().getResources().getString(R.string.common_str_class_plans_all),false);
                        third.add(allChild2);


                        int size2 = first2.size();
                        for (int k = 0; k < size2; k++) {
                            LibraryOptionBean.ActivityCategoryBean bean2  = first2.get(k);
                            ActivityLibraryChoseBean choseBean2 = new ActivityLibraryChoseBean(
                                    bean2.getActivity_category_id(),
                                    bean2.getTitle(),
                                    false
                            );
                            third.add(choseBean2);
                        }
                        choseBean1.setBeans(third);
                    }else{
                        // Without children, the second-level node gets a one-entry child list that
                        // repeats its own id and title, so every second-level node built here has
                        // a non-null child list. Example: a node (12, X) with no next gets beans
                        // [(12, X)].
                        List<ActivityLibraryChoseBean> third = new ArrayList<>();
                        ActivityLibraryChoseBean allChild2 = new ActivityLibraryChoseBean(bean1.getActivity_category_id(), bean1.getTitle(),false);
                        third.add(allChild2);
                        choseBean1.setBeans(third);
                    }
                    second.add(choseBean1);
                }
                choseBean.setBeans(second);
            }
            beans.add(choseBean);
        }
        return beans;
    }

    /**
     * Flat conversion of age brackets: age_bracket_id becomes the id, with no all entry and no
     * children.
     */
    public static List<ActivityLibraryChoseBean> getChoseBean3(List<LibraryOptionBean.AgeBracketBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        int size = first.size();
        for (int i = 0; i < size; i++) {
            LibraryOptionBean.AgeBracketBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getAge_bracket_id(),
                    bean.getTitle(),
                    false
            );
            beans.add(choseBean);
        }
        return beans;
    }

    /**
     * Same recursion as getChoseBean2 but without all entries, so every id in the result is a
     * source category id. Example: [A whose next is [B]] gives [A], and A's beans are [B].
     */
    public static List<ActivityLibraryChoseBean> getChoseBean4(List<LibraryOptionBean.ActivityCategoryBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        int size = first.size();
        for (int i = 0; i < size; i++) {
            LibraryOptionBean.ActivityCategoryBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getActivity_category_id(),
                    bean.getTitle(),
                    false
            );
            if(bean.getNext() != null && !bean.getNext().isEmpty()){
                choseBean.setBeans(getChoseBean4(bean.getNext()));
            }
            beans.add(choseBean);
        }
        return beans;
    }
    /**
     * Recursive conversion of an AbilityBean tree through getChildren, with ability_id as the id.
     * No all entry is added, and leaves keep beans null.
     */
    public static List<ActivityLibraryChoseBean> getChoseBean5(List<AbilityBean> first){
        if(first == null){
            return new ArrayList<>();
        }
        List<ActivityLibraryChoseBean> beans = new ArrayList<>(first.size());
        int size = first.size();
        for (int i = 0; i < size; i++) {
            AbilityBean bean  = first.get(i);
            ActivityLibraryChoseBean choseBean = new ActivityLibraryChoseBean(
                    bean.getAbility_id(),
                    bean.getTitle(),
                    false
            );
            if(bean.getChildren() != null && !bean.getChildren().isEmpty()){
                choseBean.setBeans(getChoseBean5(bean.getChildren()));
            }
            beans.add(choseBean);
        }
        return beans;
    }

    /**
     * Child nodes. This is null for leaves built by the converters and for any node made by a
     * constructor until setBeans is called.
     */
    private List<ActivityLibraryChoseBean> beans;
    public List<ActivityLibraryChoseBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ActivityLibraryChoseBean> beans) {
        this.beans = beans;
    }

    private String name;
    private boolean isChoose;
    private int id;

    public ActivityLibraryChoseBean(int id,String name,boolean isChoose){
        this.id = id;
        this.name = name;
        this.isChoose = isChoose;
    }

    /**
     * Leaves id 0, name null and isChoose false, so such a node's id differs from the -1 used by
     * all entries.
     */
    public ActivityLibraryChoseBean(){

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
