package com.bm.lib.common.android.data.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.interfaces.HasNameAndHead;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User profile carried in three forms: Gson maps it from JSON through the SerializedName keys,
 * Parcelable passes it between Android components, and Serializable allows plain Java
 * serialization.
 */
public class UserInfo  implements Parcelable,HasNameAndHead,Serializable {
	/**
	 * Each annotated field takes its value from the JSON key in its annotation, and fields without
	 * one use their own name as the key.
	 */
	@SerializedName("u_id")
	public String id;
	@SerializedName("u_realname")
	public String username;
	@SerializedName("u_email")
	public String email;
	@SerializedName("u_sex")
	public String sex;
	@SerializedName("u_province")
	public String area;
	@SerializedName("u_birthday")
	public String userbirthday;
	@SerializedName("u_hight")
	public String height;
	@SerializedName("u_weight")
	public String weight;
	@SerializedName("baby_birthday")
	public String childbirthday;
	@SerializedName("u_mobile")
    public String usermobile;
	@SerializedName("u_address")
    public String address;
	@SerializedName("u_district")
	public String district;
	@SerializedName("u_level")
	public String VipLevel;
	@SerializedName("u_paypoints")
	public String VirtualMoney;
	@SerializedName("u_img_url")
    public String avatar;
    /**
     * Holds the file-name part of the avatar, while avatar holds the base part. getAvatar joins
     * the two and setAvatar splits a full value back into them.
     */
    public String u_img_filename;
	/**
	 * Has no SerializedName, so Gson maps it under the key "password". It is also written to and
	 * read from the parcel like every other field.
	 */
	public String password;
	@SerializedName("u_clound_account")
	public String subAccountid;
	@SerializedName("u_clound_password")
	public String subToken;
	@SerializedName("u_voip_account")
    public String voipAccount;
	@SerializedName("u_voip_password")
    public String voipPwd;
	public String u_class;
	public String u_reg_class;
	public String u_payaccount;
	public String u_reg_datetime;
	public String u_alias;
	public String u_qq;
	public String u_edu_class;
	public String u_income_class;
	public String u_work_infor;
	public String u_marital_status;
	public String u_is_car;
	public String u_is_pet;
	public String baby_sex;   // 宝宝信息
	public String baby_hight; // 宝宝信息
	public String baby_weight;// 宝宝信息
	public String u_city;

