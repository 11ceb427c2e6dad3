/*
 * Describes one scene of an evaluation plan: a title, a scene_desc text, a list of guide entries
 * and a list of realia. Each GuideBean carries a title, an explain text and image strings. Each
 * RealiaBean carries a name and resource strings. All three types expose getters only.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class EvaPlanDetailEnvBean extends Base {
    private String title;
    private List<GuideBean> guide;
    private String scene_desc;
    private List<RealiaBean> realia;

    public String getTitle() {
        return title;
    }

    public List<GuideBean> getGuide() {
        return guide;
    }

    public String getScene_desc() {
        return scene_desc;
    }

    public List<RealiaBean> getRealia() {
        return realia;
    }

    public static class GuideBean extends Base {
        private String title;
        private String explain;
        private List<String> img;

        public String getTitle() {
            return title;
        }

        public String getExplain() {
            return explain;
        }

        public List<String> getImg() {
            return img;
        }
    }

    /**
     * Has the same name and resource fields as RealiaListBean, but it is a separate nested type,
     * so values of one cannot be passed where the other is expected.
     */
    public static class RealiaBean extends Base {
        private List<String> resource;
        private String name;

        public List<String> getResource() {
            return resource;
        }

        public String getName() {
            return name;
        }
    }
}
