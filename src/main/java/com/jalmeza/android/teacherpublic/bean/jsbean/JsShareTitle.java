/*
 * Read-only wrapper around one nested ShareReport, which carries a title and a URL; neither class
 * has setters, so each getter returns null until something outside fills it.
 */
package com.jalmeza.android.teacherpublic.bean.jsbean;

import com.jalmeza.android.teacherpublic.bean.Base;

public class JsShareTitle extends Base {
    private JsShareTitle.ShareReport sharereport;

    public JsShareTitle.ShareReport getSharereport() {
        return sharereport;
    }

    public static class ShareReport extends Base {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
