/*
 * Lists video courses under tdata; each entry has an id, title, video address, cover, the validity
 * fields valid_type and valid_value, and its attached cards as VideoChooseCardBean items.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.example.administrator.yiqilianyogaapplication.entity.VideoChooseCardBean;

import java.util.List;

public class VideoCourseBean {

    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String title;
        private String video_url;
        private String cover;
        private String valid_type;
        private String valid_value;
        /**
         * Null when the response omits cards, so callers check for null before iterating.
         */
        private List<VideoChooseCardBean> cards;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCover() {
            return cover;
        }

        public String getValid_type() {
            return valid_type;
        }

        public String getValid_value() {
            return valid_value;
        }

        public List<VideoChooseCardBean> getCards() {
            return cards;
        }
    }
}