    /**
     * The session id, union id and VIP date below have no getters apart from getSessionKey, so
     * callers read and write these public fields directly.
     */
    @SerializedName("redis_session_id")
	public String sessionKey;
	@SerializedName("wxunionid")
	public String unionId;
	public String groupName;
	@SerializedName("vip_datetime")
	public String vipDateTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getUserbirthday() {
		return userbirthday;
	}
	public void setUserbirthday(String userbirthday) {
		this.userbirthday = userbirthday;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getChildbirthday() {
		return childbirthday;
	}
	public void setChildbirthday(String childbirthday) {
		this.childbirthday = childbirthday;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public String getVipLevel() {
		return VipLevel;
	}
	public void setVipLevel(String vipLevel) {
		VipLevel = vipLevel;
	}
	public String getVirtualMoney() {
		return VirtualMoney;
	}
	public void setVirtualMoney(String virtualMoney) {
		VirtualMoney = virtualMoney;
	}
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAvatar() {
        StringBuilder builder = new StringBuilder();
        if(CommonUtils.isNotBlank(avatar)) builder.append(avatar);
        if(CommonUtils.isNotBlank(u_img_filename)) {
            if (!builder.toString().endsWith("/") && !u_img_filename.startsWith("/")) builder.append("/");
            builder.append(u_img_filename);
        }

		return builder.toString();
	}

	public void setAvatar(String avatar) {
        if (CommonUtils.isBlank(avatar)) return;
        if (!avatar.contains("/")) return;
        try {
            String imgUrl = avatar.substring(0,avatar.lastIndexOf("/")+1);
            String imgFileName = avatar.substring(avatar.lastIndexOf("/")+1);
            this.avatar = imgUrl;
            this.u_img_filename = imgFileName;
        } catch (Exception e) {
        }

	}

		public String getSubAccountid() {
		return subAccountid;
	}

	public void setSubAccountid(String subAccountid) {
		this.subAccountid = subAccountid;
	}

	public String getSubToken() {
		return subToken;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getVoipPwd() {
		return voipPwd;
	}

	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}

	public String getU_class() {
		return u_class;
	}

	public void setU_class(String uClass) {
		this.u_class = uClass;
	}

	public String getU_reg_class() {
		return u_reg_class;
	}

	public void setU_reg_class(String uRegClass) {
		this.u_reg_class = uRegClass;
	}

	public String getU_payaccount() {
		return u_payaccount;
	}

	public void setU_payaccount(String uPayaccount) {
		this.u_payaccount = uPayaccount;
	}

	public String getU_reg_datetime() {
		return u_reg_datetime;
	}

	public void setU_reg_datetime(String uRegDatetime) {
		this.u_reg_datetime = uRegDatetime;
	}

	public String getU_alias() {
		return u_alias;
	}

	public void setU_alias(String uAlias) {
		this.u_alias = uAlias;
	}

	public String getU_qq() {
		return u_qq;
	}

	public void setU_qq(String uQq) {
		this.u_qq = uQq;
	}

	public String getU_edu_class() {
		return u_edu_class;
	}

	public void setU_edu_class(String uEduClass) {
		this.u_edu_class = uEduClass;
	}

	public String getU_income_class() {
		return u_income_class;
	}

	public void setU_income_class(String uIncomeClass) {
		this.u_income_class = uIncomeClass;
	}

	public String getU_work_infor() {
		return u_work_infor;
	}

	public void setU_work_infor(String uWorkInfor) {
		this.u_work_infor = uWorkInfor;
	}

	public String getU_marital_status() {
		return u_marital_status;
	}

	public void setU_marital_status(String uMaritalStatus) {
		this.u_marital_status = uMaritalStatus;
	}

	public String getU_is_car() {
		return u_is_car;
	}

	public void setU_is_car(String uIsCar) {
		this.u_is_car = uIsCar;
	}

	public String getU_is_pet() {
		return u_is_pet;
	}

	public void setU_is_pet(String uIsPet) {
		this.u_is_pet = uIsPet;
	}

	public String getBaby_sex() {
		return baby_sex;
	}

	public void setBaby_sex(String baby_sex) {
		this.baby_sex = baby_sex;
	}

	public String getBaby_hight() {
		return baby_hight;
	}

	public void setBaby_hight(String baby_hight) {
		this.baby_hight = baby_hight;
	}

	public String getBaby_weight() {
		return baby_weight;
	}

	public void setBaby_weight(String baby_weight) {
		this.baby_weight = baby_weight;
	}

	
	public String getU_city() {
		return u_city;
	}
	public void setU_city(String uCity) {
		this.u_city = uCity;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * The HasNameAndHead view uses the real name and the joined avatar value, so getHead follows
	 * the same slash rules as getAvatar.
	 */
	@Override
	public String getName() {
		return getUsername();
	}

	@Override
	public String getHead() {
		return getAvatar();
	}

	/**
	 * Rebuilds a UserInfo from a parcel written by writeToParcel.
	 */
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
        	// Each value is read back in exactly the order writeToParcel writes it, because a
        	// parcel stores no field names. Adding, removing or moving a field on one side without
        	// the same change on the other would shift every later value into the wrong field.
        	UserInfo bean = new UserInfo();
        	
            bean.id = parcel.readString();
            bean.username = parcel.readString();
            bean.email = parcel.readString();
            bean.sex = parcel.readString();
            bean.area = parcel.readString();
            bean.userbirthday = parcel.readString();
            bean.height = parcel.readString();
            bean.weight = parcel.readString();
            bean.childbirthday = parcel.readString();
            bean.usermobile = parcel.readString();
            bean.address = parcel.readString();
            bean.VipLevel = parcel.readString();
            bean.VirtualMoney = parcel.readString();
            bean.password = parcel.readString();
            // The avatar base and file name travel separately, so setAvatar's splitting is not run
            // again when the object is rebuilt.
            bean.avatar = parcel.readString();
            bean.u_img_filename = parcel.readString();
            bean.subAccountid = parcel.readString();
            bean.subToken = parcel.readString();
            bean.voipAccount = parcel.readString();
            bean.voipPwd = parcel.readString();
            bean.u_class = parcel.readString();
            bean.u_reg_class = parcel.readString();
            bean.u_payaccount = parcel.readString();
            bean.u_reg_datetime = parcel.readString();
            bean.u_alias = parcel.readString();
            bean.u_qq = parcel.readString();
            bean.u_edu_class = parcel.readString();
            bean.u_income_class = parcel.readString();
            bean.u_work_infor = parcel.readString();
            bean.u_marital_status = parcel.readString();
            bean.u_is_car = parcel.readString();
            bean.u_is_pet = parcel.readString();
            bean.baby_sex = parcel.readString();
            bean.baby_hight = parcel.readString();
            bean.baby_weight = parcel.readString();
            bean.u_city = parcel.readString();
            bean.sessionKey = parcel.readString();
			bean.unionId = parcel.readString();
			bean.groupName = parcel.readString();
			bean.vipDateTime = parcel.readString();
			// district comes last on both sides, after vipDateTime. Any new field must be appended
			// at the same position in both methods.
			bean.district = parcel.readString();
			
            return bean;
        }
    };
	/**
	 * Returns 0 because the parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here is the contract that createFromParcel reads back, one string per field,
	 * 41 in all. A null field is written as null and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(username);
		parcel.writeString(email);
		parcel.writeString(sex);
		parcel.writeString(area);
		parcel.writeString(userbirthday);
		parcel.writeString(height);
		parcel.writeString(weight);
		parcel.writeString(childbirthday);
		parcel.writeString(usermobile);
		parcel.writeString(address);
		parcel.writeString(VipLevel);
		parcel.writeString(VirtualMoney);
		parcel.writeString(password);
		parcel.writeString(avatar);
        parcel.writeString(u_img_filename);
		parcel.writeString(subAccountid);
		parcel.writeString(subToken);
		parcel.writeString(voipAccount);
		parcel.writeString(voipPwd);
		parcel.writeString(u_class);
		parcel.writeString(u_reg_class);
		parcel.writeString(u_payaccount);
		parcel.writeString(u_reg_datetime);
		parcel.writeString(u_alias);
		parcel.writeString(u_qq);
		parcel.writeString(u_edu_class);
		parcel.writeString(u_income_class);
		parcel.writeString(u_work_infor);
		parcel.writeString(u_marital_status);
		parcel.writeString(u_is_car);
		parcel.writeString(u_is_pet);
		parcel.writeString(baby_sex);
		parcel.writeString(baby_hight);
		parcel.writeString(baby_weight);
		parcel.writeString(u_city);
        parcel.writeString(sessionKey);
		parcel.writeString(unionId);
		parcel.writeString(groupName);
		parcel.writeString(vipDateTime);
		parcel.writeString(district);
	}

}
