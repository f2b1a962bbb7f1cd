/*
 * Models a reply listing venues, where each venue item and its nested course aliases can be packed
 * into an Android Parcel and rebuilt from one. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor in each item class must handle the same fields, in the same order,
 * with the same encodings. Nullable Integer fields go through a marker byte, and the alias list
 * goes through AliasBean's CREATOR.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UniversalCardApplyVenueBean {

    private Integer code;
    private String msg;
    private String _token;
    private List<TdataBean> tdata;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public void setTdata(List<TdataBean> tdata) {
        this.tdata = tdata;
    }

    /**
     * Only the list items are Parcelable; the outer reply is not, so pass items or lists of items
     * between components rather than the whole reply.
     */
    public static class TdataBean implements Parcelable {

        private String venuename;
        private String id;
        private String logoimg;
        private String admin_id;
        private Integer headquarters;
        /**
         * A local flag not tied to any other field. It is written to the parcel too, so its value
         * survives being rebuilt.
         */
        private boolean isCheck;
        private List<AliasBean> alias;

        public String getVenuename() {
            return venuename;
        }

        public void setVenuename(String venuename) {
            this.venuename = venuename;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogoimg() {
            return logoimg;
        }

        public void setLogoimg(String logoimg) {
            this.logoimg = logoimg;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public Integer getHeadquarters() {
            return headquarters;
        }

        public void setHeadquarters(Integer headquarters) {
            this.headquarters = headquarters;
        }

        public List<AliasBean> getAlias() {
            return alias;
        }

        public void setAlias(List<AliasBean> alias) {
            this.alias = alias;
        }

        protected TdataBean(Parcel in) {
            venuename = in.readString();
            id = in.readString();
            logoimg = in.readString();
            admin_id = in.readString();
            // A marker byte of 0 means headquarters was null; any other value means an int
            // follows. For headquarters = 5 the writer sends byte 1 then int 5, and this branch
            // reads both back.
            if (in.readByte() == 0) {
                headquarters = null;
            } else {
                headquarters = in.readInt();
            }
            // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
            isCheck = in.readByte() != 0;
            // Reads a count, then each item through AliasBean.CREATOR. A null list is written with
            // a negative count and comes back as null, not as an empty list.
            alias = in.createTypedArrayList(AliasBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(venuename);
            dest.writeString(id);
            dest.writeString(logoimg);
            dest.writeString(admin_id);
            // Writing the marker before the int lets null survive the round trip; writing a bare
            // int would unbox a null Integer and throw.
            if (headquarters == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(headquarters);
            }
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeTypedList(alias);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this exact public static final field named CREATOR when unparcelling,
         * so it can't be renamed or made non-static.
         */
        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                return new TdataBean[size];
            }
        };

        public static class AliasBean implements Parcelable {

            private Integer course_id;
            private String course_name;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this explicit one is what allows new AliasBean().
             */
            public AliasBean() {
            }

            public Integer getCourse_id() {
                return course_id;
            }

            public void setCourse_id(Integer course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            /**
             * Mirrors writeToParcel: the marker byte and course_id come first, then course_name.
             * Reading them in another order would shift every later value.
             */
            protected AliasBean(Parcel in) {
                if (in.readByte() == 0) {
                    course_id = null;
                } else {
                    course_id = in.readInt();
                }
                course_name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (course_id == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(course_id);
                }
                dest.writeString(course_name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AliasBean> CREATOR = new Creator<AliasBean>() {
                @Override
                public AliasBean createFromParcel(Parcel in) {
                    return new AliasBean(in);
                }

                @Override
                public AliasBean[] newArray(int size) {
                    return new AliasBean[size];
                }
            };
        }
    }
}
