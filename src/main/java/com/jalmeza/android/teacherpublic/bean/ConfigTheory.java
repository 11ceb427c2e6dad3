/*
 * Describes one theory by id, name, grade map and selection flag, and turns a grade map into
 * SelectGrade rows for choosing.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigTheory extends Base{

    /**
     * Starts as an empty map, so getGrade is non-null until setGrade stores something else.
     */
    private Map<String,String> grade = new HashMap<>();
    private String name; //理论名字
    private int theory_id;
    private boolean isChoosed; //true:已经选中的理论

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public Map<String, String> getGrade() {
        return grade;
    }

    public void setGrade(Map<String, String> grade) {
        this.grade = grade;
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

    /**
     * Makes one SelectGrade per key, with the key as grade, its value as gradeName and isChoose
     * false; e.g. a two-key map gives two unselected rows. Row order follows the map's iteration
     * order, an empty map gives an empty list, and a null map throws NullPointerException.
     */
    public static ArrayList<SelectGrade> transformToSelectGrade(Map<String, String> map){
        ArrayList<SelectGrade> result = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String key:keys){
            SelectGrade tGrade = new SelectGrade();
            tGrade.setGrade(key);
            tGrade.setGradeName(map.get(key));
            tGrade.setIsChoose(false);
            result.add(tGrade);
        }
        return result;
    }

}
