package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * @Description: 刷新评价报告列表
 */
public class RefreshReportListBean extends Base {
}
