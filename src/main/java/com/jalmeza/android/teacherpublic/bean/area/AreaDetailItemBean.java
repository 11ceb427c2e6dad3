/*
 * Holds an area's detail as a three-level tree: the item carries a title, a description and a list
 * of detail entries. Each DetailListBean carries image strings, a description and a list of
 * points. Each DPoint carries float x and y plus the name and int id of a realia item. Every type
 * exposes only getters, so callers can read these objects but not change them.
 */
package com.jalmeza.android.teacherpublic.bean.area;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class AreaDetailItemBean extends Base {

    private String title;
    private String description;
    private List<DetailListBean> detail_list;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<DetailListBean> getDetail_list() {
        return detail_list;
    }

    public static class DPoint extends Base {
        private float x;
        private float y;
        private String realia_name;
        private int realia_id;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public String getRealia_name() {
            return realia_name;
        }

        public int getRealia_id() {
            return realia_id;
        }
    }

    public static class DetailListBean extends Base {
        private List<DPoint> point;
        private List<String> img;
        private String description;

        public List<DPoint> getPoint() {
            return point;
        }

        public List<String> getImg() {
            return img;
        }

        public String getDescription() {
            return description;
        }
    }
}
