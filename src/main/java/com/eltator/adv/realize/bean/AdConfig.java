/*
 * Holds the answer that lists the ad networks, the ad sites and the floor sites.
 * BaseAdv.addFloorSite pairs a floor Site with the Ad whose ad_appid is equal, and uses the Site's
 * Attr to find or fetch the floor video.
 */
package com.eltator.adv.realize.bean;

import com.eltator.gamesdk.net.model.BaseDataV2;

import java.util.List;

/**
 * Answer of get_ad_config and get_ad_site_config: the ad networks, the ad sites and the floor
 * (fallback video) sites.
 */
public class AdConfig extends BaseDataV2 {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Any of the three lists may be absent from an answer, and then its getter returns null.
     */
    public static class Data {
        private List<Ad> ad_list;
        private List<Site> site_list;
        private List<Site> floor_site_list;

        public List<Ad> getAd_list() {
            return ad_list;
        }

        public List<Site> getSite_list() {
            return site_list;
        }

        public List<Site> getFloor_site_list() {
            return floor_site_list;
        }

        /**
         * One ad network. It is matched to sites by ad_appid.
         */
        public static class Ad {
            private String ad_appid;
            private String ad_type;
            private String ad_params;

            public String getAd_appid() {
                return ad_appid;
            }

            public String getAd_type() {
                return ad_type;
            }

            public String getAd_params() {
                return ad_params;
            }
        }

        public static class Site {
            private String site_id;
            private String ad_appid;
            private String ad_type;
            /**
             * Null means the site has no floor video, and addFloorSite then downloads nothing.
             */
            private Attr attr;

            public String getSite_id() {
                return site_id;
            }

            public String getAd_appid() {
                return ad_appid;
            }

            public String getAd_type() {
                return ad_type;
            }

            public Attr getAttr() {
                return attr;
            }

            public static class Attr {
                /**
                 * Names the local copy, stored as files/adv/<video_hash>.mp4, and marks a download
                 * in progress through BaseAdv's loadingHash.
                 */
                private String video_hash;
                private String video_url;
                /**
                 * This is the byte length a complete download has. A file of any other length,
                 * including 0 for a missing file, is downloaded again.
                 */
                private long video_size;

                public String getVideo_hash() {
                    return video_hash;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public long getVideo_size() {
                    return video_size;
                }
            }
        }
    }
}
