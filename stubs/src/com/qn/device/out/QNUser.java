// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the measured person (id, height,
// gender, birthday...), parcelable so screens can pass it, and turned into the scale-side BleUser.
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.qingniu.scale.model.BleUser;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

public class QNUser implements Parcelable {
    private String userId;
    private int height;
    private String gender;
    private Date birthDay;
    private int athleteType;
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int index;
    private int secret;
    private QNIndicateConfig indicateConfig;

    public QNUser() {
    }

    public QNUser build(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape,
                        UserGoal userGoal, double clothesWeight, int index, int secret, QNIndicateConfig indicateConfig) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    /** Null when the gender is neither "male" nor "female". */
    public BleUser toBleUser(QNUser user, boolean isUserScale) {
        if (!"male".equals(user.gender) && !"female".equals(user.gender)) {
            return null;
        }
        BleUser bleUser = new BleUser();
        bleUser.setHeight(user.height);
        bleUser.setGender(user.gender);
        bleUser.setBirthday(user.birthDay);
        bleUser.setAthleteType(user.athleteType);
        if (isUserScale) {
            bleUser.setUserIndex(user.index);
            bleUser.setUserKey(user.secret);
        }
        return bleUser;
    }

    public void initFromBleUser(BleUser bleUser) {
        userId = "";
        height = bleUser.getHeight();
        gender = bleUser.getGender();
        birthDay = bleUser.getBirthday();
        athleteType = bleUser.getAthleteType();
        index = bleUser.getUserIndex();
        secret = bleUser.getUserKey();
    }

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    /** No per-user algorithm is set in this stand-in. */
    public boolean isSelfhoodValid() {
        return false;
    }

    public int getSelfhood() {
        return 0;
    }

    public boolean isAdjustBodyAge() {
        return false;
    }

    public int getIndex() {
        return index;
    }

    public int getSecret() {
        return secret;
    }

    public boolean isMeasureFat() {
        return true;
    }

    public boolean isIndicateDis() {
        return indicateConfig == null;
    }

    @Override
    public String toString() {
        return "QNUser{userId=" + userId + ", height=" + height + ", gender=" + gender + ", birthDay=" + birthDay
                + ", athleteType=" + athleteType + ", index=" + index + "}";
    }

    protected QNUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readString();
        long time = in.readLong();
        birthDay = time == Long.MIN_VALUE ? null : new Date(time);
        athleteType = in.readInt();
        userShape = UserShape.values()[in.readInt()];
        userGoal = UserGoal.values()[in.readInt()];
        clothesWeight = in.readDouble();
        index = in.readInt();
        secret = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        dest.writeLong(birthDay == null ? Long.MIN_VALUE : birthDay.getTime());
        dest.writeInt(athleteType);
        dest.writeInt(userShape.ordinal());
        dest.writeInt(userGoal.ordinal());
        dest.writeDouble(clothesWeight);
        dest.writeInt(index);
        dest.writeInt(secret);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel in) {
            return new QNUser(in);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
