/*
 * Wraps a key/value config bean so it can be sent through an Android Parcel; writeToParcel writes
 * the key and then the value, and the Parcel constructor, reached through CREATOR, reads them in
 * that same order.
 */
package com.garritia.babynames.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritia.babynames.server.beans.IphoneConfigBean;

public class IphoneConfigBeanSerializable extends IphoneConfigBean implements Parcelable {

	public IphoneConfigBeanSerializable(IphoneConfigBean bean){
		super();
		this.setKey(bean.getKey());
		this.setValue(bean.getValue());
	}
	
	/**
	 * Package-private, so code outside this package builds instances from a bean or from a Parcel.
	 */
	IphoneConfigBeanSerializable(){
		super();
	}
	
	public IphoneConfigBeanSerializable(Parcel in){
		this.setKey(in.readString());
		this.setValue(in.readString());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getKey());
		dest.writeString(getValue());
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	

public static final Parcelable.Creator<IphoneConfigBeanSerializable> CREATOR = new Parcelable.Creator<IphoneConfigBeanSerializable>() {
        public IphoneConfigBeanSerializable createFromParcel(Parcel in) {
            return new IphoneConfigBeanSerializable(in);
        }

        public IphoneConfigBeanSerializable[] newArray(int size) {
            return new IphoneConfigBeanSerializable[size];
        }

    };
	
	

}
