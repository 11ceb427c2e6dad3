/*
 * Module id constants, a Bundle key, and a static map of gated modules built once when the class
 * loads, plus a lookup that finds a module by id in a list.
 */
package com.jalmeza.android.teacherpublic.common;

import com.jalmeza.android.teacherpublic.bean.common.AppModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的模块编号 (与接口 v1/garden/getgardenappmodel 返回的模块 id 对应) 和页面间传递的常量
 */
public class AppConfig {

    /**
     * 园所管理
     */
    public static final int GARDEN_MGR = 1;
    /**
     * 教学
     */
    public static final int TEACH_MGR = 2;
    /**
     * 评估
     */
    public static final int EVELUATOR_MGR = 3;
    /**
     * 评估下的综合评估 (EVELUATOR_MGR 的子模块)
     */
    public static final int EVELUATOR_MGR_SUMMARY = 301;

    /**
     * 课程详情页替换计划的标识 (Bundle 的键)
     */
    public static final String CATEGORYDETAIL_PLANS_CHANGED = "_categorydetail_plans_changed";

    /**
     * 受园所开通情况控制的模块: 模块编号 → 模块。不在这里的 tab 不受控制。
     */
    public static final Map<Integer, AppModel> const_appmodel = new HashMap<>();

    static {
        // Only these three ids go into the map; EVELUATOR_MGR_SUMMARY (301) is left out, so it is
        // not gated.
        int[] ids = {GARDEN_MGR, TEACH_MGR, EVELUATOR_MGR};
        for (int id : ids) {
            // Each entry is a new AppModel with only its id set.
            AppModel appModel = new AppModel();
            appModel.setId(id);
            const_appmodel.put(id, appModel);
        }
    }

    /**
     * 在模块列表中按编号查找, 找不到时返回 null
     */
    public static AppModel findAppModelById(List<AppModel> list, int id) {
        if (list == null) {
            return null;
        }
        for (AppModel appModel : list) {
            // Null entries are skipped, and the first match is returned, so later entries with the
            // same id are never reached.
            if (appModel != null && appModel.getId() == id) {
                return appModel;
            }
        }
        return null;
    }
}
